/*
 * Shows one gift row of a game: title, validity text and a claim button whose label and style come
 * from the gift's button code. refreshView binds the data and makes this holder the click listener
 * for both the button and the whole row. Tapping the button when the code is "4" sends a claim
 * request that passes this holder along. Tapping the row opens the gift detail screen with the
 * gift id, and refreshReceiveGift applies a claim response to the button.
 */
package com.xy.game.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameDetailBean;
import com.xy.game.service.bean.GetGiftSuccessBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.activity.GiftDetailActivity;
import com.xy.game.ui.base.BaseHolder;

/**
 * 描述: 游戏礼包
 */
public class DetailGiftHolder extends BaseHolder<GameDetailBean.GameGift> implements View.OnClickListener{

    /**
     * Found once in initView; refreshView and refreshReceiveGift update these views in place.
     */
    public TextView mGiftName;
    public TextView mGiftTime;
    public TextView mGiftButton;
    public RelativeLayout mLayout;

    @Override
    public View initView() {
        View view = UiUtils.inflateView(R.layout.item_gift_gamegift);
        mGiftName = (TextView) view.findViewById(R.id.gift_name);
        mGiftTime = (TextView) view.findViewById(R.id.gift_info);
        mGiftButton = (TextView) view.findViewById(R.id.get_gift);
        mLayout = (RelativeLayout) view.findViewById(R.id.gifi_layout);
        return view;
    }

    @Override
    public void refreshView() {
        mGiftName.setText(mData.getGiftTitle());
        mGiftTime.setText(mData.getGiftEffectTime());
        mGiftButton.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        // Codes 1, 2 and 3 all switch to the outlined grey style and differ only in label. Code 4
        // keeps the layout's style and shows the claim label. Any other code leaves the button as
        // the layout or an earlier bind left it.
        if ("1".equals(mData.getGiftButtonName())){
            mGiftButton.setText("已过期");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        } else if ("2".equals(mData.getGiftButtonName())){
            mGiftButton.setText("已领取");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        }else if ("3".equals(mData.getGiftButtonName())){
            mGiftButton.setText("已领完");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
        }else if ("4".equals(mData.getGiftButtonName())){
            mGiftButton.setText("领取");
        }
    }

    /**
     * Always toasts the server message. Only code "1" marks the gift claimed and clears the button
     * listener, so the same button cannot send a second request.
     */
    private void refreshReceiveGift(GetGiftSuccessBean result) {
        ToastUtils.custom(result.getMsg());
        if ("1".equals(result.getCode())){
            mGiftButton.setText("已领取");
            mGiftButton.setBackgroundResource(R.drawable.detail_card_state_bg_storke);
            mGiftButton.setTextColor(UiUtils.getColor(R.color.auxiliary_color));
            mGiftButton.setOnClickListener(null);
        }

    }

    @Override
    public void onClick(View view) {
        // Any exception raised while handling the tap, including one from the login check, is
        // shown as a toast with its message and is not propagated.
        try {
            switch (view.getId()){
                case R.id.get_gift://领取
                    RuleUtils.checkLogin(mActivity);
                    // Only the claimable code sends a request; taps on an expired, claimed or
                    // used-up button do nothing after the login check.
                    if ("4".equals(mData.getGiftButtonName())) {
                        ProxyUtils.getHttpProxy().receiveGift(
                                this,
                                "api/gift/receiveGift",
                                SessionUtils.getChannelId(),
                                "1",
                                mData.getGiftId(),
                                SessionUtils.getSession(),
                                System.currentTimeMillis() + ""
                        );
                    }
                    break;
                case R.id.gifi_layout:
                    IntentUtils.startAty(mActivity, GiftDetailActivity.class, "GiftID", mData.getGiftId());
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }
}
