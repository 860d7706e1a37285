/*
 * Shows the complete recharge record list one page at a time, with pull-to-refresh and load-more.
 * Both gestures set gotoPage and call asyncRetrive, which sends it with the request.
 * refreshXuanDouRechargeOrder restarts the list on page 1, appends on later pages, and turns
 * load-more off once the accumulated count reaches the server's totalRows. A failed request steps
 * gotoPage back, so the next load-more asks for the same page.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.XYXuanDouRechargeListBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.XYXuanDouRechargeItemHolder;

import java.util.ArrayList;
import java.util.List;

public class XYXuanDouRechargeListActivity extends BaseActivity{
    private static final String TAG ="XYXuanDouRechargeListActivity";
    private XRecyclerView mRechargeRecordList;
    private MyAdapter mAdapter;
    /**
     * Records from every page loaded since the last page-1 response.
     */
    private List<XYXuanDouRechargeListBean.DataBean > mOrderInfos = new ArrayList<>();
    private int gotoPage = 1;
    private TextView mMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recharge_detail, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

    }

    @Override
    protected void findWidgets() {
        mRechargeRecordList = (XRecyclerView) findView(R.id.recharge_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRechargeRecordList.setLayoutManager(linearLayoutManager);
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
                gotoPage ++;
                asyncRetrive();
            }
        });
    }


    @Override
    protected void showErrorMessage(Integer param, String message) {
        super.showErrorMessage(param, message);
        // Page 1 is never lowered, so a failed refresh stays at 1.
        if(gotoPage > 1){
            gotoPage--;
        }
        // The list is still null if an error is reported before findWidgets has run.
        if(mRechargeRecordList != null){
            mRechargeRecordList.refreshComplete();
            mRechargeRecordList.loadMoreComplete();
        }
    }

    @Override
    protected void initComponent() {
        mAdapter = new MyAdapter();
        mRechargeRecordList.setAdapter(mAdapter);
    }
    @Override
    protected void asyncRetrive() {
        // Sends the channel id, the fixed "1", the session, the SystemUtils.getImei value, the
        // fixed "15" and the current page as a string.
        ProxyUtils.getHttpProxy().getXuanDouRechargeOrder(this, "api/ptbCharge/getChargeList",SessionUtils.getChannelId(), "1",SessionUtils.getSession(), SystemUtils.getImei(this),"15",gotoPage+"");
    }

    private void refreshXuanDouRechargeOrder(XYXuanDouRechargeListBean xuanDouRechargeListBean) {
        // Responses with any code other than "1" are ignored, leaving the spinners and gotoPage as
        // they are.
        if("1".equals(xuanDouRechargeListBean.getCode())){
            if(gotoPage  == 1){
                // Only page 1 clears the list, so later pages accumulate.
                mOrderInfos.clear();
                mRechargeRecordList.refreshComplete();
            }else{
                mRechargeRecordList.loadMoreComplete();
            }
            mOrderInfos.addAll(xuanDouRechargeListBean.getDetailList());
            mAdapter.notifyDataSetChanged();
            // Example: with totalRows 40, two loads of 15 records give 30, so load-more stays on;
            // a third load that reaches 40 turns it off.
            if(mOrderInfos.size() < xuanDouRechargeListBean.getTotalRows()){
                mRechargeRecordList.setNoMore(false);
            }else{
                mRechargeRecordList.setNoMore(true);
            }
            int size = mOrderInfos.size();
        }
    }

    /**
     * Tells whether the record at position - 1 and the record before it share the first seven
     * characters of createTime. position must be at least 2 and position - 1 must lie within
     * mOrderInfos, and both times need at least seven characters, or the calls throw.
     */
    public boolean getVisible(int position){
        String createTime = mOrderInfos.get(position - 1).getCreateTime();
        String substring1 = createTime.substring(0, 7);
        String createTime2 = mOrderInfos.get(position - 2).getCreateTime();
        String substring2 = createTime2.substring(0, 7);
        if (substring1.equals(substring2)) {
            return true;
        }else {
            return false;
        }
    }
    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder>{

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the inflater does not apply layout params
            // from the row's root.
            View view = View.inflate(UiUtils.getContext(), R.layout.item_recharge_one, null);
            return new XYXuanDouRechargeItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            holder.setData(mOrderInfos.get(position), XYXuanDouRechargeListActivity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mOrderInfos.size();
        }
    }

}
