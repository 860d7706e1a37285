/*
 * Shows a single gift and lets the user claim it. asyncRetrive requests the detail for the
 * "GiftID" intent extra, and refreshGetGiftDetail, given a successful bean, stores it and fills
 * the views through initView. The claim button sends a receive request only when the last detail
 * set its state to "4", and a successful receive (refreshReceiveGift) requests the detail again so
 * the button shows its new state.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GetGiftSuccessBean;
import com.xy.game.service.bean.GiftDetailBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.ui.base.BaseActivity;

/**
 * 礼包详情页面
 */
public class GiftDetailActivity extends BaseActivity implements View.OnClickListener {


    public ImageView mGameIcon;
    public TextView mGameName;
    public TextView mUseTime;
    public TextView mGiftInfo;
    public TextView mGiftUseInfo;
    public TextView mGiftButton;

    /**
     * Holds the last button flag from the server. Until a detail with "4" arrives, a logged-in tap
     * does nothing.
     */
    private String mButtonState = "0";

    /**
     * Set only by refreshGetGiftDetail on success, so it is non-null whenever mButtonState is "4".
     */
    public GiftDetailBean mGiftDeatilBean;
    private TextView giftNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_gift_detail, true);
        // Makes the status bar translucent; findWidgets then pushes the header down by the status
        // bar height so it isn't covered.
        StatusBarCompat.translucentStatusBar(this,false);

    }

    @Override
    protected void findWidgets() {

        //动态设置状态栏高度给topLayout
        RelativeLayout topLayout = (RelativeLayout) findView(R.id.top_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        params.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        topLayout.setLayoutParams(params);


        mGameIcon = (ImageView) findView(R.id.game_card_bg);
        mGameName = (TextView) findView(R.id.game_name);
        mUseTime = (TextView) findView(R.id.gift_time);
        mGiftInfo = (TextView) findView(R.id.gift_info);
        mGiftUseInfo = (TextView) findView(R.id.gift_use_method);
        mGiftButton = (TextView) findView(R.id.immediately_receive);
        giftNumber = (TextView) findView(R.id.gift_number);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login first, whatever the button state.
                if (!SessionUtils.isLogin()) {
                    IntentUtils.startAty(GiftDetailActivity.this, LoginActivityNew.class);
                } else if ("4".equals(mButtonState)) {
                    ProxyUtils.getHttpProxy().receiveGift(GiftDetailActivity.this, "api/gift/receiveGift",
                            SessionUtils.getChannelId(),
                            "1",
                            mGiftDeatilBean.getData().giftId,
                            SessionUtils.getSession(),
                            System.currentTimeMillis() + "");
                }
            }
        });
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        ProxyUtils.getHttpProxy().getGiftDetail(GiftDetailActivity.this, "api/gift/getGiftDetail", SessionUtils.getChannelId(),
                "1",
                getIntent().getStringExtra("GiftID"),
                SessionUtils.getSession());
    }

    /**
     * Only a bean with code "1" replaces the stored gift and redraws; any other result leaves the
     * page as it was.
     */
    private void refreshGetGiftDetail(GiftDetailBean bean) {
        if (bean != null && "1".equals(bean.getCode())) {
            this.mGiftDeatilBean = bean;
            initView(bean);
        }

    }

    private void refreshReceiveGift(GetGiftSuccessBean bean) {
        if (bean != null && "1".equals(bean.getCode())) {
            // Re-fetches using the stored gift's id so the button switches to its claimed state.
            ProxyUtils.getHttpProxy().getGiftDetail(GiftDetailActivity.this, "api/gift/getGiftDetail", SessionUtils.getChannelId(),
                    "1",
                    mGiftDeatilBean.getData().giftId,
                    SessionUtils.getSession());
        }
    }

    private void initView(GiftDetailBean bean) {
        ImageUtils.setNormalImage(bean.getData().getGameIcon(), mGameIcon);
        mGameName.setText(bean.getData().getGameName());
        mUseTime.setText(bean.getData().getGiftEffectTime());
        mGiftInfo.setText(bean.getData().getGiftContent());
        mGiftUseInfo.setText(bean.getData().getGiftFunc());
        giftNumber.setText("亲爱的玩家，领取后尽快去使用哦");
        // With a null button flag the button and mButtonState are left unchanged. The button is
        // hidden, still taking space, when the "form" extra is "MyGiftActivity".
        if (bean.getData().getButtonFlag() != null) {
            if ("MyGiftActivity".equals(getIntent().getStringExtra("form"))) {
                mGiftButton.setVisibility(View.INVISIBLE);
            } else {
                mGiftButton.setVisibility(View.VISIBLE);
            }
            // Flags 1, 2 and 3 (expired 已过期, claimed 已领取, all gone 已领完) grey the button; flag 4
            // (claim 领取) only changes the text and keeps the current background.
            if ("1".equals(bean.getData().getButtonFlag())) {
                mGiftButton.setText("已过期");
                mGiftButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
            } else if ("2".equals(bean.getData().getButtonFlag())) {
                mGiftButton.setText("已领取");
                mGiftButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
            } else if ("3".equals(bean.getData().getButtonFlag())) {
                mGiftButton.setText("已领完");
                mGiftButton.setBackgroundColor(Color.argb(255, 242, 242, 242));
            } else if ("4".equals(bean.getData().getButtonFlag())) {
                mGiftButton.setText("领取");
            }

            mButtonState = bean.getData().getButtonFlag();
        }

    }

    /**
     * Empty because the claim button has its own listener set in initListener.
     */
    @Override
    public void onClick(View v) {

    }
}
