/*
 * Binds one expired coupon row: face value, name, instructions and validity text. Each value is
 * copied straight from the bean into its own TextView of the disabled-coupon layout.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.UsableListBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

/**
 * 描述: 优惠券列表中已过期
 */
public class DisableCouponHolder extends BaseHolder<UsableListBean> implements View.OnClickListener{
    private TextView mCouponNumber;
    private TextView mCouponTitle;
    private TextView mCouponTitleInfo;
    private TextView mCouponEffectiveTime;
    @Override
    public View initView() {
        // Inflated with the context from UiUtils and no parent, so the caller is the one that
        // attaches the view.
        View view = View.inflate(UiUtils.getContext(), R.layout.item_my_coupon_disable, null);
        mCouponNumber = (TextView) view.findViewById(R.id.disable_coupon_money);
        mCouponTitle = (TextView) view.findViewById(R.id.disable_coupon_title);
        mCouponTitleInfo = (TextView) view.findViewById(R.id.disable_coupon_title_info);
        mCouponEffectiveTime = (TextView) view.findViewById(R.id.disable_coupon_effective_time);
        return view;
    }

    @Override
    public void refreshView() {
        // Every field is rewritten on each bind, so a reused row never keeps text from an earlier
        // coupon.
        mCouponNumber.setText(mData.getCouponFaceValue());
        mCouponTitle.setText(mData.getCouponName());
        mCouponTitleInfo.setText(mData.getCouponInstruction());
        mCouponEffectiveTime.setText(mData.getCouponEffectTime());
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
