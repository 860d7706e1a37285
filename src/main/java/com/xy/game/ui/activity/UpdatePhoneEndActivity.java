/*
 * Binds a new mobile number after the old one has been verified: the user types the new number,
 * requests a code for it and submits both. Requesting a code validates the number, stores it in
 * mPhone and asks the server which check to run; refreshSmsCheckWay then starts a slide captcha,
 * shows an image-code dialog or sends the SMS, and every send path targets mPhone. A send with
 * code "1" starts the same 60-second countdown on mHandler that locks the get-code view.
 * Confirming re-reads the number, calls bindOrUpdateUserPhone in update mode, and on code "1"
 * saves the number to the session and closes.
 */
package com.xy.game.ui.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nis.captcha.CaptchaListener;
import com.xy.game.R;
import com.xy.game.constant.Constant;
import com.xy.game.service.bean.GameGiftBean;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.intface.ImageCodeInterface;
import com.xy.game.service.utils.CaptchaUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ImageCodeDialog;

/**
 * Describe: 绑定新手机号
 */

public class UpdatePhoneEndActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {
    private EditText mEtMyPhone;
    private EditText mEtMyCode;
    private TextView mTvGetPhoneCode;
    private TextView mTvBindPhone;
    /**
     * Number last read from the phone field, set on each get-code or confirm tap; the SMS sends
     * and the session update after binding use this value, not the field's current text.
     */
    private String mPhone;
    private String mCode;
    /**
     * 滑动验证
     */
    private CaptchaUtils mCaptchaUtils;
    /**
     * Message id for countdown ticks.
     */
    private static final int GET_CODE = 101;
    /**
     * Seconds left in the resend lock, restored to 60 when a round ends.
     */
    private int time = 60;
    /**
     * Ticks with time above zero show the remaining seconds and keep the get-code view
     * unclickable, rescheduling themselves a second apart; the tick at zero resets time to 60 and
     * restores the label and listener.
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
                    mTvGetPhoneCode.setOnClickListener(UpdatePhoneEndActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_update_phone_one, true);

        // 更改状态栏颜色（白色）
        StatusBarCompat.setStatusBarColor(this, 0xffffffff);
        // The light-status-bar flag darkens the status bar icons so they can be read on the white
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上可以更改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mEtMyPhone = findView(R.id.et_my_phone);
        mEtMyCode = findView(R.id.et_my_code);
        mTvGetPhoneCode = findView(R.id.tv_get_phone_code);
        mTvBindPhone = findView(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {

        mTvGetPhoneCode.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    /**
     * Server errors are reported as a plain toast of the message; the code argument is ignored.
     */
    @Override
    protected void showErrorMessage(Integer code, String msg) {
        ToastUtils.custom(msg);
    }

    @Override
    public void onClick(View view) {
        // Any exception in either branch becomes a toast of its message and stops that branch
        // before its request.
        try {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    // The phone text is not trimmed while the code is, so spaces around the number
                    // reach checkPhoneRegex as typed.
                    mPhone = mEtMyPhone.getText().toString();
                    mCode = mEtMyCode.getText().toString().trim();
                    RuleUtils.checkEmpty(mCode, "验证码不能为空");
                    RuleUtils.checkPhoneRegex(mPhone);
                    // Uses the number read in this tap, which differs from the one the code was
                    // sent to if the field was edited after requesting it. The current time in
                    // milliseconds goes as a string, with device info last.
                    ProxyUtils.getHttpProxy().bindOrUpdateUserPhone(
                            UpdatePhoneEndActivity.this,
                            "api/member/bindOrUpdateUserPhone",
                            SessionUtils.getChannelId(),
                            SessionUtils.getSession(),
                            mPhone,
                            "",
                            mCode,
                            "" + System.currentTimeMillis(),
                            "update",
                            "1",
                            SystemUtils.getDeviceInfo());
                    break;
                case R.id.tv_get_phone_code:
                    // The number is validated and stored before asking for the check, because
                    // every later send path reads mPhone.
                    mPhone = mEtMyPhone.getText().toString();
                    RuleUtils.checkPhoneRegex(mPhone);
                    ProxyUtils.getHttpProxy().smsCheckWay(
                            UpdatePhoneEndActivity.this,
                            "api/member/smsCheckWay/nst",
                            SessionUtils.getChannelId(),
                            "updatePhone",
                            Constant.CHANGE_PHONE);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * On code "1" clears any pending tick and starts the countdown from the current value of time.
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            mHandler.removeMessages(GET_CODE);
            // An absolute uptime of 1000 ms is already past, so the first tick runs immediately
            // and the view shows 59s at once.
            mHandler.sendEmptyMessageAtTime(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    /**
     * On code "1" saves mPhone, the number read at the confirm tap, as the session mobile before
     * closing; any other code does nothing here.
     */
    private void refreshBindOrUpdateUserPhone(GameGiftBean gameGiftBean) {
        if ("1".equals(gameGiftBean.getCode())) {
            ToastUtils.custom("绑定成功");
            SessionUtils.putMobile(mPhone);
            finish();
        }
    }

    /**
     * Same choice as on the first screen, but the direct send goes to mPhone with
     * Constant.CHANGE_PHONE instead of the bound mobile; getData() must be non-null once the code
     * is "1".
     */
    private void refreshSmsCheckWay(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            if ("slide".equals(smsCaptchaBean.getData().getWay())) {
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.execute();
                mCaptchaUtils.getCaptcha(UpdatePhoneEndActivity.this, UpdatePhoneEndActivity.this).start();
            } else if ("img".equals(smsCaptchaBean.getData().getWay())) {
                new ImageCodeDialog(this, this).show();
            } else {
                ProxyUtils.getHttpProxy().sentSmsCaptcha(
                        UpdatePhoneEndActivity.this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),
                        mPhone,
                        Constant.CHANGE_PHONE,
                        SessionUtils.getChannelId());
            }
        }
    }

    @Override
    public void onReady(boolean b) {

    }

    /**
     * A non-empty second argument is sent as the captcha token with mPhone; an empty one only
     * shows a failure toast.
     */
    @Override
    public void onValidate(String s, String s1, String s2) {
        if (s1.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(
                    UpdatePhoneEndActivity.this,
                    "api/member/sentSmsCaptcha/ntoken",
                    SessionUtils.getSession(),
                    mPhone,
                    Constant.CHANGE_PHONE,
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
     * Stops the captcha task only while it is running.
     */
    @Override
    public void onCancel() {
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            mCaptchaUtils.cancel(true);
        }
    }

    /**
     * Sends the SMS to mPhone with the dialog's key and typed code; the dialog reference is not
     * used.
     */
    @Override
    public void getCode(String codeKey, ImageCodeDialog mIcd, String code) {
        ProxyUtils.getHttpProxy().sentSmsCaptcha(
                UpdatePhoneEndActivity.this,
                "api/member/sentSmsCaptcha/ntoken",
                SessionUtils.getSession(),
                mPhone,
                Constant.CHANGE_PHONE,
                codeKey, code,
                SessionUtils.getChannelId());
    }

    @Override
    public void closeWindow() {

    }

    @Override
    protected void onDestroy() {
        // Drops every pending tick so the countdown cannot update views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
