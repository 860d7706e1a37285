/*
 * Lists BT-zone games in an XListView that only supports loading more. gotoPage starts at 1, and
 * each load-more increments it and calls asyncRetrive for that page of 10 games.
 * refreshGetGameListByFlag appends the returned games to the list the adapter is bound to. It
 * turns load-more off once the last page or the total row count is reached. Pull-to-refresh is
 * disabled and onRefresh is empty, so rows are never cleared and page numbers only grow.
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
import com.xy.game.ui.adapter.BtAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;

/**
 * bt游戏专区列表
 */
public class BtGameListActivity extends BaseActivity implements XListView.IXListViewListener{


    private XListView mBtGameList;
    ArrayList<GameInfoBean> arrayList = new ArrayList<>();
    BtAdapter mBtAdapter;
    private int gotoPage =1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bt_list, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets(){
        RelativeLayout topLayout = (RelativeLayout) findView(R.id.toBack);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(params);
        mBtGameList = (XListView) findView(R.id.bt_game_list);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mBtAdapter = new BtAdapter(arrayList,this);
        mBtGameList.setAdapter(mBtAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mBtGameList.setXListViewListener(this);
        // Refresh stays off because onRefresh does nothing and the list is append-only.
        mBtGameList.setPullRefreshEnable(false);
        mBtGameList.setPullLoadEnable(true);

        findViewById(R.id.toBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtGameListActivity.this.finish();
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
        mBtGameList.stopLoadMore();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The page number goes in as a string with a page size of 10; the other flag values are
        // passed as they stand.
        ProxyUtils.getHttpProxy().getGameListByFlag(this, "api/game/getGameListByRecommend", SessionUtils.getChannelId(),"1","2",String.valueOf(gotoPage),"10","1");
    }

    private void refreshGetGameListByFlag(RecomentGamesBean bean){
        // Any other code leaves both the rows and the load-more setting unchanged.
        if ("1".equals(bean.getCode())) {
            arrayList.addAll(bean.getData().getDataList());
            mBtAdapter.notifyDataSetChanged();
            // Either test ends paging. Example: 25 total rows in pages of 10 reach 25 on page 3,
            // so load-more is switched off there.
            if (bean.getData().isLastPage() || arrayList.size() >= bean.getData().getTotalRows()) {
                mBtGameList.setPullLoadEnable(false);
            } else {
                mBtGameList.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        gotoPage ++ ;
        asyncRetrive();
    }
}
