/*
 * Shows the point balance with two tabs, coupons and physical goods, that filter one cached gift
 * list. asyncRetrive loads the data, and refreshGetMemberJfGiftData keeps the full list in
 * mBeanData and renders the tab held in type. Tab clicks in onClick change type and re-filter
 * mBeanData locally without a new request. After a successful redemption, refreshGetGiftByJf
 * updates the balance, stores it in SessionUtils and reloads the list, which re-renders the
 * current tab.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.holder.IntegralExchangeGoodsHolder;
import com.xy.game.ui.holder.IntergralExchangeHolder;

import java.util.List;

/**
 * 金币兑换，礼品兑换
 */
public class IntegralExchangeActivity2 extends BaseActivity implements View.OnClickListener {

    private LinearLayout mExchangeList;
    private TextView mMyIntegral;
    private TextView mIntegraExchangeGoods;
    private TextView mIntegraExchangeCoupon;
    /**
     * The selected tab, either "coupon" or "entity". It starts as "coupon", so the first render
     * shows coupons. It is checked in onClick so that tapping the active tab does nothing.
     */
    private String type = "coupon";
    /**
     * The unfiltered gift list from the last response. switchGift reads it and shows nothing until
     * refreshGetMemberJfGiftData has set it.
     */
    private List<JfExchangeBean.ExchangeBean> mBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_integral_exchange2, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        //适配statusbar
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            // Pushes the top bar down by the status bar height to clear the translucent status
            // bar. The cast requires a RelativeLayout parent.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }

        mExchangeList = findView(R.id.exchange_list);
        mMyIntegral = findView(R.id.my_integral);
        mIntegraExchangeGoods = findView(R.id.integra_exchange_goods);
        mIntegraExchangeCoupon = findView(R.id.integra_exchange_coupon);

    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().getMemberJfGiftData(IntegralExchangeActivity2.this, "api/memberJf/getMemberJfGiftData", SessionUtils.getSession());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIntegraExchangeGoods.setOnClickListener(this);
        mIntegraExchangeCoupon.setOnClickListener(this);
        findViewById(R.id.exchange_record).setOnClickListener(this);
    }


    private void refreshGetMemberJfGiftData(JfExchangeBean giftListBean) {
        mBeanData = giftListBean.getData();
        mMyIntegral.setText(giftListBean.getJfNum());
        // Renders whichever tab is active, so a reload after a redemption keeps the user on the
        // same tab.
        switchGift(type);
    }

    private void switchGift(String ptype) {
        // Views are removed first, so each call shows only the chosen type.
        mExchangeList.removeAllViews();
        if (mBeanData == null) {
            return;
        }
        for (int i = 0; i < mBeanData.size(); i++) {
            // A row is added only when both the requested tab and the item's giftType match. Items
            // whose giftType is neither "coupon" nor "entity" are never shown. Coupons use
            // IntergralExchangeHolder and goods use IntegralExchangeGoodsHolder.
            if ("coupon".equals(ptype)&&"coupon".equals(mBeanData.get(i).getGiftType())) {
                //券模式
                IntergralExchangeHolder holder = new IntergralExchangeHolder();
                holder.setData(mBeanData.get(i), IntegralExchangeActivity2.this);
                mExchangeList.addView(holder.convertView);
            } else if("entity".equals(ptype)&&"entity".equals(mBeanData.get(i).getGiftType())){
                IntegralExchangeGoodsHolder holder = new IntegralExchangeGoodsHolder();
                holder.setData(mBeanData.get(i), IntegralExchangeActivity2.this);
                mExchangeList.addView(holder.convertView);
            }

        }
    }


    private void refreshGetGiftByJf(JfExchangeBean bean) {
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("兑换成功");
            mMyIntegral.setText(bean.getJfNum());
            SessionUtils.putIntegral(bean.getJfNum());
            // The reload brings a fresh mBeanData, and refreshGetMemberJfGiftData redraws the
            // current tab from it.
            ProxyUtils.getHttpProxy().getMemberJfGiftData(IntegralExchangeActivity2.this, "api/memberJf/getMemberJfGiftData", SessionUtils.getSession());
        }
    }


    @Override
    public void onClick(View v) {
        // Any exception raised while handling a click is caught and its message is shown as a
        // toast.
        try {
            switch (v.getId()) {
                case R.id.integra_exchange_goods:
                    if (!"entity".equals(type)) {
                        // type is set before switchGift, so later reloads also render this tab.
                        // The background and text colors below mark goods as selected and coupons
                        // as not selected.
                        type = "entity";
                        switchGift(type);
                        //实体物品兑换
                        mIntegraExchangeGoods.setBackgroundResource(R.drawable.integral_exchange_chooseed_bg);
                        mIntegraExchangeCoupon.setBackgroundResource(R.drawable.integral_exchange_no_chooseed_bg);
                        mIntegraExchangeGoods.setTextColor(UiUtils.getColor(R.color.white));
                        mIntegraExchangeCoupon.setTextColor(UiUtils.getColor(R.color.text_chooseed_color));
                    }

                    break;
                case R.id.integra_exchange_coupon:
                    // Mirror of the goods case: it re-filters to coupons and swaps the selected
                    // and unselected styles.
                    if (!"coupon".equals(type)) {
                        type = "coupon";
                        switchGift(type);
                        //券模式兑换
                        mIntegraExchangeGoods.setBackgroundResource(R.drawable.integral_exchange_no_chooseed_bg);
                        mIntegraExchangeCoupon.setBackgroundResource(R.drawable.integral_exchange_chooseed_bg);
                        mIntegraExchangeGoods.setTextColor(UiUtils.getColor(R.color.text_chooseed_color));
                        mIntegraExchangeCoupon.setTextColor(UiUtils.getColor(R.color.white));
                    }
                    break;
                case R.id.exchange_record:
                    // The record screen is started once RuleUtils.checkLogin returns. An exception
                    // from either call lands in the catch below.
                    RuleUtils.checkLogin(IntegralExchangeActivity2.this);
                    IntentUtils.startAty(this, IntegralOutInActivity.class, "integral", SessionUtils.getIntegral());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }
}
