/*
 * Fills one row of a coupon chooser. initView caches an enabled card and a disabled card. It also
 * routes taps on the enabled card, both info areas and the no-coupon entry to onClick, which hands
 * them to the item listener. initData builds the amount, spend-condition and validity texts once
 * and shows them on exactly one card, depending on whether the status is 10. It then looks at the
 * next item in mDatas to decide whether this row ends the usable group.
 */
package com.xy.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.CouponData;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.TimeUtils;
import com.xy.game.ui.base.CommonBaseHolder;

public class ChooseCouponholder  extends CommonBaseHolder<CouponData> implements View.OnClickListener {

    private View enable_item_my_coupon;
    private View disable_item_my_coupon;
    private TextView enable_coupon_title;
    private TextView enable_coupon_use_conditions;
    private TextView enable_coupon_effective_time;
    private TextView enable_coupon_title_info;
    private TextView disable_coupon_title;
    private TextView disable_coupon_use_conditions;
    private TextView disable_coupon_effective_time;
    private TextView disable_coupon_title_info;
    private View coupon_divide_layout;
    private View cannot_user_layout;


    public ChooseCouponholder(Context ctx, View convertView) {
        super(ctx, convertView);
    }

    @Override
    protected void initView(View convertView) {
        disable_item_my_coupon = convertView.findViewById(R.id.disable_item_my_coupon);
        disable_coupon_title = (TextView) convertView.findViewById(R.id.disable_coupon_title);
        disable_coupon_use_conditions = (TextView) convertView.findViewById(R.id.disable_coupon_use_conditions);
        disable_coupon_effective_time = (TextView) convertView.findViewById(R.id.disable_coupon_effective_time);
        disable_coupon_title_info = (TextView) convertView.findViewById(R.id.disable_coupon_title_info);
        enable_item_my_coupon = convertView.findViewById(R.id.enable_item_my_coupon);
        enable_item_my_coupon.setOnClickListener(this);
        enable_coupon_title = (TextView) convertView.findViewById(R.id.enable_coupon_title);
        enable_coupon_use_conditions = (TextView) convertView.findViewById(R.id.enable_coupon_use_conditions);
        enable_coupon_effective_time = (TextView) convertView.findViewById(R.id.enable_coupon_effective_time);
        enable_coupon_title_info = (TextView) convertView.findViewById(R.id.enable_coupon_title_info);
        coupon_divide_layout = convertView.findViewById(R.id.coupon_divide_layout);
        cannot_user_layout = convertView.findViewById(R.id.cannot_user_layout);
        convertView.findViewById(R.id.non_use_coupon).setOnClickListener(this);
        convertView.findViewById(R.id.enable_coupon_info).setOnClickListener(this);
        convertView.findViewById(R.id.disable_coupon_info).setOnClickListener(this);

    }


    @Override
    public void initData(CouponData couponData) {
        // Both cards are hidden first so a reused row never keeps the other card visible; the
        // branch below then shows exactly one.
        enable_item_my_coupon.setVisibility(View.GONE);
        disable_item_my_coupon.setVisibility(View.GONE);
        //设置优惠券标题
        String coupon_title = String.format("¥%s",couponData.getCouponMoney());
        //使用条件
        String use_conditions;
        // A positive limit fills the 满…元可用 text. A limit of zero or less means no minimum spend
        // and yields 无门槛.
        if(couponData.getCouponLimitMoney() >0){
            use_conditions = String.format("满%s元可用",couponData.getCouponLimitMoney());
        }else{
            use_conditions = "无门槛";
        }

        //有效期
        String coupon_effectivetime = String.format("有效期：%s",StringUtils.isEmpty(couponData.getCouponEffectTime()) ?
                "永久有效":TimeUtils.formatDate(couponData.getCouponEffectTimeMilli(),TimeUtils.dateFormat_2));
        //设置优惠券扩展信息
        String coupon_title_info = couponData.getCouponUseRemark();
        // Status 10 is the only status shown on the enabled card. Every other status goes to the
        // disabled card with the same texts.
        if(couponData.getCouponStatus() == 10){
            enable_item_my_coupon.setVisibility(View.VISIBLE);
            enable_coupon_title.setText(coupon_title);
            enable_coupon_use_conditions.setText(use_conditions);
            enable_coupon_effective_time.setText(coupon_effectivetime);
            enable_coupon_title_info.setText(coupon_title_info);
        }else{
            disable_coupon_title.setText(coupon_title);
            disable_coupon_use_conditions.setText(use_conditions);
            disable_coupon_effective_time.setText(coupon_effectivetime);
            disable_item_my_coupon.setVisibility(View.VISIBLE);
            disable_coupon_title_info.setText(coupon_title_info);
        }
        // nextData stays null for the last row, and the checks below treat that row as the end of
        // the list.
        CouponData nextData = null;
        if(position <(mDatas.size()-1)){
            nextData = mDatas.get(position+1);
        }
        // The divider shows under a status-10 row whose next row is not status 10 or which is
        // last. For example, with statuses [10, 10, 20], only row 1 shows it.
        coupon_divide_layout.setVisibility(couponData.getCouponStatus() == 10 && (nextData == null || nextData.getCouponStatus() != 10) ? View.VISIBLE : View.GONE);
        // Unlike the divider, this header needs an actual following row that is not status 10. A
        // list of only status-10 coupons therefore gets the divider on its last row but never this
        // header. With [10, 10, 20], only row 1 shows it.
        cannot_user_layout.setVisibility(couponData.getCouponStatus() == 10 && nextData != null && nextData.getCouponStatus() != 10 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set. Passing the tapped view lets the receiver tell
        // the card, info areas and no-coupon entry apart.
        if(listener != null){
            listener.onItemClick(v, mData, position);
        }
    }
}
