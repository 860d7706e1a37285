/*
 * Renders one row of up to three grade gifts (left, middle, right) from a shared GradeGiftData,
 * picking which slice of the gift list to show from a 1-based row number. The parent holder builds
 * one of these per row and sets the row number before the view is refreshed. Full rows fill all
 * three slots. The last, partial row hides the slots it has no gift for. Gifts whose type is
 * "prize" get a special image.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.xy.game.service.bean.MemberCenterBean;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseHolder;

public class MemberSdItemHolder extends BaseHolder<MemberCenterBean.GradeGiftData> {
    private TextView mGiftLeftName;
    private TextView mGiftLeftNum;
    private TextView mGiftRightName;
    private TextView mGiftRightNum;
    private ImageView mGiftImgLeft;
    private ImageView mGiftImgIntermediate;
    private ImageView mGiftImgRight;
    private TextView mGiftIntermediateName;
    private TextView mGiftIntermediateNum;
    /**
     * 1-based row index within the gift list; refreshView assumes it is at least 1, since row 1
     * maps to list indices 0 to 2.
     */
    private int position;
    private RelativeLayout mRelIntermediate;
    private RelativeLayout mRelLeft;
    private RelativeLayout mRelRight;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_member_shadow);
        mGiftLeftName = (TextView) view.findViewById(R.id.gift_left_name);
        mGiftLeftNum = (TextView) view.findViewById(R.id.gift_left_num);
        mGiftRightName = (TextView) view.findViewById(R.id.gift_right_name);
        mGiftRightNum = (TextView) view.findViewById(R.id.gift_right_num);
        mGiftImgLeft = (ImageView) view.findViewById(R.id.gift_img_left);
        mGiftImgIntermediate = (ImageView) view.findViewById(R.id.gift_img_intermediate);
        mGiftImgRight = (ImageView) view.findViewById(R.id.gift_img_right);
        mGiftIntermediateName = (TextView) view.findViewById(R.id.gift_intermediate_name);
        mGiftIntermediateNum = (TextView) view.findViewById(R.id.gift_intermediate_num);
        mRelIntermediate = (RelativeLayout) view.findViewById(R.id.rel_intermediate);
        mRelLeft = (RelativeLayout) view.findViewById(R.id.rel_left);
        mRelRight = (RelativeLayout) view.findViewById(R.id.rel_right);
        return view;
    }

    @Override
    public void refreshView() {
        // Index of this row's first gift, for example row 1 gives 0 and row 3 gives 6; the middle
        // and right gifts sit at i + 1 and i + 2.
        int i = position * 3 - 3;
        // True when the list holds all three gifts of this row, for example row 2 needs at least 6
        // gifts; otherwise this is the last row with only one or two gifts left.
        if (position * 3 <= mData.getGradeGift().size()) {
            mGiftRightName.setText(mData.getGradeGift().get(i + 2).getGiftName());
            mGiftRightNum.setText("*" + mData.getGradeGift().get(i + 2).getGiftNum());
            mGiftIntermediateName.setText(mData.getGradeGift().get(i + 1).getGiftName());
            mGiftIntermediateNum.setText("*" + mData.getGradeGift().get(i + 1).getGiftNum());
            // Only a "prize" type swaps the image; any other type keeps whatever image the layout
            // already holds.
            if ("prize".equals(mData.getGradeGift().get(i +1).getGiftType())){
                mGiftImgIntermediate.setImageResource(R.mipmap.gift_choujiang_img);
            }
            if ("prize".equals(mData.getGradeGift().get(i +2).getGiftType())){
                mGiftImgRight.setImageResource(R.mipmap.gift_choujiang_img);
            }
        } else {
            // A remainder of 2 means the last row has a left and a middle gift, for example 8
            // gifts give row 3 indices 6 and 7, so only the right slot is hidden.
            if (mData.getGradeGift().size() % 3 == 2) {
                mGiftIntermediateName.setText(mData.getGradeGift().get(i + 1).getGiftName());
                mGiftIntermediateNum.setText("*" + mData.getGradeGift().get(i + 1).getGiftNum());
                if ("prize".equals(mData.getGradeGift().get(i +1).getGiftType())){
                    mGiftImgIntermediate.setImageResource(R.mipmap.gift_choujiang_img);
                }
                mRelRight.setVisibility(View.INVISIBLE);
            } else {
                // A remainder of 1 leaves just the left gift, for example 7 gifts give row 3 only
                // index 6. INVISIBLE rather than GONE keeps the left slot at its usual width and
                // place.
                mRelIntermediate.setVisibility(View.INVISIBLE);
                mRelRight.setVisibility(View.INVISIBLE);
            }
        }
        // The left slot is filled in every case, because each row built by the parent holds at
        // least one gift at index i.
        mGiftLeftName.setText(mData.getGradeGift().get(i).getGiftName());
        mGiftLeftNum.setText("*" + mData.getGradeGift().get(i).getGiftNum());
        if ("prize".equals(mData.getGradeGift().get(i).getGiftType())){
            mGiftImgLeft.setImageResource(R.mipmap.gift_choujiang_img);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
