/*
 * Fills one horizontally scrolling game card: rounded cover image, name, short intro, a gift
 * label, and a line showing either server info or the discount. The whole card is clickable and
 * opens GameDetailActivity2020 for the bound game's id. initView must run before refreshView so
 * the views exist.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.ReyBaseHolder;

public class MainItemHolderSliding extends ReyBaseHolder<GameInfoBean> implements View.OnClickListener {

    private ImageView mHorizantalGameImg;
    private TextView mGameName;
    private TextView mGameType;
    private TextView mGameIntroduce;
    private TextView mDiscountServerInfo;

    public MainItemHolderSliding(View view) {
        super(view);
    }

    @Override
    public void refreshView() {
        ImageUtils.setCornerImage(mData.getGameImgPath(), mHorizantalGameImg, 12);
        mGameName.setText(mData.getGameName());
        // The type label is shown only when the game has the gift flag.
        if (mData.isGiftFlag()) {
            mGameType.setVisibility(View.VISIBLE);
        } else {
            mGameType.setVisibility(View.GONE);
        }
        mGameIntroduce.setText(mData.getGameShotInfo());

        // The label is reset to visible on every bind, because a reused card may still have it
        // hidden from a previous game with a full discount.
        mDiscountServerInfo.setVisibility(View.VISIBLE);
        // Server info takes priority, and the discount appears only when server info is empty. For
        // example, empty server info with a discount of 8 shows 8折.
        if (StringUtils.isEmpty(mData.getServerInfo())) {
            mDiscountServerInfo.setText(mData.getGameDiscount() + "折");
            // A discount of 10 or more hides the label. The text must be numeric or parseDouble
            // throws.
            if (Double.parseDouble(mData.getGameDiscount()) >= 10) {
                mDiscountServerInfo.setVisibility(View.GONE);
            }
        } else {
            mDiscountServerInfo.setText(mData.getServerInfo());
        }
    }

    @Override
    public void initView() {
        mHorizantalGameImg = convertView.findViewById(R.id.horizantal_game_img);
        mGameName = convertView.findViewById(R.id.game_name);
        mGameType = convertView.findViewById(R.id.game_type);
        mGameIntroduce = convertView.findViewById(R.id.game_introduce);
        mDiscountServerInfo = convertView.findViewById(R.id.discount_server_info);
        // Setting the listener on the root view makes the whole card the tap target.
        convertView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
    }
}
