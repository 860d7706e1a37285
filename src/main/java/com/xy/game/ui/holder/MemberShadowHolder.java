/*
 * Shows one membership grade card: its grade name, a tag image and a vertical list of gift rows.
 * The gift rows are built by splitting the grade's gift list into rows of three. Each row is a
 * MemberSdItemHolder that is given its 1-based row number and the same grade data, and its view is
 * added to the card's list container.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.MemberCenterBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class MemberShadowHolder extends BaseHolder<MemberCenterBean.GradeGiftData> {
    private TextView mMemberGift;
    private ImageView mMemberGiftTag;
    private LinearLayout mBgCard;
    private LinearLayout mCardRewardList;


    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_menber_card_reward);
        mBgCard = (LinearLayout) view.findViewById(R.id.bg_card);
        mMemberGift = (TextView) view.findViewById(R.id.member_gift);
        mCardRewardList = (LinearLayout) view.findViewById(R.id.card_reward_list);
        mMemberGiftTag = (ImageView) view.findViewById(R.id.member_gift_tag);
        return view;
    }

    @Override
    public void refreshView() {
        mMemberGift.setText(mData.getGradeName());
        mMemberGiftTag.setImageResource(mData.getTagGrade());
        // Rows needed is the gift count divided by three, rounded up. For example 7 gifts give 7 /
        // 3 + 1 = 3 rows, 6 gifts give 2 rows, and an empty list leaves 0 rows, so nothing is
        // added.
        int count = 0;
        if (mData.getGradeGift().size() > 0) {
            //每行显示3个礼品，计算所需行数
            if (mData.getGradeGift().size() % 3 == 0) {
                count = mData.getGradeGift().size() / 3;
            } else {
                count = mData.getGradeGift().size() / 3 + 1;
            }
        }
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                MemberSdItemHolder itemHolder = new MemberSdItemHolder();
                // Rows are numbered from 1 because the child computes its first index as position
                // * 3 - 3. The number is set before the data so it is in place when the child
                // fills its views.
                itemHolder.setPosition(i + 1);
                itemHolder.setData(mData);

                // Each row view is appended to the container after any views it already holds.
                mCardRewardList.addView(itemHolder.convertView);
            }
        }
    }
}
