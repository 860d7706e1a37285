/*
 * Shows the point history split into income ("IN") and spending ("OUT") tabs, loaded page by page
 * into an XRecyclerView. asyncRetrive requests one page using the current type, pageSize and
 * gotoPage. refreshGetMemberJfDetail appends that page to dataList and sets the list's no-more and
 * no-data states. Switching tabs clears dataList, resets paging and loads page 1 again. The
 * load-more listener advances gotoPage. MyAdapter renders dataList directly, so every change to it
 * must be followed by notifyDataSetChanged.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.base.ReyBaseHolder;
import com.xy.game.ui.holder.IntegralOutInHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币账单
 */
public class IntegralOutInActivity extends BaseActivity implements View.OnClickListener {

    private MyAdapter mAdapter;
    private TextView mIntegralNumber;
    private TextView mGotoSignIn;
    private TextView mIntegralOut;
    private TextView mIntegralIn;
    private View mIntegralInLine;
    private View mIntegralOutLine;
    private XRecyclerView mMyOutInList;
    private RelativeLayout mIntegralOutBg;
    private RelativeLayout mIntegralInBg;
    /**
     * Record filter sent with each request. It starts as "IN" and is only ever set to "IN" or
     * "OUT" in onClick.
     */
    private String type = "IN";

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Rows per request, sent as a string. The page-end check in refreshGetMemberJfDetail compares
     * against the literal 10, so the two values must be changed together.
     */
    private String pageSize = "10";
    /**
     * 1-based page number for the next request. It is reset to 1 on a tab switch and incremented
     * by onLoadMore.
     */
    private int gotoPage = 1;
    /**
     * Every row loaded so far for the current tab. It is the backing list of MyAdapter.
     */
    private List<JfExchangeBean.ExchangeBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_integral_out_in, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        //适配statusbar
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }

        mIntegralNumber = findView(R.id.user_integral_number);
        mGotoSignIn = findView(R.id.goto_sign_in);
        mIntegralOut = findView(R.id.integral_out);
        mIntegralIn = findView(R.id.integral_in);
        mIntegralInLine = findView(R.id.integral_in_line);
        mIntegralOutLine = findView(R.id.integral_out_line);
        mMyOutInList = findView(R.id.my_out_in_list);
        mIntegralOutBg = findView(R.id.integral_out_bg);
        mIntegralInBg = findView(R.id.integral_in_bg);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMyOutInList.setLayoutManager(layoutManager);
        //下拉刷新不可用
        mMyOutInList.setPullRefreshEnabled(false);
        mMyOutInList.setRefreshProgressStyle(22);
        mMyOutInList.setLoadingMoreProgressStyle(7);
        mMyOutInList.setArrowImageView(R.mipmap.iconfont_downgrey);
        mMyOutInList.getDefaultFootView().setLoadingHint("加载中..");
        mMyOutInList.getDefaultFootView().setNoMoreHint("没有更多数据了");
        mMyOutInList.getDefaultFootView().setNoData("暂无数据");

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mMyOutInList.setAdapter(mAdapter);
        // The balance comes from the launching intent's "integral" extra. It is set once here and
        // is not updated by the detail responses.
        mIntegralNumber.setText(getIntent().getStringExtra("integral"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGotoSignIn.setOnClickListener(this);
        mIntegralOut.setOnClickListener(this);
        mIntegralIn.setOnClickListener(this);
        mMyOutInList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                gotoPage = 1;
                asyncRetrive();
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. After the first page, for
                // example, it asks for page 2.
                gotoPage++;
                asyncRetrive();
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
        mMyOutInList.loadMoreComplete();
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().getMemberJfDetail(IntegralOutInActivity.this, "api/memberJf/getMemberJfDetail", SessionUtils.getSession(), type, pageSize, gotoPage + "");
    }


    private void refreshGetMemberJfDetail(JfExchangeBean jfExchangeBean) {
        // Pages are appended, never replaced. Clearing happens only in the tab switch in onClick.
        dataList.addAll(jfExchangeBean.getData());
        // A short page means the end has been reached. For example, 7 rows, being fewer than 10,
        // stop further load-more. A full page of exactly 10 leaves load-more on, and the next
        // request may come back empty.
        if (jfExchangeBean.getData().size() < 10) {
            mMyOutInList.setNoMore(true);
        } else {
            mMyOutInList.loadMoreComplete();
        }
        // Checked after appending, so the empty message shows only when the tab has no rows at
        // all.
        if (dataList.size() == 0) {
            mMyOutInList.setNoData(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.integral_out:
                    // Tapping the tab that is already active is ignored, which avoids a duplicate
                    // request and duplicate rows.
                    if (!"OUT".equals(type)) {
                        type = "OUT";
                        // Cleared and notified before the new request, so rows from the other tab
                        // are not shown while page 1 loads.
                        dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        //数据变化通知adapter，刷新界面，不然下拉刷新画面和数据不匹配
                        mMyOutInList.setNoMore(false);
                        mIntegralOut.setTextColor(UiUtils.getColor(R.color.title_color));
                        mIntegralIn.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                        // These later calls override the two just above, so the final colors are
                        // white for OUT and integral_out_in_choosed for IN.
                        mIntegralOut.setTextColor(UiUtils.getColor(R.color.white));
                        mIntegralIn.setTextColor(UiUtils.getColor(R.color.integral_out_in_choosed));
                        gotoPage = 1;
                        asyncRetrive();
                        // Both underline views end up hidden on either tab. The selected tab is
                        // marked by its background instead.
                        mIntegralInLine.setVisibility(View.GONE);
                        mIntegralOutLine.setVisibility(View.GONE);

                        mIntegralOutBg.setBackgroundResource(R.drawable.shape_right_integral_tag);
                        mIntegralInBg.setBackgroundColor(UiUtils.getColor(R.color.trans));
                    }

                    break;
                case R.id.integral_in:
                    if (!"IN".equals(type)) {
                        type = "IN";
                        dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        mIntegralInLine.setVisibility(View.GONE);
                        mIntegralOutLine.setVisibility(View.GONE);
                        mIntegralOut.setTextColor(UiUtils.getColor(R.color.integral_out_in_choosed));
                        mIntegralIn.setTextColor(UiUtils.getColor(R.color.white));

                        mIntegralInBg.setBackgroundResource(R.drawable.shape_right_integral_tag);
                        mIntegralOutBg.setBackgroundColor(UiUtils.getColor(R.color.trans));


                        // These override the colors set a few lines earlier, leaving OUT in
                        // gray_text_color and IN in title_color.
                        mIntegralOut.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                        mIntegralIn.setTextColor(UiUtils.getColor(R.color.title_color));
                        // Load-more is reset and paging restarts at 1 for the IN records, matching
                        // the OUT case.
                        mMyOutInList.setNoMore(false);
                        gotoPage = 1;
                        asyncRetrive();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    class MyAdapter extends RecyclerView.Adapter<ReyBaseHolder> {

        @Override
        public ReyBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates item_my_ptb_out_in with no parent and is wrapped in an
            // IntegralOutInHolder. There is a single view type.
            View view = View.inflate(UiUtils.getContext(), R.layout.item_my_ptb_out_in, null);
            ReyBaseHolder<JfExchangeBean.ExchangeBean> itemHolder = new IntegralOutInHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(ReyBaseHolder holder, int position) {
            // Binds the row at position from dataList, then asks the holder to redraw itself.
            holder.setData(dataList.get(position), IntegralOutInActivity.this);
            holder.refreshView();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
