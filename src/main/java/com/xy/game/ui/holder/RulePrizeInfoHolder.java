package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.ui.base.CommonBaseHolder;

/**
 * 签到规则中累计签到奖励的一项奖品(优惠券)：面值、使用条件、有效期和说明
 * 显示方式与新手奖励的优惠券(NewPlayerCouponholder)相同，布局prize_info_item用相同的控件id
 */
public class RulePrizeInfoHolder extends CommonBaseHolder<SignInitData.PrizeData.PrizeInfo> {

    private TextView enable_coupon_title;
    private TextView enable_coupon_use_conditions;
    private TextView enable_coupon_effective_time;
    private TextView enable_coupon_title_info;

    public RulePrizeInfoHolder(Context context, View itemView) {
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
        enable_coupon_title.setText(String.format("¥%s", StringUtils.subZeroAndDot(mData.getPrizeFace())));
        enable_coupon_use_conditions.setText(mData.getPrizeLimit());
        enable_coupon_effective_time.setText(mData.getPrizeEffectTime());
        enable_coupon_title_info.setText(mData.getPrizeUseRemark());
    }
}
