/*
 * Shows the prize records for the activity given in the "activityNo" extra as a list that grows
 * one page at a time. asyncRetrive requests page gotopage, 30 records per page, and
 * refreshGetPrizeLog appends each successful page to mData, which MyAdapter renders as prize name
 * and time. onLoadMore advances the page and fetches again, and showErrorMessage moves the counter
 * back so a failed page is requested again. A page with fewer than 30 records turns load-more off.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.LotteryBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordActivity extends BaseActivity implements XListView.IXListViewListener {


    private XListView mJiLu;
    private MyAdapter mAdapter;
    /**
     * Holds every loaded page in request order; the adapter reads it directly.
     */
    private List<LotteryBean.Prize> mData = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page.
     */
    private int gotopage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_winning_record, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topLayout = (View) findView(R.id.top_layout);
        if (topLayout != null) {
            // The cast requires top_layout's parent to be a LinearLayout in this layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }
        mJiLu = (XListView) findView(R.id.ji_lu);
        mJiLu.setXListViewListener(this);
        // Only bottom load-more paging is used; onRefresh is left empty.
        mJiLu.setPullRefreshEnable(false);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mAdapter = new MyAdapter();
        mJiLu.setAdapter(mAdapter);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        super.showErrorMessage(errorCode, errorMessage);
        // A failed load-more asks for the same page next time.
        if (gotopage > 1) {
            gotopage--;
        }
        mJiLu.stopLoadMore();
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();

        // The page size "30" must match the size check in refreshGetPrizeLog.
        ProxyUtils.getHttpProxy().getPrizeLog(this, "api/prize/activity/getPrizeLog", SessionUtils.getSession(),"30",gotopage + "",getIntent().getStringExtra("activityNo"));
    }

    private void refreshGetPrizeLog(LotteryBean bean) {
        // Only code "1" appends records; any other code leaves the list and the load-more state
        // unchanged.
        if ("1".equals(bean.getCode())) {
            mData.addAll(bean.getData());
            mAdapter.notifyDataSetChanged();
            // Example: a page of 12 records turns load-more off, and a full page of 30 keeps it
            // on. When the total is an exact multiple of 30, the following empty page turns it
            // off.
            if(bean.getData().size()<30){
                mJiLu.setPullLoadEnable(false);
                mJiLu.setFootTextColor();
            }else {
                mJiLu.setPullLoadEnable(true);
                mJiLu.setFootTextColor();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The page number is increased before the request; showErrorMessage decreases it again if
        // the request fails.
        gotopage++;
        asyncRetrive();
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads mData by position, so getItem and getItemId play no part in rendering.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses recycled row views through the ViewHolder kept in the tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UiUtils.inflateView(R.layout.item_record_winning);
                viewHolder.prize = (TextView) convertView.findViewById(R.id.prize);
                viewHolder.gettime = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.prize.setText(mData.get(position).getPrizeName());
            viewHolder.gettime.setText(mData.get(position).getGetTime());
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView prize;
        public TextView gettime;
    }


}
