/*
 * Shows a paged list of featured games in an XListView, with pull-to-refresh off and load-more on.
 * asyncRetrive requests the page held in gotoPage, and onLoadMore advances it.
 * refreshGetGameListByFlag appends a successful page to arrayList, the list given to JxAdapter. It
 * then turns load-more off once the server reports the last page or every row has arrived.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.ui.adapter.JxAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;

/**
 * 精选游戏
 */
public class JxGameListActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView mJxGameList;
    JxAdapter mJxAdapter;
    ArrayList<GameInfoBean> arrayList = new ArrayList<>();
    /**
     * 1-based page number sent with each request. It is only ever incremented.
     */
    private int gotoPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_jx_list, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        //适配statusbar
        RelativeLayout topLayout = findView(R.id.toBack);
        // There is no null check here, so the layout must contain toBack with RelativeLayout
        // parameters. It gets a top margin equal to the status bar height and also works as the
        // back button.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(lp);

        mJxGameList = findView(R.id.jx_game_list);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The adapter is built over arrayList, and later pages are appended to that list.
        mJxAdapter = new JxAdapter(arrayList, this);
        mJxGameList.setAdapter(mJxAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mJxGameList.setXListViewListener(this);
        // Only loading more is used, which is why onRefresh below is empty.
        mJxGameList.setPullRefreshEnable(false);
        mJxGameList.setPullLoadEnable(true);
        findViewById(R.id.toBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotoPage > 1) {
            gotoPage--;
        }
        mJxGameList.stopLoadMore();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Page number comes from gotoPage and 10 rows are asked for per page.
        ProxyUtils.getHttpProxy().getGameListByFlag(JxGameListActivity.this, "api/game/getGameListByRecommend", SessionUtils.getChannelId(), "1", "3", String.valueOf(gotoPage), "10");
    }


    private void refreshGetGameListByFlag(RecomentGamesBean bean) {
        // Only code "1" is handled. Other responses add no rows and leave load-more as it was.
        if ("1".equals(bean.getCode())) {
            arrayList.addAll(bean.getData().getDataList());
            mJxAdapter.notifyDataSetChanged();
            // Load-more stops when the server flags the last page or the loaded count reaches
            // totalRows. For example, with totalRows 25, pages of 10, 10 and 5 give 25, and 25 >=
            // 25 turns it off.
            if (bean.getData().isLastPage() || arrayList.size() >= bean.getData().getTotalRows()) {
                mJxGameList.setPullLoadEnable(false);
            } else {
                mJxGameList.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the first load-more asks for page 2.
        gotoPage++;
        asyncRetrive();
    }
}
