/*
 * Shows a splash advert image and a three-second skip countdown, then moves on to MainActivity.
 * initComponent reads the ad data from the "initbean" extra, loads its image and starts mRunnable
 * on the shared UI handler; each tick updates the skip label and either reposts itself or leaves.
 * Taps on the label leave at once, and taps on the image route by the ad type. Every exit passes
 * mData along and removes mRunnable so the countdown cannot launch a second screen, which
 * onDestroy also does.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;

import java.util.List;

public class AdvertActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mAdvertImageview;
    private TextView mAdvertTime;
    /**
     * Seconds left in the countdown; it is decremented before display, so the first label, shown
     * after one second, reads 2s.
     */
    private int time = 3;
    /**
     * Stays null when the launching intent has no "initbean" extra; then no image is loaded, image
     * taps are ignored and MainActivity receives a null "data" extra.
     */
    private InitBean.Data mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_advert, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void addService() {

    }

    @Override
    protected void removeService() {

    }

    @Override
    protected void findWidgets() {
        mAdvertImageview = (ImageView) findView(R.id.advert_imageview);
        mAdvertTime = (TextView) findView(R.id.advert_time);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mData = getIntent().getParcelableExtra("initbean");
        if (mData != null) {
            ImageUtils.setNormalImage(mData.getAdImg(), mAdvertImageview);
        }
        // The first tick is delayed by one second, so the screen leaves about three seconds after
        // this call.
        UiUtils.getHandler().postDelayed(mRunnable, 1000);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdvertTime.setOnClickListener(this);
        mAdvertImageview.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        UiUtils.getHandler().removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the first two ticks show 2s and 1s, and the third brings time to 0 and
            // opens MainActivity instead of reposting.
            time--;
            mAdvertTime.setText("跳过" + time + "s");
            if (time <= 0) {
                IntentUtils.startAty(AdvertActivity.this, MainActivity.class, "data", mData);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                UiUtils.getHandler().postDelayed(mRunnable, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_time:
                IntentUtils.startAty(this, MainActivity.class, "data", mData);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Removing the pending tick stops the countdown from also starting MainActivity
                // after this explicit exit.
                UiUtils.getHandler().removeCallbacks(mRunnable);
                break;
            case R.id.advert_imageview:
                // Without ad data the tap is ignored and the countdown continues.
                if (mData == null) {
                    break;
                }
                // Both web types and app_list open the web activity with adData as its target and
                // the ad type passed along; app_game opens the game detail screen with adData as
                // gameId and "splash" as the source; any other type falls back to MainActivity.
                if ("h5_page".equals(mData.getAdType()) || "activity".equals(mData.getAdType())) {
                    //web
                    OpenWebUtils.startWebActivity(this, mData.getAdData(), "",mData.getAdType());
                } else if ("app_list".equals(mData.getAdType())) {
                    //list
                    OpenWebUtils.startWebActivity(this, mData.getAdData(), "",mData.getAdType());
                } else if ("app_game".equals(mData.getAdType())) {
                    //game
                    IntentUtils.startAty(this,
                            GameDetailActivity2020.class, "initbean", mData,
                            ParamUtils.build().put("gameId", mData.getAdData()).put("from", "splash").create());
                } else {
                    IntentUtils.startAty(this, MainActivity.class, "data", mData);
                }
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                UiUtils.getHandler().removeCallbacks(mRunnable);
                break;
            default:
                break;
        }
    }
}
