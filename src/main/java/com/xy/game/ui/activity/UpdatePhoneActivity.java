/*
 * Lets a signed-in user prove they own the currently bound mobile number before changing it, then
 * opens UpdatePhoneEndActivity. Tapping the get-code view asks the server which check to use.
 * refreshSmsCheckWay then starts a slide captcha, shows an image-code dialog or sends the SMS at
 * once, and the captcha callbacks onValidate and getCode send it with their token. A send with
 * code "1" starts a 60-second countdown on mHandler that keeps the get-code view unclickable.
 * Submitting the code calls checkSms, and a reply with code "1" in refreshCheckSms moves on and
 * closes this screen.
 */
package com.xy.game.ui.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nis.captcha.CaptchaListener;
import com.xy.game.R;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.intface.ImageCodeInterface;
import com.xy.game.service.utils.CaptchaUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ImageCodeDialog;

/**
 * Describe: 更换绑定手机号
 */

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {

    private static final String TAG = "UpdatePhoneActivity";
    private TextView mHasBindPhone;
    private EditText mEtMyCode;
    private TextView mTvGetPhoneCode;
    private TextView mTvUpdatePhone;
    /**
     * 滑动验证
     */
    private CaptchaUtils mCaptchaUtils;
    /**
     * Message id for countdown ticks; the handler ignores any other what value.
     */
    private static final int GET_CODE = 101;
    /**
     * Seconds left before another code can be requested; set back to 60 when a round ends, so the
     * next round starts full.
     */
    private int time = 60;
    private String codeKey;
    /**
     * Each GET_CODE tick with time above zero decrements it, shows it, removes the click listener
     * and schedules the next tick a second later; the tick that finds zero restores the label and
     * the listener instead. From 60, the view reads 59s down to 0s and is re-enabled on the
     * following tick, about 60 seconds after the first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_CODE) {
                if (time > 0) {
                    time--;
                    mTvGetPhoneCode.setText(time + "s");
                    mTvGetPhoneCode.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    time = 60;
                    mTvGetPhoneCode.setText("获取验证码");
                    mTvGetPhoneCode.setOnClickListener(UpdatePhoneActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_update_phone, true);

        // 更改状态栏颜色（白色）
        StatusBarCompat.setStatusBarColor(this, 0xffffffff);
        // The light-status-bar flag makes the status bar icons dark so they stay visible on the
        // white bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上可以更改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mHasBindPhone = findView(R.id.hasBindPhone);
        mEtMyCode = findView(R.id.et_my_code);
        mTvGetPhoneCode = findView(R.id.tv_get_phone_code);
        mTvUpdatePhone = findView(R.id.tv_update_phone);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvGetPhoneCode.setOnClickListener(this);
        mTvUpdatePhone.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        Log.d(TAG, "initComponent() called" + SessionUtils.getMobile());

        // The mask keeps the first three characters and everything from index 7, so an 11-digit
        // number like 13800001234 shows as 138****1234. A null mobile or one shorter than 7
        // characters throws, and the label keeps its layout text.
        try {
            // 隐藏中间四个数字
            mHasBindPhone.setText(SessionUtils.getMobile().substring(0, 3) + "****" + SessionUtils.getMobile().substring(7));
        } catch (Exception e) {
            // 手机号为空或过短时不显示
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception in either branch is shown as a toast of its message, and the request after
        // the failing step is not sent.
        try {
            switch (view.getId()) {
                case R.id.tv_update_phone:
                    String mCode = mEtMyCode.getText().toString().trim();
                    RuleUtils.checkEmpty(mCode, "验证码不能为空");

                    // Checks the typed code against the bound mobile from the session; the last
                    // argument is the current time in milliseconds as a string.
                    ProxyUtils.getHttpProxy().checkSms(
                            UpdatePhoneActivity.this,
                            "api/member/checkSms/ntoken",
                            SessionUtils.getSession(),
                            SessionUtils.getMobile(),
                            "20",
                            mCode,
                            "" + System.currentTimeMillis());
                    break;
                case R.id.tv_get_phone_code:
                    // This only asks which verification to run; the SMS itself is sent from
                    // refreshSmsCheckWay or from a captcha callback.
                    ProxyUtils.getHttpProxy().smsCheckWay(
                            UpdatePhoneActivity.this,
                            "api/member/smsCheckWay/nst",
                            SessionUtils.getChannelId(),
                            "checkPhone", "20");
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Acts only on a reply whose code is "1", and then needs getData() to be non-null. "slide"
     * starts a slide captcha with this activity as its listener, "img" opens an ImageCodeDialog
     * that calls back into getCode, and any other way sends the SMS without a captcha token.
     */
    private void refreshSmsCheckWay(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            if ("slide".equals(smsCaptchaBean.getData().getWay())) {
                // The task is kept in mCaptchaUtils so onCancel can stop it while it is still
                // running.
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.execute();
                mCaptchaUtils.getCaptcha(UpdatePhoneActivity.this, UpdatePhoneActivity.this).start();
            } else if ("img".equals(smsCaptchaBean.getData().getWay())) {
                new ImageCodeDialog(this, this).show();
            } else {
                ProxyUtils.getHttpProxy().sentSmsCaptcha(
                        UpdatePhoneActivity.this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),
                        SessionUtils.getMobile(),
                        "20",
                        SessionUtils.getChannelId());
            }
        }
    }

    /**
     * On code "1" restarts the countdown, first clearing any pending tick so two tick chains never
     * run together; time is not reset here, so a round already in progress continues from its
     * current count.
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            mHandler.removeMessages(GET_CODE);
            // The time is an absolute uptime of 1000 ms, which has already passed on a running
            // device, so the first tick is handled at once and shows 59s.
            mHandler.sendEmptyMessageAtTime(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    /**
     * On code "1" opens the new-number screen and finishes this one, so back does not return here;
     * other codes leave the screen as it is.
     */
    private void refreshCheckSms(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            IntentUtils.startAty(UpdatePhoneActivity.this, UpdatePhoneEndActivity.class);
            finish();
        }
    }

    @Override
    public void onReady(boolean b) {

    }

    /**
     * The second argument is used as the captcha token: if it is non-empty the SMS is sent with
     * it, otherwise only a failure toast is shown.
     */
    @Override
    public void onValidate(String s, String s1, String s2) {
        Log.d(TAG, "onValidate() called with: s = [" + s + "], s1 = [" + s1 + "], s2 = [" + s2 + "]");
        if (s1.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(
                    UpdatePhoneActivity.this,
                    "api/member/sentSmsCaptcha/ntoken",
                    SessionUtils.getSession(),
                    SessionUtils.getMobile(),
                    "20",
                    s1,
                    SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Cancels the captcha task only while it is running; a task that is pending or finished is
     * left alone.
     */
    @Override
    public void onCancel() {
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            Log.i(TAG, "stop mLoginTask");
            mCaptchaUtils.cancel(true);
        }
    }

    /**
     * Sends the SMS with the key and the typed code from the image dialog; the dialog argument is
     * not used here.
     */
    @Override
    public void getCode(String codeKey, ImageCodeDialog mIcd, String code) {
        ProxyUtils.getHttpProxy().sentSmsCaptcha(
                UpdatePhoneActivity.this,
                "api/member/sentSmsCaptcha/ntoken",
                SessionUtils.getSession(),
                SessionUtils.getMobile(),
                "20",
                codeKey, code,
                SessionUtils.getChannelId());
    }

    @Override
    public void closeWindow() {

    }

    @Override
    protected void onDestroy() {
        // Clearing all queued messages stops the self-rescheduling countdown, so no tick touches
        // the views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
