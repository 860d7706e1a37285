/*
 * Shows a randomly picked splash image, fetches app init data and then moves on to the next
 * screen. The init request goes out once storage permission is already held, or once the
 * permission request has been answered either way. refreshInit stores the returned settings in
 * SessionUtils. It offers an update when the server version code is higher than the installed one;
 * otherwise it waits one second before opening a game page, an ad page or the main screen and
 * closing itself.
 */
package com.xy.game.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.xy.game.R;
import com.xy.game.service.bean.InitBean;
import com.xy.game.service.utils.DialogUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.ui.base.BaseActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Game id taken from the channel id; it stays null when the channel id has fewer than four
     * underscore-separated parts.
     */
    private String mGameId;
    private RelativeLayout mImageView;
    private ImageView mImageView2;

    @Override
    protected void addService() {

    }

    @Override
    protected void removeService() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_splash, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        mImageView = (RelativeLayout) findView(R.id.imageView);
        mImageView2 = (ImageView) findView(R.id.imageView2);

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Math.random() returns a value in [0,1), so the truncated product is 0 to 3 and one of
        // the four cases always matches. For example, 0.76 gives 3.04, which becomes 3 and shows
        // the fourth image.
        int i = (int) (Math.random() * 4);
        switch (i) {
            case 0:
                mImageView.setBackgroundResource(R.mipmap.splash_1);
                mImageView2.setImageResource(R.mipmap.splash_1);
                break;
            case 1:
                mImageView.setBackgroundResource(R.mipmap.splash_2);
                mImageView2.setImageResource(R.mipmap.splash_2);
                break;
            case 2:
                mImageView.setBackgroundResource(R.mipmap.splash_3);
                mImageView2.setImageResource(R.mipmap.splash_3);
                break;
            case 3:
                mImageView.setBackgroundResource(R.mipmap.splash_4);
                mImageView2.setImageResource(R.mipmap.splash_4);
                break;
        }

        String channelId = SessionUtils.getChannelId();
        // Takes the fourth underscore-separated part: for a channel id of a_b_c_42 the split has
        // four parts and mGameId becomes 42.
        String[] split = channelId.split("_");
        if (split != null && split.length > 3) {
            mGameId = split[3];
        }
    }

    @Override
    protected void asyncRetrive() {
        super.asyncRetrive();
        // The init request waits on the storage permission. If the permission is already held the
        // request goes out now; otherwise it is requested with code 2 and
        // onRequestPermissionsResult sends the request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //请求初始化数据
            ProxyUtils.getHttpProxy().init(this, "api/member/init/ntoken", SessionUtils.getSession(), SessionUtils.getChannelId(), SystemUtils.getImei(this), SystemUtils.getDeviceInfo());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Both branches send the same init
        // request, so the splash moves on whether the user allows or denies.
        if (requestCode == 2) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                //请求初始化数据
                ProxyUtils.getHttpProxy().init(this, "api/member/init/ntoken", SessionUtils.getSession(), SessionUtils.getChannelId(), SystemUtils.getImei(this), SystemUtils.getDeviceInfo());
            } else {
                //请求初始化数据
                ProxyUtils.getHttpProxy().init(this, "api/member/init/ntoken", SessionUtils.getSession(), SessionUtils.getChannelId(), SystemUtils.getImei(this), SystemUtils.getDeviceInfo());
            }
        }
    }

    private void refreshInit(final InitBean initBean) {
        //init 里面的内容存对应的字段，初始化时候请求的
        SessionUtils.putAliPartner(initBean.getData().getCaName());
        SessionUtils.putAliSeller(initBean.getData().getAppUsername());
        SessionUtils.putAliRsaPrivate(initBean.getData().getAppKey());
        SessionUtils.putPlusAgreement(initBean.getData().getPlusAgreement());
        SessionUtils.putPlusState(initBean.getData().getPlusFlag());
        SessionUtils.putCustomQq(initBean.getData().getQq());
        SessionUtils.putCustomQqGroup(initBean.getData().getQqGroup());
        SessionUtils.putCustomQqGroupKey(initBean.getData().getQqKey());
        SessionUtils.putCouponFaceValue(initBean.getData().getCouponFaceValue());
        SessionUtils.putPtbNum(initBean.getData().getPtbNum());
        SessionUtils.putUsernameRegistFlag(initBean.getData().isUsernameRegistFlag());

        // Integer.parseInt throws if the installed version code is not numeric. When the server
        // code is larger, the update dialog is shown and no navigation is scheduled here.
        if (initBean.getData().getAppVersionCode() > Integer.parseInt(SystemUtils.getAppVersionCode(this))) {
            DialogUtils.showUpdateTip(this, initBean);
        } else {
            // One second later exactly one destination is opened. On the first launch with a game
            // id found, it opens the game detail page and clears the first-login flag. Otherwise
            // it opens the ad page when ad data, image and type are all present, and the main
            // screen if not.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SessionUtils.getIsOrNotFirstLogin() && mGameId != null) {
                        List<ParamUtils.NameValue> param = ParamUtils.build().put("gameId", mGameId).put("from", "splash").create();
                        IntentUtils.startAty(SplashActivity.this, GameDetailActivity2020.class, "initbean", initBean.getData(), param);
                        SessionUtils.putIsOrNotFirstLogin(false);
                    } else {
                        if (StringUtils.isEmpty(initBean.getData().getAdData()) ||
                                StringUtils.isEmpty(initBean.getData().getAdImg()) ||
                                StringUtils.isEmpty(initBean.getData().getAdType())) {
                            IntentUtils.startAty(SplashActivity.this, MainActivity.class, "data", initBean.getData());
                        } else {
                            IntentUtils.startAty(SplashActivity.this, AdvertActivity.class, "initbean", initBean.getData());
                        }
                    }
                    // The splash closes after starting the next screen, using a fade in place of
                    // the default transition.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }, 1000);
        }
    }
}
