/*
 * Recycler-style holder for one invite-earnings row. It shows the phone number passed through
 * StringUtils.getJMPhone, the points from getPtbNum and the amount from getFactPayMoney. initView
 * sets the row width from the screen width and stripes the background by position.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.InviteBeanNew;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.ReyBaseHolder;

public class InviteProfitHolder extends ReyBaseHolder<InviteBeanNew.inviteInfo> {
    private TextView mPhoneNumber;
    private TextView mInviteProfit;
    private TextView mInviteType;
    private LinearLayout mInfoBg;
    private int position;
    public InviteProfitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
        mPhoneNumber.setText(StringUtils.getJMPhone(mData.getMobile()));
        mInviteProfit.setText(mData.getPtbNum());
        // The view named mInviteType displays getFactPayMoney(), not a type value.
        mInviteType.setText(mData.getFactPayMoney());
    }

    @Override
    public void initView() {
        mPhoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
        mInviteProfit = (TextView) convertView.findViewById(R.id.invite_profit);
        mInviteType = (TextView) convertView.findViewById(R.id.invite_type);
        mInfoBg = (LinearLayout) convertView.findViewById(R.id.info_bg);
        //修改item大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfoBg.getLayoutParams();
        // Row width is the screen width minus dip2px(56); for example, 1080 minus 168 gives 912.
        params.width = SystemUtils.getScreenWidth(mActivity)- UiUtils.dip2px(56);
        mInfoBg.setLayoutParams(params);

        // The stripe colour is chosen once in initView from getPosition(): even rows get the
        // themed colour and odd rows get white. refreshView does not update it.
        if (getPosition() % 2 == 0) {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.InviteFriend_friend_fragment_item_bg));
        } else {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.white));
        }
    }
}
