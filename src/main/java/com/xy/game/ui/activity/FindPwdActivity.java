/*
 * Runs the phone-and-SMS step of password recovery ("找回密码" means "find password"). Tapping
 * get-code validates the phone and asks the server which check to run. refreshSmsCheckWay then
 * starts a slider captcha (answered in onValidate), an image-code dialog (answered in getCode), or
 * sends the SMS directly. A successful send starts a 60-second countdown on mHandler. The
 * next-step button validates the phone and code, and a successful checkSms opens InputPwdActivity.
 * mPhone is stored in onClick and reused by every later send, so each send uses the number typed
 * at the last click.
 */
package com.xy.game.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nis.captcha.CaptchaListener;
import com.xy.game.R;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.intface.ImageCodeInterface;
import com.xy.game.service.utils.CaptchaUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ParamUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ImageCodeDialog;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, CaptchaListener, ImageCodeInterface {

    private EditText mEtPhone;
    private EditText mEtSms;
    private TextView mGetCode;
    private TextView mTvNextStep;
    /**
     * Seconds left on the resend countdown. It is reset to 60 only when the countdown reaches the
     * end.
     */
    private int time = 60;
    private static final int GET_CODE = 101;
    private String mPhone;
    private String mSms;
    private CaptchaUtils mCaptchaUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_find_pwd, true);
    }

    @Override
    protected void findWidgets() {
        mEtPhone = (EditText) findView(R.id.et_phone);
        mEtSms = (EditText) findView(R.id.et_sms);
        mGetCode = (TextView) findView(R.id.get_code);
        mTvNextStep = (TextView) findView(R.id.tv_next_step);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mGetCode.setOnClickListener(this);
        mTvNextStep.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.get_code:
                    mPhone = mEtPhone.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    // The same "30" is passed to every SMS request on this screen.
                    ProxyUtils.getHttpProxy().smsCheckWay(this, "api/member/smsCheckWay/nst", SessionUtils.getChannelId(), "findPwd", "30");
                    break;
                case R.id.tv_next_step:
                    mPhone = mEtPhone.getText().toString().trim();
                    mSms = mEtSms.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    RuleUtils.checkSMSCaptchaLength(mSms);
                    // The current time in milliseconds is sent as a decimal string.
                    ProxyUtils.getHttpProxy().checkSms(this, "api/member/checkSms/ntoken", "", mPhone, "30", mSms, System.currentTimeMillis() + "");
                    break;
            }

        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * A reply code other than "1" is ignored without any message to the user.
     */
    private void refreshSmsCheckWay(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            if ("slide".equals(smsCaptchaBean.getData().getWay())) {
                // The slider captcha's result arrives through the CaptchaListener callbacks on
                // this activity, mainly onValidate.
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                mCaptchaUtils.execute();
                mCaptchaUtils.getCaptcha(this, this).start();
            } else if ("img".equals(smsCaptchaBean.getData().getWay())) {
                // The dialog reports the typed image code back through getCode.
                new ImageCodeDialog(this, this).show();
            } else {
                // No extra check was asked for, so the SMS is requested right away using only
                // phone, "30" and channel.
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", mPhone, "30", SessionUtils.getChannelId());
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_CODE) {
                // Trace: the first tick comes 1s after a send and takes 60 to 59, showing "59s".
                // The 60th tick shows "0s". The 61st tick resets the counter to 60, restores the
                // label and reattaches the click listener.
                if (time > 0) {
                    time--;
                    mGetCode.setText(time + "s");
                    // Detaching the listener on each tick stops the button from requesting another
                    // code while the countdown runs. Until the first tick, the button can still be
                    // tapped.
                    mGetCode.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    time = 60;
                    mGetCode.setText("获取验证码");
                    mGetCode.setOnClickListener(FindPwdActivity.this);
                }
            }
        }
    };

    private void refreshSentSmsCaptcha(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            // Removing the pending tick first keeps two chains from running at double speed. time
            // is not reset, though, so a second send continues from the current count.
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    private void refreshCheckSms(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            // The phone and SMS code are passed on to the next screen, and this screen is finished
            // so Back does not return to it.
            IntentUtils.startAty(this, InputPwdActivity.class, ParamUtils.build().put("phone", mPhone)
                    .put("sms", mSms).create());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the handler does not update views after the activity is
        // destroyed.
        mHandler.removeMessages(GET_CODE);
        super.onDestroy();
    }

    @Override
    public void onReady(boolean ready) {
    }

    @Override
    public void onValidate(String result, String validate, String message) {
        // An empty validate string means the slider check failed, shown as "验证失败" ("verification
        // failed").
        if (validate.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken",
                    "", mPhone, "30", validate, SessionUtils.getChannelId());
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onCancel() {
        // Only a captcha task that is still running is cancelled.
        if (null != mCaptchaUtils && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING) {
            mCaptchaUtils.cancel(true);
        }
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void getCode(String code, ImageCodeDialog dialog, String smsToken) {
        // Sends the SMS request with the typed image code and the token supplied by the dialog.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                "api/member/sentSmsCaptcha/ntoken", "", mPhone, "30", code, smsToken, SessionUtils.getChannelId());
    }

    @Override
    public void closeWindow() {

    }


}
