/*
 * Lists the user's recharge orders page by page. gotoPage is the shared cursor: pull-to-refresh
 * resets it to 1, load-more advances it, and asyncRetrive requests that page with a page size of
 * 10. refreshRechargeOrder replaces the list on page 1 and appends on later pages, then ends the
 * matching spinner. It also compares the accumulated count with the server's total to switch
 * load-more off. MyAdapter draws each OrderInfo through an OrderItemHolder.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.OrderInfo;
import com.xy.game.service.bean.RechargeRecordBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.OrderItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class ActivityRechargeRecord extends BaseActivity {
    private XRecyclerView mRechargeRecordList;
    /**
     * 1-based number of the last page requested.
     */
    private int gotoPage = 1;

    /**
     * All orders loaded so far across pages; the adapter reads this list directly.
     */
    private List<OrderInfo> mOrderInfos = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recharge_record_list, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
    }


    @Override
    protected void findWidgets() {
        mRechargeRecordList = findView(R.id.recharge_record_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRechargeRecordList.setLayoutManager(layoutManager);
        mRechargeRecordList.setPullRefreshEnabled(true);
        mRechargeRecordList.setRefreshProgressStyle(22);
        mRechargeRecordList.setLoadingMoreProgressStyle(7);
        mRechargeRecordList.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRechargeRecordList.getDefaultFootView().setLoadingHint("加载中..");
        mRechargeRecordList.getDefaultFootView().setNoMoreHint("没有更多数据了");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRechargeRecordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request, so the response handler sees the page number it
                // asked for.
                gotoPage++;
                asyncRetrive();
            }
        });
    }

    @Override
    protected void showErrorMessage(Integer id, String errorMessage) {
        super.showErrorMessage(id, errorMessage);
        // A failed load-more steps the cursor back so the same page is requested next time.
        if (gotoPage > 1) {
            gotoPage--;
        }
        // Stops both spinners after a failed request so the list is not left in a loading state.
        // The check skips this when the list view has not been found yet.
        if (mRechargeRecordList != null) {
            mRechargeRecordList.refreshComplete();
            mRechargeRecordList.loadMoreComplete();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        // Relies on mRechargeRecordList having already been set by findWidgets.
        mAdapter = new MyAdapter();
        mRechargeRecordList.setAdapter(mAdapter);

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // Page size "10" and the current page go out as strings.
        ProxyUtils.getHttpProxy().getChargeRecord(this, "api/order/chargeRecord",
                SessionUtils.getChannelId(),
                "1", SessionUtils.getSession(),
                SystemUtils.getImei(this), "10", "" + gotoPage);
    }

    /**
     * 充值记录
     */
    private void refreshRechargeOrder(RechargeRecordBean recordTopBannerInfo) {
        if ("1".equals(recordTopBannerInfo.getCode())) {
            // Page 1 means a refresh, so earlier rows are dropped before the new ones are added.
            if (gotoPage == 1) {
                mOrderInfos.clear();
                mRechargeRecordList.refreshComplete();
            } else {
                mRechargeRecordList.loadMoreComplete();
            }
            mOrderInfos.addAll(recordTopBannerInfo.getData());
            // Example: with totalRows 25 at 10 per page, the count is 10 and then 20 after pages 1
            // and 2, so loading stays on. After page 3 the count is 25, which turns it off.
            if (mOrderInfos.size() < recordTopBannerInfo.getTotalRows()) {
                mRechargeRecordList.setNoMore(false);
            } else {
                mRechargeRecordList.setNoMore(true);
            }
            int size = mOrderInfos.size();
            mAdapter.notifyDataSetChanged();
        }

    }


    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(UiUtils.getContext(), R.layout.item_recharge_record_layout, null);
            OrderItemHolder holder = new OrderItemHolder(inflate);
            return holder;

        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // Binds the order at this position, passing this activity along, then asks the holder
            // to redraw.
            holder.setData(mOrderInfos.get(position), ActivityRechargeRecord.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mOrderInfos.size();
        }
    }
}
