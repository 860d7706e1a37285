/*
 * Shows one sign-in prize coupon in four text views: the face amount, the usage condition, the
 * effective time and a usage remark. initView looks the views up in the item view and initData
 * fills them, so initView must have run before initData is called.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.ui.base.CommonBaseHolder;

public class NewPlayerCouponholder extends CommonBaseHolder<SignInitData.PrizeData.PrizeInfo> {

    private TextView enable_coupon_title;
    private TextView enable_coupon_use_conditions;
    private TextView enable_coupon_effective_time;
    private TextView enable_coupon_title_info;

    public NewPlayerCouponholder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View view) {
        enable_coupon_title = (TextView) view.findViewById(R.id.enable_coupon_title);
        enable_coupon_use_conditions = (TextView) view.findViewById(R.id.enable_coupon_use_conditions);
        enable_coupon_effective_time = (TextView) view.findViewById(R.id.enable_coupon_effective_time);
        enable_coupon_title_info = (TextView) view.findViewById(R.id.enable_coupon_title_info);
    }

    @Override
    public void initData(SignInitData.PrizeData.PrizeInfo mData) {
        // The face value is passed through StringUtils.subZeroAndDot and then prefixed with the ¥
        // sign by String.format.
        enable_coupon_title.setText(String.format("¥%s",StringUtils.subZeroAndDot(mData.getPrizeFace())));
        // The remaining three fields are shown exactly as the prize data supplies them, with no
        // formatting.
        enable_coupon_use_conditions.setText(mData.getPrizeLimit());
        enable_coupon_effective_time.setText(mData.getPrizeEffectTime());
        enable_coupon_title_info.setText(mData.getPrizeUseRemark());

    }
}
