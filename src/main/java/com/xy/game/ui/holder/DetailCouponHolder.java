/*
 * Shows one game coupon row with its name, its instruction and a claim button whose label and
 * style follow the coupon's button code, and handles taps on the row and the button. initView
 * inflates the layout and keeps the button's layout-defined text colors and background, so
 * refreshView can put them back when a reused holder gets a claimable coupon. Tapping the row
 * opens the coupon detail screen with the coupon id and the detail id. Tapping the button sends a
 * receive request only while the code is "2". refreshReceiveCoupon turns a successful response
 * into the claimed look.
 */
package com.xy.game.ui.holder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.CouponDetailActivity;
import com.xy.game.ui.base.BaseHolder;

public class DetailCouponHolder extends BaseHolder<GameDetailBean.GameCoupon> implements View.OnClickListener {

    public TextView mCouponName, mCouponInfo;
    public TextView mCouponButton;
    public RelativeLayout mLayout;
    private ColorStateList mDefaultTextColors;
    private Drawable mDefaultBackground;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_coupon_gamecoupon);
        //通过 inflate 转换view对象
        mCouponName = view.findViewById(R.id.coupon_name);
        mCouponInfo = view.findViewById(R.id.coupon_info);
        mCouponButton = view.findViewById(R.id.get_gift);
        // Captured before any restyling, because setBackgroundResource in the "1" and "3" branches
        // replaces the original drawable and only these saved copies can restore it.
        mDefaultTextColors = mCouponButton.getTextColors();
        mDefaultBackground = mCouponButton.getBackground();
        mLayout = view.findViewById(R.id.coupon_layout);
        return view;
    }

    @Override
    public void refreshView() {
        mCouponName.setText(mData.getCouponName());
        mCouponInfo.setText(mData.getCouponInstruction());
        // Listeners are attached again on every bind, which restores the button listener that
        // refreshReceiveCoupon removes after a successful claim.
        mCouponButton.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        // Codes "1" and "3" restyle the button, and "2" restores the text color and background
        // that the layout defined.
        if ("1".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("已领取");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
        } else if ("2".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("领取");
            mCouponButton.setTextColor(mDefaultTextColors);
            mCouponButton.setBackgroundDrawable(mDefaultBackground);
        } else if ("3".equals(mData.getCouponButtonName())) {
            mCouponButton.setText("已领完");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
        }
    }

    /**
     * The server message is shown for every response. Only code "1" switches the button to the
     * claimed look and removes its listener, so later taps do nothing until refreshView attaches
     * it again.
     */
    private void refreshReceiveCoupon(GetCouponSuccessBean bean) {
        ToastUtils.custom(bean.getMsg());
        if ("1".equals(bean.getCode())) {
            mCouponButton.setText("已领取");
            mCouponButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mCouponButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mCouponButton.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View v) {
        // Any exception from starting the activity or building the request is shown as a toast
        // with its message instead of propagating out of the click.
        try {
            switch (v.getId()) {
                case R.id.coupon_layout:
                    IntentUtils.startAty(mActivity, CouponDetailActivity.class, "CouponID", mData.getCouponId(), "couponDetailId", mData.getCouponDetailId());
                    break;
                case R.id.get_gift:
                    // The request goes out only while the button code is "2", so taps on claimed
                    // or used-up coupons send nothing. It carries the channel id, a fixed "1", the
                    // coupon id, the session and the current time in milliseconds as a string.
                    RuleUtils.checkLogin(mActivity);
                    if ("2".equals(mData.getCouponButtonName())) {
                        ProxyUtils.getHttpProxy().receiveCoupon(this, "api/member/receiveCoupon", SessionUtils.getChannelId(), "1", mData.getCouponId(), SessionUtils.getSession(), System.currentTimeMillis() + "");
                    }
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }

    }
}
