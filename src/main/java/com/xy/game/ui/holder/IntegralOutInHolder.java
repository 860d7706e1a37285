/*
 * Binds one row of points history, reading whether the list shows income or spending from the
 * hosting IntegralOutInActivity's type. initView only looks up views from convertView and must run
 * before refreshView. "IN" rows show a plus sign in the income color; every other type shows a
 * minus sign in the spending color, along with the gift name when it is not empty.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.JfExchangeBean;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.IntegralOutInActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class IntegralOutInHolder extends ReyBaseHolder<JfExchangeBean.ExchangeBean> {
    private TextView mOutInTitle, mOutInTime, mOutInNumber, mGiftName;

    public IntegralOutInHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void refreshView() {
        // mActivity is cast directly, so a host that is not IntegralOutInActivity throws
        // ClassCastException.
        if ("IN".equals(((IntegralOutInActivity) mActivity).getType())) {
            // The sign is text added in front of the number, so 20 points shows as "+20" here and
            // as "-20" in the other branch.
            mOutInNumber.setText("+" + mData.getJfNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_in));
            mGiftName.setVisibility(View.GONE);
        } else {
            mOutInNumber.setText("-" + mData.getJfNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_out));
            mGiftName.setVisibility(View.VISIBLE);

        }
        //赋值
        mOutInTitle.setText(mData.getOptType());
        mOutInTime.setText(mData.getOptTime());
        mGiftName.setText(mData.getGiftName());
        // The gift name's visibility is decided again here: an empty gift name hides it even for
        // spending rows, and income rows never show it.
        if (StringUtils.isEmpty(mData.getGiftName()) || "IN".equals(((IntegralOutInActivity) mActivity).getType())) {
            mGiftName.setVisibility(View.GONE);
        } else {
            mGiftName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        mOutInTitle = convertView.findViewById(R.id.out_in_title);
        mOutInTime = convertView.findViewById(R.id.out_in_time);
        mOutInNumber = convertView.findViewById(R.id.out_in_number);
        mGiftName = convertView.findViewById(R.id.gift_name);
    }
}
