/*
 * Holder for one reward coupon in the check-in rules; it reuses all the display logic of
 * NewPlayerCouponholder and adds only the required constructor.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;

/**
 * 签到规则中累计签到奖励的一项奖品(优惠券)：面值、使用条件、有效期和说明
 * 显示方式与新手奖励的优惠券(NewPlayerCouponholder)相同，布局prize_info_item用相同的控件id
 */
public class RulePrizeInfoHolder extends NewPlayerCouponholder {

    // CommonBaseAdapter按(Context, View)构造器反射创建holder，所以这里要声明
    public RulePrizeInfoHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
