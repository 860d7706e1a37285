/*
 * Shows one bean balance record from XYXuanDouRechargeListBean as a list row. It has the same
 * type, time, signed amount and balance fields as the single-record holder, plus a month label and
 * a header block. initView looks up the views once, and refreshView fills them on each bind.
 * Whether the header block (xyBgview) is visible is decided per adapter position: position 1
 * always shows it, and every other position asks the hosting XYXuanDouRechargeListActivity.
 */
package com.xy.game.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.XYXuanDouRechargeListBean;
import com.xy.game.ui.activity.XYXuanDouRechargeListActivity;
import com.xy.game.ui.base.ReyBaseHolder;

public class XYXuanDouRechargeItemHolder extends ReyBaseHolder<XYXuanDouRechargeListBean.DataBean> implements View.OnClickListener {

    private TextView mOptType;
    private TextView mCreateTime;
    private TextView mOptPtbNum;
    private TextView mMemPtbRestNum;
    private TextView mTime;
    private RelativeLayout xyBgview;
    /**
     * Recomputed on every refreshView. When true, xyBgview is set to GONE.
     */
    private boolean isHide;

    public XYXuanDouRechargeItemHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        mTime = (TextView) convertView.findViewById(R.id.xy_time);
        mOptType = (TextView) convertView.findViewById(R.id.tv_type);
        mCreateTime = (TextView) convertView.findViewById(R.id.tv_time);
        mOptPtbNum = (TextView) convertView.findViewById(R.id.tv_num);
        mMemPtbRestNum = (TextView) convertView.findViewById(R.id.tv_money);

        xyBgview = (RelativeLayout) convertView.findViewById(R.id.xy_bgview);
    }

    @Override
    public void refreshView() {
        // The label is the first seven characters of the creation time. A "yyyy-MM-dd HH:mm"
        // string gives "yyyy-MM". The time string must have at least seven characters, or
        // substring throws StringIndexOutOfBoundsException.
        mTime.setText(mData.getCreateTime().substring(0, 7));
        // The game name is prefixed only for the game top-up payment type with a non-empty game
        // name.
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

        // "IN" shows a black "+" amount. Any other flag shows a red "-" amount.
        if ((mData.getInOutFlag()).toString().equals("IN")) {
            mOptPtbNum.setText("+" + mData.getOptPtbNum());
            mOptPtbNum.setTextColor(Color.BLACK);
        } else {
            mOptPtbNum.setText("-" + mData.getOptPtbNum());
            mOptPtbNum.setTextColor(Color.RED);
        }

        // Adapter position 1 always shows the header. Other positions take the activity's answer
        // for that position, so the holder's mActivity must be an XYXuanDouRechargeListActivity,
        // or the cast throws ClassCastException.
        if (getAdapterPosition() == 1) {
            isHide = false;
        } else {
            isHide = ((XYXuanDouRechargeListActivity) mActivity).getVisible(getAdapterPosition());
        }

        if (!isHide) {
            xyBgview.setVisibility(View.VISIBLE);
        } else {
            xyBgview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }

}
