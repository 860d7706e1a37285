/*
 * Shows one home-page tab as an XRecyclerView with a header banner holder and a list that loads
 * one page at a time from getHomePage, filtered by the navigate id in mData. refreshView sets up
 * the list, header, listeners and adapter, then requests page 1. gotopage is shared by all paths:
 * pull-to-refresh resets it to 1, load-more raises it, and showErrorMessage steps it back after a
 * failure. refreshGetHomePage applies a MainDataBean result. On page 1 it replaces the list
 * contents and header ads; on later pages it appends.
 */
package com.xy.game.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.MainDataBean;
import com.xy.game.service.bean.MainOneNavigate;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.bean.TwoNavigate;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.adapter.MianPageListAdapter;
import com.xy.game.ui.base.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class MainViewPageHolder extends BaseHolder<MainOneNavigate> {
    private XRecyclerView mXRecyclerView;
    private MianPageListAdapter mAdapter;
    /**
     * The 1-based page number sent with every request. It starts at 1, so the first load in
     * refreshView fetches page 1.
     */
    private int gotopage = 1;
    /**
     * This list and twoNavigateList are the same objects handed to the adapter in refreshView.
     * They are changed in place and then notifyDataSetChanged is called. Assigning new lists here
     * would detach them from the adapter.
     */
    List<MainRecommend> mDataList = new ArrayList<>();
    List<TwoNavigate> twoNavigateList = new ArrayList<>();
    MainDataBean.Data data;
    private MainHeadHolder2020 mMainHeadHolder2020;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.main_viewpage_item);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.first_listview);
        return view;
    }


    @Override
    public void refreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mXRecyclerView.setLayoutManager(mLayoutManager);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mXRecyclerView.getDefaultFootView().setLoadingHint("加载中..");
        mXRecyclerView.getDefaultFootView().setNoMoreHint("没有更多数据了");
        // A new header holder is created on each refreshView call, and its view is added as the
        // list header. refreshGetHomePage later fills it with ads.
        mMainHeadHolder2020 = new MainHeadHolder2020();
        mXRecyclerView.addHeaderView(mMainHeadHolder2020.convertView);
        initListener();
        //实例化并且设置Adapter
        mAdapter = new MianPageListAdapter(mDataList, mActivity, twoNavigateList);
        mXRecyclerView.setAdapter(mAdapter);
        asyncRetrive();
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        mXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //设置拉刷和加载更多的监听
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes refreshGetHomePage clear the old items and rebuild the
                // header instead of appending.
                gotopage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; showErrorMessage steps it back if the load-more
                // fails, so the next attempt asks for the same page again.
                gotopage++;
                asyncRetrive();
            }
        });

    }

    /**
     * Sends the home-page request for the current gotopage as a string, along with channel id,
     * device IMEI, session and the navigate id from mData. mData must already be set when this
     * runs. The holder itself is passed as the request's owner.
     */
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy()
                .getHomePage(MainViewPageHolder.this,
                        "api/game/getHomePage",
                        SessionUtils.getChannelId(),
                        "1",
                        "3",
                        gotopage + "",
                        SystemUtils.getImei(mActivity),
                        SessionUtils.getSession(), mData.getNavigateId());
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String message) {
        super.showErrorMessage(errorCode, message);
        // Only pages above 1 are stepped back. A failed refresh keeps page 1, while a failed
        // load-more from page 2 to 3 returns gotopage to 2.
        if (gotopage > 1) {
            gotopage--;
        }
        //隐藏刷新动画
        if (mXRecyclerView != null) {
            // Both animations are stopped because the error path cannot tell whether a refresh or
            // a load-more was running.
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }
    }

    private void refreshGetHomePage(MainDataBean result) {
        // Page 1 replaces the data: both lists are cleared before new items are added. The header
        // gets ads only when the ads list is non-empty, so an empty ads list leaves the header's
        // previous content in place.
        if (gotopage == 1) {
            mDataList.clear();
            twoNavigateList.clear();
            if (result.getData().getAdsList() != null && result.getData().getAdsList().size() > 0) {
                mMainHeadHolder2020.setData(result.getData().getAdsList(), mActivity);
            }
            if (result.getData().getTwoNavigateList() != null && result.getData().getTwoNavigateList().size() > 0) {
                twoNavigateList.addAll(result.getData().getTwoNavigateList());
            }
        }

        // A non-empty page is appended and shown. Then the animation that matches the request is
        // stopped: refreshComplete for page 1, loadMoreComplete for later pages.
        if (result.getData().getRecommendList() != null && result.getData().getRecommendList().size() > 0) {
            mDataList.addAll(result.getData().getRecommendList());
            mAdapter.notifyDataSetChanged();
            if (gotopage == 1) {
                if (mXRecyclerView != null) {
                    mXRecyclerView.refreshComplete();
                }
            } else {
                mXRecyclerView.loadMoreComplete();
            }
        } else if (mXRecyclerView != null) {
            // Inside this branch the list is always null or empty, so only the first branch is reached.
            if (result.getData().getRecommendList() == null || result.getData().getRecommendList().size() == 0) {
                // For an empty first page, the adapter is notified so the cleared list shows as
                // empty. setNoMore(true) then marks the end of data for any empty page.
                if (gotopage == 1) {
                    mAdapter.notifyDataSetChanged();
                    mXRecyclerView.refreshComplete();
                }
                mXRecyclerView.setNoMore(true);
            } else {
                mDataList.addAll(result.getData().getRecommendList());
                mAdapter.notifyDataSetChanged();
                if (gotopage == 1) {
                    if (mXRecyclerView != null) {
                        mXRecyclerView.refreshComplete();
                    }
                } else {
                    mXRecyclerView.setNoMore(true);
                }
            }
        }
    }
}
