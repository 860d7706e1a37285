/*
 * Binds or updates the user's phone number, guarded by an SMS code. Tapping the code button
 * validates the phone and asks the server which check to use; refreshSmsCheckWay then runs a slide
 * captcha, shows an image-code dialog, or requests the SMS directly, and the captcha paths request
 * it later from onValidate or getCode. mPhone is captured on each tap and reused by these later
 * calls, so it must be set before any of them. mHandler drives a 60-second resend countdown on the
 * code button, and a successful bind stores the number in the session and closes the screen.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {
    private EditText mEtMyPhone;
    private EditText mEtMyCode;
    private TextView mTvGetPhoneCode;
    private TextView mTvBindPhone;
    private EditText mEtMyPwd;
    /**
     * Phone number read at the last button tap; later callbacks send this value, not the current
     * field text.
     */
    private String mPhone;
    private static final int GET_CODE = 101;
    /**
     * Seconds left on the resend countdown; reset to 60 when it reaches zero.
     */
    private int time = 60;
    private CaptchaUtils mCaptchaUtils;
    private String codeKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bind_phone, true);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE);
        // On API 23 and above the light-status-bar flag switches the status-bar icons to dark so
        // they stay visible on the white bar.
        if (Build.VERSION.SDK_INT>=23){
            Window window = getWindow();
            View decorView = window.getDecorView();
            //状态栏使用深色图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void findWidgets() {
        mEtMyPhone = (EditText) findView(R.id.et_my_phone);
        mEtMyCode = (EditText) findView(R.id.et_my_code);
        mTvGetPhoneCode = (TextView) findView(R.id.tv_get_phone_code);
        mTvBindPhone = (TextView) findView(R.id.tv_bind_phone);
        mEtMyPwd = (EditText) findView(R.id.et_my_pwd);
    }
    @Override
    protected void initListener() {
        mTvGetPhoneCode.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
    }

    @Override
    protected void showErrorMessage(Integer errCode, String errMsg) {
        ToastUtils.custom(errMsg);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    public void closeWindow() {

    }

    @Override
    public void onReady(boolean ready) {

    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown in either branch, such as a failed RuleUtils check, stops the
        // request, and its message is shown as a toast.
        try {
            switch (v.getId()) {
                case R.id.tv_get_phone_code:
                    mPhone = mEtMyPhone.getText().toString();
                    RuleUtils.checkPhoneRegex(mPhone);
                    // Only the check method is requested here; the SMS itself is requested after
                    // refreshSmsCheckWay picks a path.
                    ProxyUtils.getHttpProxy().smsCheckWay(this, "api/member/smsCheckWay/nst", SessionUtils.getChannelId(), "updatePhone", "20");
                    break;
                case R.id.tv_bind_phone:
                    mPhone = mEtMyPhone.getText().toString();
                    String code = mEtMyCode.getText().toString().trim();
                    String pwd = mEtMyPwd.getText().toString().trim();
                    RuleUtils.checkEmpty(code, "验证码不能为空");
                    RuleUtils.checkPhoneRegex(mPhone);
                    // pwd is trimmed but not validated here; the "flag" extra from the launching
                    // intent and a millisecond timestamp are sent with it.
                    ProxyUtils.getHttpProxy().bindOrUpdateUserPhone(this, "api/member/bindOrUpdateUserPhone", SessionUtils.getChannelId(), SessionUtils.getSession(), mPhone, pwd
                            , code,  System.currentTimeMillis()+"",getIntent().getStringExtra("flag"),"1" ,  SystemUtils.getDeviceInfo());
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each GET_CODE message with time above zero decrements it, shows the remaining
            // seconds, detaches the click listener and reposts itself a second later; from 60 this
            // runs 60 ticks, and the next message resets the label and restores the listener.
            if (msg.what == GET_CODE) {
                if (time > 0) {
                    time--;
                    mTvGetPhoneCode.setText(time + "s");
                    mTvGetPhoneCode.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    time = 60;
                    mTvGetPhoneCode.setText("获取验证码");
                    mTvGetPhoneCode.setOnClickListener(BindPhoneActivity.this);
                }
            }
        }
    };


    /**
     * Acts only when the response code is "1": "slide" starts the captcha task with this activity
     * as listener, "img" shows an image-code dialog that calls back into getCode, and any other
     * way requests the SMS at once.
     */
    private void refreshSmsCheckWay(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            if ("slide".equals(bean.getData().getWay())) {
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.execute();
                mCaptchaUtils.getCaptcha(this,this).start();
            } else if ("img".equals(bean.getData().getWay())) {
                ImageCodeDialog mImageCodeDialog = new ImageCodeDialog(this, this);
                mImageCodeDialog.show();
            } else {
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", SessionUtils.getSession(), mPhone, Constant.BIND_PHONE, SessionUtils.getChannelId());
            }
        }
    }

    /**
     * On code "1" it clears any pending countdown message before queuing a new one, so only the
     * new message drives the countdown, then toasts success.
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageAtTime(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    /**
     * On code "1" it saves the bound number and the bind-tip flag to the session before finishing.
     */
    private void refreshBindOrUpdateUserPhone(GameGiftBean bean) {
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("绑定成功");
            SessionUtils.putMobile(mPhone);
            SessionUtils.putBindMobileTip(true);
            finish();
        }
    }

    @Override
    public void getCode(String key, ImageCodeDialog d, String code) {
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", SessionUtils.getSession(), mPhone, Constant.BIND_PHONE, key, code, SessionUtils.getChannelId());
    }

    @Override
    public void onValidate(String result, String validate, String message) {
        // An empty validate string means the slide check did not pass, so no SMS is requested.
        if (validate.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", SessionUtils.getSession(), mPhone, Constant.BIND_PHONE,validate,SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }

    }

    @Override
    public void onCancel() {
        // Cancels the captcha task only while it is still running.
        if (mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            mCaptchaUtils.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping all queued messages stops the countdown from touching views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
