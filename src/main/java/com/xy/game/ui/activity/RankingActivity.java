/*
 * Shows a paged list of games for one category. asyncRetrive requests page gotopage from
 * getGameRank with the recommendId extra, refreshGetGameRank appends the results to arrayList, and
 * RankingAdapter renders that list through RankingItemHolder. onLoadMore advances the page before
 * requesting it, and a failed request moves the page back so that the same page is asked for
 * again. Load-more stays enabled until the number of loaded rows reaches the server's total.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.bean.RecomentGamesBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.RankingItemHolder;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;

/**
 * 分类卡片"更多"进入的游戏排行列表
 * 入参：titleName 标题，recommendId 小分类id；每页10条，加载更多时追加
 */
public class RankingActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * 每页条数
     */
    private static final String PAGE_SIZE = "10";
    /**
     * 排行类型
     */
    private static final String RANK_TYPE = "1";

    private XListView mRankingList;
    private TextView mRankingTitle;
    private RankingAdapter mAdapter;
    /**
     * 1-based number of the page requested last.
     */
    private int gotopage = 1;
    /**
     * Every row loaded so far, in page order; the adapter reads this list directly.
     */
    private ArrayList<GameInfoBean> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recomment_list, true);
        // White counts as light in StatusBarCompat, so dark status-bar icons are already requested
        // there.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the whole visibility value to just the light-status-bar flag, replacing any
            // other flags on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mRankingList = (XListView) findView(R.id.recommen_game_list);
        mRankingTitle = (TextView) findView(R.id.recoment_title);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new RankingAdapter();
        mRankingList.setAdapter(mAdapter);
        // Only load-more is used; onRefresh is left empty.
        mRankingList.setPullRefreshEnable(false);
        // A missing titleName extra leaves the title blank.
        mRankingTitle.setText(getIntent().getStringExtra("titleName"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRankingList.setXListViewListener(this);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotopage > 1) {
            gotopage--;
        }
        mRankingList.stopLoadMore();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Page size and page number are sent as strings; gotopage is read at call time, so
        // onLoadMore must change it first.
        ProxyUtils.getHttpProxy().getGameRank(this, "api/game/getGameRank", SessionUtils.getChannelId(),
                getIntent().getStringExtra("recommendId"), PAGE_SIZE, String.valueOf(gotopage), RANK_TYPE);
    }

    private void refreshGetGameRank(RecomentGamesBean bean) {
        if ("1".equals(bean.getCode())) {
            // Appends rather than replaces, since each reply holds only one page of 10 rows.
            arrayList.addAll(bean.getGameList());
            mAdapter.notifyDataSetChanged();
            // 已加载的条数达到总数后不再加载更多
            if (arrayList.size() >= bean.getTotalRows()) {
                mRankingList.setPullLoadEnable(false);
            } else {
                mRankingList.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so that asyncRetrive asks for the next page.
        gotopage++;
        asyncRetrive();
    }

    /**
     * 每行一个RankingItemHolder，点击行或下载按钮由holder处理
     */
    class RankingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankingItemHolder holder;
            // A new holder builds its own view; otherwise the holder is taken from the recycled
            // view's tag, which must be the holder that built that view.
            if (convertView == null) {
                holder = new RankingItemHolder();
            } else {
                holder = (RankingItemHolder) convertView.getTag();
            }
            // Rebinds on every call because a recycled row may still show another game.
            holder.setData(arrayList.get(position), RankingActivity.this);
            return holder.convertView;
        }
    }
}
