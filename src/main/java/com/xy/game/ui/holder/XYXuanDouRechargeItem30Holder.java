/*
 * Shows one bean balance record (XYXuanDouRechargeOrderinfo) as a list row with four fields:
 * operation type, creation time, signed amount and remaining balance. initView looks up the four
 * TextViews once. refreshView fills them from mData each time the row is bound, so it depends on
 * initView having run first.
 */
package com.xy.game.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.XYXuanDouRechargeOrderinfo;
import com.xy.game.ui.base.ReyBaseHolder;

public class XYXuanDouRechargeItem30Holder extends ReyBaseHolder<XYXuanDouRechargeOrderinfo> implements View.OnClickListener {

    private TextView mOptType;
    private TextView mCreateTime;
    private TextView mOptPtbNum;
    private TextView mMemPtbRestNum;

    public XYXuanDouRechargeItem30Holder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        mOptType = (TextView) convertView.findViewById(R.id.tv_type);
        mCreateTime = (TextView) convertView.findViewById(R.id.tv_time);
        mOptPtbNum = (TextView) convertView.findViewById(R.id.tv_num);
        mMemPtbRestNum = (TextView) convertView.findViewById(R.id.tv_money);
    }

    @Override
    public void refreshView() {
        // A game-name prefix is added only when the type equals the game top-up payment label and
        // a game name is present. For example, game "A" shows "A-游戏代充支付". Any other type, or an
        // empty game name, shows the type alone.
        if ("游戏代充支付".equals(mData.getOptType())
                && !TextUtils.isEmpty(mData.getGameName())) {

            mOptType.setText(mData.getGameName() + "-" + mData.getOptType());
        } else {
            mOptType.setText(mData.getOptType());
        }
        mCreateTime.setText(mData.getCreateTime());
        mMemPtbRestNum.setText("余额:" + mData.getMemPtbRestNum());

        mCreateTime.setTextColor(Color.GRAY);
        mMemPtbRestNum.setTextColor(Color.GRAY);

        // Only the flag "IN" counts as income and gets a black "+" prefix. Every other flag value
        // gets a red "-". For example, an amount of 50 with flag "OUT" shows "-50".
        if ((mData.getInOutFlag()).toString().equals("IN")) {
            mOptPtbNum.setText("+" + mData.getOptPtbNum());
            mOptPtbNum.setTextColor(Color.BLACK);
        } else {
            mOptPtbNum.setText("-" + mData.getOptPtbNum());
            mOptPtbNum.setTextColor(Color.RED);
        }
    }

    @Override
    public void onClick(View view) {

    }

}
