/*
 * Shows a paged list of recommended games for one navigation entry, whose id and title arrive as
 * intent extras. gotopage tracks the page being loaded: pull-to-refresh resets it to 1, load-more
 * raises it and an error rolls it back. Each response goes to refreshGetHomePage. On page 1 it
 * clears the lists and refills the ad header and sub-navigation data; on every page it then
 * appends recommendations and ends the refresh or load-more animation. The adapter is given
 * mDataList and twoNavigateList, and these lists are later cleared and filled in place, followed
 * by notifyDataSetChanged.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.MainDataBean;
import com.xy.game.service.bean.MainRecommend;
import com.xy.game.service.bean.TwoNavigate;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.adapter.MianPageListAdapter;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.MainHeadHolder2020;

import java.util.ArrayList;
import java.util.List;

public class TwoNavigateGameActivity extends BaseActivity {
    /**
     * Page to request next; 1 means a fresh load that replaces the list.
     */
    private int gotopage = 1;
    private XRecyclerView mXRecyclerView;
    private MianPageListAdapter mAdapter;
    List<MainRecommend> mDataList = new ArrayList<>();
    List<TwoNavigate> twoNavigateList = new ArrayList<>();
    MainDataBean.Data data;
    private MainHeadHolder2020 mMainHeadHolder2020;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_twonavigate_list, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        // A top margin equal to the status bar height keeps the title bar below the translucent
        // status bar. The cast requires the parent to be a LinearLayout.
        View top_layout = (View) findView(R.id.top_layout);
        if(top_layout != null){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            top_layout.setLayoutParams(lp);
        }
        mXRecyclerView = (XRecyclerView) findView(R.id.first_listview);
        mTitle = (TextView) findView(R.id.title);

        //设置纵向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);

        mXRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        mXRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多样式
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);//设置下拉刷新或者加载更多的箭头
        mXRecyclerView.getDefaultFootView().setLoadingHint("加载中..");//设置加载中
        mXRecyclerView.getDefaultFootView().setNoMoreHint("没有更多数据了");//设置没有更多了

        //设置HeadView
        mMainHeadHolder2020 = new MainHeadHolder2020();
        mXRecyclerView.addHeaderView(mMainHeadHolder2020.convertView);

        // Called here because the listeners need mXRecyclerView, which is assigned above.
        initListener();

        mAdapter = new MianPageListAdapter(mDataList, this, twoNavigateList);
        mXRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void showErrorMessage(Integer code, String msg) {
        super.showErrorMessage(code, msg);
        // Undoes the increment from onLoadMore, so the next attempt asks for the same page. For
        // example, a failed page 3 sets gotopage back to 2, and the next load-more raises it to 3
        // again. Page 1 is never lowered.
        if (gotopage > 1) {
            gotopage--;
        }
        // Both animations are stopped, since the failed call may have been either a refresh or a
        // load-more.
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        //设置滑动监听
        mXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                gotopage = 1;
                // Page 1 makes refreshGetHomePage clear the current lists before adding the
                // response.
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                gotopage++;
                // gotopage has just been raised, so this request fetches the following page and
                // its items are appended.
                asyncRetrive();
            }
        });
    }

    private TextView mTitle;

    @Override
    protected void initComponent() {
        super.initComponent();
        // mTitle is assigned in findWidgets, so findWidgets must already have run.
        mTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The page number is sent as text, along with the navigation id from the intent.
        ProxyUtils.getHttpProxy().getHomePage(this, "api/game/getHomePage", SessionUtils.getChannelId(), "1", "3", gotopage + "", SystemUtils.getImei(this), SessionUtils.getSession(), getIntent().getStringExtra("navigateId"));
    }

    private void refreshGetHomePage(MainDataBean mainDataBean) {
        // Header ads and sub-navigation entries are replaced only on page 1; when the response has
        // no ads, the header keeps its previous ones.
        if (gotopage == 1) {
            mDataList.clear();
            twoNavigateList.clear();
            if (mainDataBean.getData().getAdsList() != null && mainDataBean.getData().getAdsList().size() > 0) {
                mMainHeadHolder2020.setData(mainDataBean.getData().getAdsList(), this);
            }
            if (mainDataBean.getData().getTwoNavigateList() != null && mainDataBean.getData().getTwoNavigateList().size() > 0) {
                twoNavigateList.addAll(mainDataBean.getData().getTwoNavigateList());
            }
        }
        // A non-empty page is appended, and then the matching animation ends: refreshComplete for
        // page 1, loadMoreComplete for later pages.
        if (mainDataBean.getData().getRecommendList() != null && mainDataBean.getData().getRecommendList().size() > 0) {
            mDataList.addAll(mainDataBean.getData().getRecommendList());
            mAdapter.notifyDataSetChanged();
            if (gotopage == 1) {
                if (mXRecyclerView != null) {
                    mXRecyclerView.refreshComplete();
                }
            } else {
                mXRecyclerView.loadMoreComplete();
            }
        } else {

            if (mXRecyclerView != null) {
                // An empty or missing list means there are no more pages. On page 1 the adapter is
                // refreshed to show the cleared list and the refresh animation ends; in every case
                // load-more is turned off.
                if (mainDataBean.getData().getRecommendList() == null || mainDataBean.getData().getRecommendList().size() == 0) {
                    if (gotopage == 1) {
                        mAdapter.notifyDataSetChanged();
                        mXRecyclerView.refreshComplete();
                    }
                    mXRecyclerView.setNoMore(true);
                    return;
                }

                mDataList.addAll(mainDataBean.getData().getRecommendList());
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
