/*
 * Shows the last 30 days of recharge records and the current balance, with links to the full
 * record list and to the recharge screen. asyncRetrive sends fixed arguments, including "30", and
 * no page number, so pull-to-refresh and load-more fetch the same set. gotoPage only decides
 * whether a response updates the balance and which spinner it completes.
 * refreshXuanDouRecharge30Order replaces mOrderInfos with the response and keeps the whole
 * response as bean, which the recharge button needs before it does anything. Returning from the
 * recharge screen reloads page 1.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xy.game.R;
import com.xy.game.service.bean.XYXuanDouRechargeList30Bean;
import com.xy.game.service.bean.XYXuanDouRechargeOrderinfo;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.TextViewUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.XYXuanDouRechargeItem30Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 砚点（30天）充值纪录
 */
public class XYXuanDouRechargeList30Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "XYXuanDouRechargeList30Activity";
    private XRecyclerView mRechargeRecordList;
    private MyAdapter mAdapter;
    private List<XYXuanDouRechargeOrderinfo> mOrderInfos = new ArrayList<>();
    private int gotoPage = 1;
    private TextView ptbBalance,
            ptbBalanceFolat;
    private TextView mMore;
    /**
     * Last successful response; it stays null until one arrives, and recharge clicks are ignored
     * while it is null.
     */
    XYXuanDouRechargeList30Bean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_recharge_list, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

    }

    @Override
    protected void findWidgets() {
        mMore = (TextView) findViewById(R.id.tv_more);
        mRechargeRecordList = (XRecyclerView) findView(R.id.xuandou_recharge_record_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRechargeRecordList.setLayoutManager(linearLayoutManager);
        mRechargeRecordList.setPullRefreshEnabled(true);
        mRechargeRecordList.setRefreshProgressStyle(22);
        mRechargeRecordList.setLoadingMoreProgressStyle(7);
        mRechargeRecordList.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRechargeRecordList.getDefaultFootView().setLoadingHint("加载中..");
        mRechargeRecordList.getDefaultFootView().setNoMoreHint("没有更多数据了");
        //砚点余额
        ptbBalance = (TextView) findView(R.id.ptb_balance);
        ptbBalanceFolat = (TextView) findView(R.id.ptb_balance_folat);

    }

    @Override
    protected void initListener() {

        mMore.setOnClickListener(this);
        //充值
       findViewById(R.id.recharge).setOnClickListener(this);
        mRechargeRecordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                gotoPage++;
                asyncRetrive();
            }
        });
    }


    @Override
    protected void showErrorMessage(Integer param, String message) {
        super.showErrorMessage(param, message);
        // The list is still null if an error is reported before findWidgets has run.
        if (mRechargeRecordList != null) {
            // Ends both spinners because the failed request could have been either kind; gotoPage
            // is left unchanged.
            mRechargeRecordList.refreshComplete();
            mRechargeRecordList.loadMoreComplete();
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mRechargeRecordList.setAdapter(mAdapter);
    }


    @Override
    protected void asyncRetrive() {
        // Sends the channel id, the fixed "1", the session, the SystemUtils.getImei value and the
        // fixed "30"; gotoPage is not part of the request.
        ProxyUtils.getHttpProxy().getXuanDouRecharge30Order(this, "api/ptbCharge/getChargeDateList", SessionUtils.getChannelId(), "1", SessionUtils.getSession(), SystemUtils.getImei(this), "30");
    }

    private void refreshXuanDouRecharge30Order(XYXuanDouRechargeList30Bean xuanDouRechargeList30Bean) {
        // Responses with any code other than "1" are dropped without touching the list or the
        // spinners.
        if ("1".equals(xuanDouRechargeList30Bean.getCode())) {
            bean = xuanDouRechargeList30Bean;
            // A null data list still stores bean, so recharge becomes available even when there
            // are no records.
            if (xuanDouRechargeList30Bean.getData() == null) {
                mRechargeRecordList.refreshComplete();
                mRechargeRecordList.loadMoreComplete();
                return;
            }
            if (gotoPage == 1) {
                // The balance is written only on page-1 loads, with TextViewUtils filling the two
                // balance views.
                TextViewUtils.setTextViewData(xuanDouRechargeList30Bean.getPtbNum(), ptbBalance, ptbBalanceFolat);
                mRechargeRecordList.refreshComplete();
            } else {
                mRechargeRecordList.loadMoreComplete();
            }
            // Each response replaces the list, so a load-more shows the same records again instead
            // of appending them.
            mOrderInfos.clear();
            mOrderInfos.addAll(xuanDouRechargeList30Bean.getData());

            // Example: 5 records with totalRows 12 keeps load-more enabled, while 12 of 12 turns
            // it off.
            if (mOrderInfos.size() < xuanDouRechargeList30Bean.getTotalRows()) {
                mRechargeRecordList.setNoMore(false);
            } else {
                mRechargeRecordList.setNoMore(true);
            }
            int size = mOrderInfos.size();

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full, paged record list.
            case R.id.tv_more://更多充值记录
                IntentUtils.startAty(this, XYXuanDouRechargeListActivity.class);
                break;
            case R.id.recharge://充值
                //跳转到充值页面
                if (bean == null) {
                    break;
                }
                // Passes the balance under "money" and asks for a result with request code 201,
                // which onActivityResult checks.
                IntentUtils.startAtyForResult(this, PtbRechargeActivity.class, "money", bean.getPtbNum(), 201);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for any result code, so the balance is re-read even when the recharge
        // screen returns without a change.
        if (requestCode == 201) {
            gotoPage = 1;
            asyncRetrive();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with no parent, so the inflater does not apply layout params
            // from the row's root.
            View view = View.inflate(UiUtils.getContext(), R.layout.adapter_recharge_item, null);
            return new XYXuanDouRechargeItem30Holder(view);
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // The holder receives the record and this activity, then redraws itself.
            holder.setData(mOrderInfos.get(position), XYXuanDouRechargeList30Activity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return mOrderInfos.size();
        }
    }

}
