/*
 * Shows a paged list of recommended games for the recommendId passed in the intent, titled with
 * the intent's titleName. asyncRetrive requests one page of 10 using gotopage.
 * refreshGetGameListByFlag adds each successful page to arrayList, which the adapter shares, and
 * turns pull-to-load on or off by comparing the count with the total. onLoadMore advances gotopage
 * before each request, and both failure paths step it back so a retry asks for the same page.
 * Tapping a row opens the game detail screen.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.adapter.RecommentAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;

public class RecommenGamesActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {

    private XListView mRecommenGameList;
    private TextView mRecomentTitle;
    private RecommentAdapter mRecommentAdapter;
    /**
     * Page number of the next request, starting at 1. Only onLoadMore raises it and only the
     * failure paths lower it, never below 1.
     */
    private int gotopage=1;
    /**
     * Backing list handed to RecommentAdapter. It is only ever appended to, so the adapter shows
     * each new page after notifyDataSetChanged.
     */
    ArrayList<GameInfoBean> arrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.onCreateView(R.layout.activity_recomment_list,true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    @Override
    protected void findWidgets() {
        mRecommenGameList = (XListView) findView(R.id.recommen_game_list);
        mRecomentTitle = (TextView) findView(R.id.recoment_title);
    }
    @Override
    protected void initComponent() {
        super.initComponent();
        mRecommentAdapter = new RecommentAdapter(arrayList, this);
        mRecommenGameList.setAdapter(mRecommentAdapter);
        // Pull-to-refresh stays off, which is why onRefresh can be empty; only load-more at the
        // bottom fetches more data.
        mRecommenGameList.setPullRefreshEnable(false);
        mRecomentTitle.setText(getIntent().getStringExtra("titleName"));
    }

    @Override
    public void onBackPressed() {
        // When opened with from="push" or from the ad ("splasAdver"), back opens MainActivity and
        // finishes this screen instead of doing the default back.
        if ("push".equals(getIntent().getStringExtra("from")) || "splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(this, MainActivity.class);
            this.finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onBackClick(View v) {
        // Applies the same push and splash-ad rule as onBackPressed when the back control calls
        // onBackClick.
        if ("push".equals(getIntent().getStringExtra("from")) || "splasAdver".equals(getIntent().getStringExtra("from"))) {
            IntentUtils.startAty(RecommenGamesActivity.this, MainActivity.class);
            RecommenGamesActivity.this.finish();
            return;
        }
        super.onBackClick(v);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecommenGameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The game id comes from the tag on the row's icon_game view rather than from
                // arrayList, so a row without that view opens nothing.
                View viewById = view.findViewById(R.id.icon_game);
                if (null != viewById) {
                    IntentUtils.startAty(RecommenGamesActivity.this, GameDetailActivity2020.class, "gameId", (String) viewById.getTag());
                }
            }
        });
        mRecommenGameList.setXListViewListener(this);
    }
    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Asks for page gotopage of the recommendId list with a page size of 10, passing the
        // session's channel id.
        ProxyUtils.getHttpProxy().getGameListByFlag(this, "api/game/getRecommendGameList",SessionUtils.getChannelId(),
                "1",getIntent().getStringExtra("recommendId"),String.valueOf(gotopage),"10");
    }

    /**
     * Only a code of "1" changes the list. Any other code leaves the list as it was, ends the
     * load-more and steps the page number back so the same page is requested again.
     */
    private void refreshGetGameListByFlag(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            arrayList.addAll(bean.getGameList());
            mRecommentAdapter.notifyDataSetChanged();
            // Example: with totalRows 25, pages of 10, 10 and 5 give 25 entries after page 3, so
            // load-more is turned off; at 20 entries it stays on.
            if (arrayList.size()>=bean.getTotalRows()) {
                mRecommenGameList.setPullLoadEnable(false);
            } else {
                mRecommenGameList.setPullLoadEnable(true);
            }
        } else {
            if (gotopage > 1) {
                gotopage--;
            }
            mRecommenGameList.stopLoadMore();
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // Example: if loading page 3 fails, gotopage returns to 2 and the next onLoadMore asks for
        // page 3 again. Page 1 is never stepped below.
        if (gotopage > 1) {
            gotopage--;
        }
        mRecommenGameList.stopLoadMore();
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request because asyncRetrive reads gotopage when it
        // builds the call.
        gotopage++;
        asyncRetrive();
    }
}
