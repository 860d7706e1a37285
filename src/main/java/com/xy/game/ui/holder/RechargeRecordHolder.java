/*
 * Holds the views of one recharge record row: initView looks up the order number, time, game name,
 * account, amount and state from convertView, and makes this holder the click listener of the copy
 * and recharge-again icons.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.ui.base.ReyBaseHolder;

public class RechargeRecordHolder extends ReyBaseHolder implements View.OnClickListener {
    private TextView mOrderNo;
    private TextView mOrderTime;
    private TextView mGameName ;
    private TextView mRechargeAccount;
    private TextView mOrderMoney;
    private TextView mOrderState;
    //复制
    private ImageView mRechargeCopy;
    //再次充值
    private ImageView mRechargeAgain;
    /**
     * The row view goes to ReyBaseHolder; initView later reads its children through the inherited
     * convertView.
     */
    public RechargeRecordHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void initView() {
        mOrderNo = convertView.findViewById(R.id.order_no);//订单号
        mOrderTime = convertView.findViewById(R.id.order_time);//订单时间
        mGameName = convertView.findViewById(R.id.game_name);//游戏名
        mRechargeAccount = convertView.findViewById(R.id.recharge_account);//充值账号
        mOrderMoney = convertView.findViewById(R.id.order_money);//订单金额
        mOrderState = convertView.findViewById(R.id.order_state);//订单状态
        mRechargeCopy = convertView.findViewById(R.id.recharge_copy);//复制
        mRechargeAgain = convertView.findViewById(R.id.recharge_again);//再次充值

        // Both icons share this holder's onClick, which receives the tapped view.
        mRechargeCopy.setOnClickListener(this);
        mRechargeAgain.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
    }
}
