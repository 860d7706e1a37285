/*
 * Recycler-style holder for one invited friend, showing the phone number as formatted by
 * StringUtils.getJMPhone and the invite time. initView sizes the row from the screen width and
 * sets an alternating background colour by position.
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

public class InviteFriendHolderNew extends ReyBaseHolder<InviteBeanNew.inviteInfo> {
     private TextView mPhoneNumber;
     private TextView invite_time;
     private LinearLayout mInfoBg;
     private int position;

    public InviteFriendHolderNew(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {
  mPhoneNumber.setText(StringUtils.getJMPhone(mData.getMobile()));
      invite_time.setText(mData.getInviteTime());
    }

    @Override
    public void initView() {
        mPhoneNumber = (TextView) convertView.findViewById(R.id.phone_number);
        invite_time = (TextView) convertView.findViewById(R.id.invite_time);
        mInfoBg = (LinearLayout) convertView.findViewById(R.id.info_bg);
        //修改item大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfoBg.getLayoutParams();
        // Width is the screen width minus dip2px(56). For example, a 1080 screen where dip2px(56)
        // is 168 gives 912.
        params.width = SystemUtils.getScreenWidth(mActivity)- UiUtils.dip2px(56);
        mInfoBg.setLayoutParams(params);

        // Even positions (0, 2, …) get the themed colour and odd ones get white. getPosition() is
        // read only here in initView, so the stripe follows the position at that moment, not later
        // rebinds.
        if (getPosition() % 2 == 0) {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.InviteFriend_friend_fragment_item_bg));
        } else {
            mInfoBg.setBackgroundColor(UiUtils.getColor(R.color.white));
        }
    }
}
