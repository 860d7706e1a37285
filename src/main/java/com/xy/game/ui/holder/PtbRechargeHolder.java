/*
 * Binds one recharge face-value tile: the amount in the currency, the same amount in yuan and a
 * bonus line. It also picks one of four backgrounds from two flags. One flag is whether the value
 * is a "xianshi" limited offer. The other is whether the tile counts as chosen. A tap reports the
 * tile's adapter position and data back to the hosting PtbRechargeActivity.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.PtbFaceValue;
import com.xy.game.ui.activity.PtbRechargeActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class PtbRechargeHolder extends ReyBaseHolder<PtbFaceValue> implements View.OnClickListener {

    private TextView ptbNumber;
    private TextView rmbNumber;
    private TextView multiplePtbNumber;
    private RelativeLayout itemBg;

    public PtbRechargeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        // The listener is set again on every bind, so a recycled tile always reports its current
        // position and data.
        itemBg.setOnClickListener(this);
        // While the activity reports no choice made, the first tile is drawn as chosen. It gets
        // the limited or plain chosen background by its flag, whatever its own isChoosed value.
        if(getAdapterPosition() == 0 && "xianshi".equals(mData.getCfgFlagTxt()) && !((PtbRechargeActivity) mActivity).getChoosedState()){
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_limit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");
        }else if(getAdapterPosition() == 0 && !((PtbRechargeActivity) mActivity).getChoosedState()){
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_nolimit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");
        }else if("xianshi".equals(mData.getCfgFlagTxt()) && mData.isChoosed()){
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_limit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");
        }else if("xianshi".equals(mData.getCfgFlagTxt()) && !mData.isChoosed()){
            itemBg.setBackgroundResource(R.mipmap.ptb_no_choosed_limit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");

        }else if(mData.isChoosed()){
            itemBg.setBackgroundResource(R.mipmap.ptb_choosed_nolimit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");
        }else{
            itemBg.setBackgroundResource(R.mipmap.ptb_no_choosed_nolimit_);
            multiplePtbNumber.setText("多送"+mData.getExtNum()+"炫豆");
        }
        // Both the currency amount and the yuan price use getPtbMoney, so they always show the
        // same number.
        ptbNumber.setText(mData.getPtbMoney()+"炫豆");
        rmbNumber.setText("￥"+mData.getPtbMoney());
    }

    @Override
    public void initView() {
        itemBg = (RelativeLayout) convertView.findViewById(R.id.item_bg);
        ptbNumber = (TextView) convertView.findViewById(R.id.ptb_number);
        rmbNumber = (TextView) convertView.findViewById(R.id.rmb_number);
        multiplePtbNumber = (TextView) convertView.findViewById(R.id.multiple_ptb_number);

    }

    @Override
    public void onClick(View v) {
        // On a tile tap the activity first gets the tile's adapter position through refreshData,
        // then the tapped face value through setViewData.
        switch (v.getId()){
            case R.id.item_bg:
                ((PtbRechargeActivity)mActivity).refreshData(getAdapterPosition());

                ((PtbRechargeActivity)mActivity).setViewData(mData);
                break;
        }
    }
}
