/*
 * Shows the user's consumption records as a paged list in a pull-to-refresh XRecyclerView. Pulling
 * down resets gotopage to 1 and loading more increments it; both then call asyncRetrive, which
 * requests that page with a page size of 10. refreshMemDetailList merges each response into the
 * list the adapter is bound to: page 1 replaces the rows and later pages append. The no-more
 * footer is shown once the row count reaches the server's total.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.xy.game.service.bean.PtbConsumeItemBean;
import com.xy.game.service.bean.PtbConsumeListBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.ui.adapter.PtbConsumerDetailAdapter;
import com.xy.game.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityPtbConsumerDetail extends BaseActivity {

    private XRecyclerView mActivityPtbConsumer;
    private PtbConsumerDetailAdapter mDetailAdapter;
    /**
     * The adapter is built on this same instance in initComponent, so rows must be changed in
     * place with clear and addAll; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<PtbConsumeItemBean> mPtbConsumeItemBeans = new ArrayList<PtbConsumeItemBean>();
    /**
     * One-based page number sent with each request; refreshMemDetailList also reads it to tell a
     * refresh from a load-more.
     */
    private int gotopage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_ptb_consumer, true);

    }

    @Override
    protected void findWidgets() {

        RelativeLayout mTopLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams();
        // A top margin equal to the status bar height keeps the title bar from sitting under the
        // status bar.
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        mTopLayout.setLayoutParams(params);
        mActivityPtbConsumer = (XRecyclerView) findView(R.id.ptb_consumer_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mActivityPtbConsumer.setLayoutManager(layoutManager);
        mActivityPtbConsumer.setRefreshProgressStyle(22);
        mActivityPtbConsumer.setLoadingMoreProgressStyle(7);
        mActivityPtbConsumer.setArrowImageView(R.mipmap.iconfont_downgrey);
        mActivityPtbConsumer.getDefaultFootView().setLoadingHint("加载中..");
        mActivityPtbConsumer.getDefaultFootView().setNoMoreHint("没有更多数据了");


    }

    @Override
    protected void initListener() {
        super.initListener();

        mActivityPtbConsumer.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotopage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so after page 2 has loaded this asks for page 3.
                gotopage++;
                asyncRetrive();
            }
        });
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mDetailAdapter = new PtbConsumerDetailAdapter(mPtbConsumeItemBeans, this);
        mActivityPtbConsumer.setAdapter(mDetailAdapter);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotopage > 1) {
            gotopage--;
        }
        mActivityPtbConsumer.loadMoreComplete();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().memDetailList(this, "api/ptb/memDetailList", SessionUtils.getChannelId(), SessionUtils.getSession(), "10", gotopage + "", "");

    }

    private void refreshMemDetailList(PtbConsumeListBean listBean) {
        // Page 1 means a refresh, so earlier rows are dropped; any later page is appended.
        if (gotopage == 1) {
            mPtbConsumeItemBeans.clear();
        }
        mPtbConsumeItemBeans.addAll(listBean.getData());
        mDetailAdapter.notifyDataSetChanged();

        if (gotopage == 1) {
            if (mActivityPtbConsumer != null) {
                mActivityPtbConsumer.refreshComplete();
            }
        } else {
            mActivityPtbConsumer.loadMoreComplete();
        }
        // Example: 23 total rows in pages of 10 give 10, 20, then 23 rows, and only the third
        // response reaches the total and stops further loading.
        if (mPtbConsumeItemBeans.size() >= listBean.getTotalRows()) {
            mActivityPtbConsumer.setNoMore(true);
        }
    }
}
