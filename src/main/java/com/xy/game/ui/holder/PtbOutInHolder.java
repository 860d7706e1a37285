/*
 * Binds one platform-currency income or spending entry: its remark, time and signed amount.
 * Whether the amount is income or spending is not read from the entry. It comes from the hosting
 * MyPtbActivity's current type, so all visible rows share one sign.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.PtbOutInInfo;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.MyPtbActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class PtbOutInHolder extends ReyBaseHolder<PtbOutInInfo.PtbItemInfo> {

    private TextView mOutInTitle;
    private TextView mOutInTime;
    private TextView mOutInNumber;

    public PtbOutInHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // mActivity must be a MyPtbActivity for this cast to hold. A type of "IN" gives a plus
        // amount in the income color. Any other type gives a minus amount in the spending color.
        if("IN".equals(((MyPtbActivity)mActivity).getType())){
            mOutInNumber.setText("+"+ mData.getOptPtbNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_in));
        }else {
            mOutInNumber.setText("-"+ mData.getOptPtbNum());
            mOutInNumber.setTextColor(UiUtils.getColor(R.color.my_ptb_out));
        }
        mOutInTitle.setText(mData.getOptRemark());
        mOutInTime.setText(mData.getCreateTime());
    }

    @Override
    public void initView() {
        mOutInTitle = (TextView) convertView.findViewById(R.id.out_in_title);
        mOutInTime = (TextView) convertView.findViewById(R.id.out_in_time);
        mOutInNumber = (TextView) convertView.findViewById(R.id.out_in_number);
    }
}
