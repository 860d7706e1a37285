/*
 * Binds one large-image game card on the main list. It shows a banner image, icon, name, discount,
 * server line, either a gift badge or a short description, and up to five coloured tags. Tapping
 * anywhere on the card opens GameDetailActivity2020 with the game id.
 */
package com.xy.game.ui.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameInfoBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GameDetailActivity2020;
import com.xy.game.ui.base.BaseHolder;
import com.xy.game.ui.widget.MyFlowLayout2;
import com.xy.game.ui.widget.RoundImageView;

public class MainBigImageHolder extends BaseHolder<GameInfoBean> implements View.OnClickListener {

    private RoundImageView mImageView;
    private RelativeLayout mGameTagLayout;
    private ImageView mIconGame;
    private TextView mGameName;
    private TextView mGameZhekou;
    private TextView mGameGift;
    private TextView mGameShotInfo;
    private LinearLayout mDiscountLayout;
    private TextView mServerInfo;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.main_item_game_type_big_image);
        mImageView = (RoundImageView) view.findViewById(R.id.lunbo_image_resource);

        mIconGame = (ImageView) view.findViewById(R.id.icon_game);
        mGameName = (TextView) view.findViewById(R.id.game_name);
        mGameZhekou = (TextView) view.findViewById(R.id.game_zhekou);
        mGameTagLayout = (RelativeLayout) view.findViewById(R.id.game_tag_layout);
        mGameGift = (TextView) view.findViewById(R.id.game_gift);
        mGameShotInfo = (TextView) view.findViewById(R.id.game_shot_info);
        mDiscountLayout = (LinearLayout) view.findViewById(R.id.discount_layout);
        mServerInfo = (TextView) view.findViewById(R.id.server_info);
        return view;
    }

    @Override
    public void refreshView() {
        // The listener is set on the whole row on each refresh; onClick reads mData at tap time,
        // so it opens the game currently bound.
        convertView.setOnClickListener(this);
        //设置图片信息
        ImageUtils.setNormalImage(mData.getGameImgPath(), mImageView);
        ImageUtils.setNormalImage(mData.getGameIcon(), mIconGame);
        mGameName.setText(mData.getGameName());
        // The discount string is shown with the 折 suffix, so "8.5" becomes "8.5折".
        mGameZhekou.setText(mData.getGameDiscount() + "折");
        // Server text is made visible and filled only when it is non-empty.
        if (!StringUtils.isEmpty(mData.getServerInfo())) {
            mServerInfo.setVisibility(View.VISIBLE);
            mServerInfo.setText(mData.getServerInfo());
        }
        //如果打折信息大于等于10，不显示打折信息
        if (Double.parseDouble(mData.getGameDiscount()) >= 10) {
            mDiscountLayout.setVisibility(View.GONE);
        }
        // Exactly one of the gift badge and the short info text is left visible, chosen by the
        // gift flag.
        if (mData.isGiftFlag()) {
            mGameGift.setVisibility(View.VISIBLE);
            mGameShotInfo.setVisibility(View.GONE);
        } else {
            mGameGift.setVisibility(View.GONE);
            mGameShotInfo.setVisibility(View.VISIBLE);
            mGameShotInfo.setText(mData.getGameShotInfo());
        }
//--------------标签部分---------------------------------------------------------------------------
        MyFlowLayout2 myFlowLayout = new MyFlowLayout2(mActivity);
        if (mData.getGameLabelList() != null && mData.getGameLabelList().size() > 0) {
            int size = mData.getGameLabelList().size();
            // Labels are capped at five, so tgText and tgBg are read only at indexes 0 to 4, and
            // each position gets its own colour and background.
            if (size > 5) {
                size = 5;
            } else {
                size = mData.getGameLabelList().size();
            }
            for (int i = 0; i < size; i++) {
                TextView view = (TextView) View.inflate(mActivity, R.layout.bt_gamel_text_tag, null);
                // A leading space is added before every label name.
                String labelName = " " + mData.getGameLabelList().get(i).getLabelName();
                view.setText(labelName);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(UiUtils.getColor(tgText[i]));
                view.setBackgroundDrawable(UiUtils.getDrawable(tgBg[i]));
                myFlowLayout.addView(view);
            }
            mGameTagLayout.removeAllViews();
            mGameTagLayout.addView(myFlowLayout);
        }
    }

    @Override
    public void onClick(View v) {
        IntentUtils.startAty(mActivity, GameDetailActivity2020.class, "gameId", mData.getGameId());
    }
}
