/*
 * Binds one platform-currency transaction record: its operation type, game name, related order
 * number, signed amount and creation time. The amount's sign and color come from the record's
 * in/out flag.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.PtbConsumeItemBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;

public class PtbItemHolder extends ReyBaseHolder<PtbConsumeItemBean> {

    private TextView mPtbDetailItemTitle;
    private TextView mGameName;
    private TextView mPtbNum;
    private TextView mOrderId;
    private TextView mOrderTime;

    public PtbItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // Joining with an empty string turns the value into text. A null value shows as "null",
        // and a number is shown as text rather than passed to setText(int) as a resource id.
        mPtbDetailItemTitle.setText(""+mData.getOptType());
        mGameName.setText(""+mData.getGameName());
        mOrderId.setText(mData.getOptRelationOrderNo()+"");

        // Only the exact value "OUT" counts as spending, shown as a minus amount in the title
        // color. Anything else, including null, is shown as a plus amount in the income color.
        if("OUT".equals(mData.getInOutFlag())){
            mPtbNum.setText("-"+mData.getOptPtbNum());
            mPtbNum.setTextColor(UiUtils.getColor(R.color.title_color));
        }else {
            mPtbNum.setText("+"+mData.getOptPtbNum());
            mPtbNum.setTextColor(UiUtils.getColor(R.color.ptb_detail_ptb_num_color));
        }

        mOrderTime.setText(mData.getCreateTime());
    }

    @Override
    public void initView() {
        mPtbDetailItemTitle = (TextView) convertView.findViewById(R.id.ptb_detail_item_title);
        mGameName = (TextView) convertView.findViewById(R.id.game_name);
        mPtbNum = (TextView) convertView.findViewById(R.id.ptb_num);
        mOrderId = (TextView) convertView.findViewById(R.id.order_id);
        mOrderTime = (TextView) convertView.findViewById(R.id.order_time);
    }
}
