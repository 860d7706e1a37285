/*
 * Binds one row in the list of usable coupons. refreshView copies the face value, name,
 * instruction and validity text from the UsableListBean into four text views. Tapping either the
 * amount or the info area opens the coupon detail screen for that coupon.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.UsableListBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.CouponDetailActivity;
import com.xy.game.ui.base.BaseHolder;

/**
 * 可用优惠券的holder页面
 */

public class EnableCouponHolder extends BaseHolder<UsableListBean> implements View.OnClickListener {

    /**
     * mCouponTitle 优惠卷标题
     * mCouponTitleInfo 优惠券标题信息
     * mCouponEffectiveTime 有效期
     * mCouponNumber 优惠券面值
     */
    private TextView mCouponTitle;
    private TextView mCouponEffectiveTime;
    private TextView mCouponTitleInfo;
    private TextView mCouponNumber;

    @Override
    public View initView() {
        View view = View.inflate(UiUtils.getContext(), R.layout.item_my_coupon_enable, null);
        mCouponTitle = (TextView) view.findViewById(R.id.enable_coupon_title);
        mCouponTitleInfo = (TextView) view.findViewById(R.id.enable_coupon_title_info);
        mCouponEffectiveTime = (TextView) view.findViewById(R.id.enable_coupon_effective_time);
        mCouponNumber = (TextView) view.findViewById(R.id.enable_coupon_money);
        //初始化控件的点击事件
        view.findViewById(R.id.enable_coupon_money).setOnClickListener(this);
        view.findViewById(R.id.enable_coupon_info).setOnClickListener(this);
        return view;
    }

    /**
     * Every shown field is overwritten here, so nothing from a coupon shown earlier in this row
     * survives a rebind.
     */
    @Override
    public void refreshView() {
        //根据控件的名字设置信息
        mCouponNumber.setText(mData.getCouponFaceValue());
        mCouponTitle.setText(mData.getCouponName());
        mCouponTitleInfo.setText(mData.getCouponInstruction());
        mCouponEffectiveTime.setText(mData.getCouponEffectTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.enable_coupon_money:
                // Both tap targets launch the same screen with the same extras, given as key/value
                // pairs: the coupon id, a "form" key naming the source screen, and the coupon
                // detail id.
                IntentUtils.startAty(mActivity, CouponDetailActivity.class,
                        "CouponID", mData.getCouponId(),
                        "form", "MyCouponActivity",
                        "couponDetailId", mData.getCouponDetailId());
                break;
            case R.id.enable_coupon_info:
                IntentUtils.startAty(mActivity, CouponDetailActivity.class,
                        "CouponID", mData.getCouponId(),
                        "form", "MyCouponActivity",
                        "couponDetailId", mData.getCouponDetailId());
                break;
        }
    }
}
