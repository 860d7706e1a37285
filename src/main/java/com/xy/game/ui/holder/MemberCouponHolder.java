/*
 * Shows one member reward row as name times count, with a claim button that is active only when
 * the receive flag is "1". A tap sends a receiveGift request through the HTTP proxy with this
 * holder, the session and the row id. refreshReceiveGift switches the button to the claimed look
 * when a response code is "1".
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.ActiveBean;
import com.xy.game.service.bean.MemberCouponBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

/*
 *  会员中心--卡券
 */
public class MemberCouponHolder extends BaseHolder<MemberCouponBean> implements View.OnClickListener {
    private TextView mCashCouponName;
    private TextView mCouponNumber;
    private TextView mGetCashCoupon;
    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_member_user_reward);
        mCashCouponName = view.findViewById(R.id.cash_coupon_name);
        mGetCashCoupon = view.findViewById(R.id.get_cash_coupon);
        return view;
    }

    @Override
    public void refreshView() {
        // For example, a gift named "Coupon" with count 2 shows "Coupon*2".
        mCashCouponName.setText(mData.getGiftName() + "*" + mData.getGiftNum());
        // Only "1" makes the button tappable. Any other value shows "已领取" (claimed) and removes
        // the listener, so taps do nothing.
        if ("1".equals(mData.getReceiveFlag())) {
            mGetCashCoupon.setText("领取");
            mGetCashCoupon.setOnClickListener(this);
            mGetCashCoupon.setBackgroundResource(R.drawable.shape_task_button_complete);
        } else {
            mGetCashCoupon.setText("已领取");
            mGetCashCoupon.setOnClickListener(null);
            mGetCashCoupon.setBackgroundResource(R.drawable.shape_task_button_not_complete);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_cash_coupon: // 领取卡券
                ProxyUtils.getHttpProxy()
                        .receiveGift(this, "api/memberGrade/receiveGift", SessionUtils.getSession(), mData.getRowId());
                break;
        }
    }

    private void refreshReceiveGift(ActiveBean baseBean) {
        // Only code "1" changes the button, and any other code leaves it tappable as before.
        if ("1".equals(baseBean.getCode())) {
            mGetCashCoupon.setText("已领取");
            mGetCashCoupon.setOnClickListener(null);
            mGetCashCoupon.setBackgroundResource(R.drawable.shape_task_button_not_complete);
        }
    }
}
