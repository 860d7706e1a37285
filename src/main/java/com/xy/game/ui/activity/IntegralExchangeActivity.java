/*
 * Shows the member's point balance and the gift list. findWidgets moves the top bar below the
 * translucent status bar, and asyncRetrive requests the gift data for the current session.
 * refreshGetMemberJfGiftData builds holder rows inside mExchangeList from the returned list.
 * refreshGetGiftByJf, on a success code, stores the new balance on screen and in SessionUtils,
 * then requests the list again so the rows are rebuilt.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.IntegralExchangeHolder;

/**
 * 金币券兑换
 */
public class IntegralExchangeActivity extends BaseActivity {

    private LinearLayout mExchangeList;
    private TextView mMyIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_exchange, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        //适配statusbar
        View topLayout = findView(R.id.top_layout);
        // The top margin equals the status bar height, so the bar is not drawn under the
        // translucent status bar set in onCreate. The cast assumes the parent is a RelativeLayout,
        // and the block is skipped when the layout has no top_layout.
        if (topLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }

        mExchangeList = findView(R.id.exchange_list);
        mMyIntegral = findView(R.id.my_integral);

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().getMemberJfGiftData(IntegralExchangeActivity.this, "api/memberJf/getMemberJfGiftData", SessionUtils.getSession());
    }

    private void refreshGetMemberJfGiftData(JfExchangeBean giftListBean) {
        // Cleared first so that a reload after a redemption replaces the rows instead of adding a
        // second set.
        mExchangeList.removeAllViews();
        // One holder per pair of items, rounded up: 5 items give (5+1)/2 = 3 holders, 4 give 2,
        // and an empty list gives none. Each holder gets the whole list plus its 1-based position.
        for (int i = 0; i < (giftListBean.getData().size() + 1) / 2; i++) {
            IntegralExchangeHolder holder = new IntegralExchangeHolder();
            holder.setPosition(i + 1);
            holder.setData(giftListBean.getData(), IntegralExchangeActivity.this);
            mExchangeList.addView(holder.convertView);
        }

        mMyIntegral.setText(giftListBean.getJfNum());
    }


    private void refreshGetGiftByJf(JfExchangeBean bean) {
        // Only code "1" changes anything; any other response leaves the balance and the list as
        // they were.
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("兑换成功");
            mMyIntegral.setText(bean.getJfNum());
            SessionUtils.putIntegral(bean.getJfNum());
            ProxyUtils.getHttpProxy().getMemberJfGiftData(IntegralExchangeActivity.this, "api/memberJf/getMemberJfGiftData", SessionUtils.getSession());
        }
    }
}
