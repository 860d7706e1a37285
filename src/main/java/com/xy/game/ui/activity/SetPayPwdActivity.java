/*
 * Lets the signed-in user set a payment password after confirming with an SMS code sent to the
 * mobile number stored in the session. Tapping the code button starts an SMS request, and mSending
 * allows only one such request to be pending at a time. A successful reply starts a one-second
 * countdown, driven by mHandler, that keeps the button disabled until it runs out. The confirm
 * button validates the three fields, then submits the phone, code and password Base64-encoded
 * together with session and channel data. On a successful submit the session is marked as having a
 * payment password and the screen closes.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.constant.Constant;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private TextView mTvConfirmChange;
    private EditText mEtMyCode;
    private TextView mTvGetPhoneCode;
    /**
     * Seconds left in the resend countdown; it is reset to 60 whenever it reaches zero.
     */
    private int time = 60;
    /**
     * True while an SMS request is pending; it is cleared by the reply or by an error, so a failed
     * request lets the user tap again.
     */
    private boolean mSending;
    private String mPhone;
    private static final int GET_CODE = 101;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers time, shows it, keeps the button detached and schedules the next
            // tick one second later. When time is already 0 it resets to 60 and reattaches the
            // listener. Starting from 60 the labels run from 59s down to 0s, and the tick after
            // that restores the button, about 61 seconds in all.
            if (msg.what == GET_CODE) {
                if (time > 0) {
                    time--;
                    mTvGetPhoneCode.setText(time + "s");
                    mTvGetPhoneCode.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    time = 60;
                    mTvGetPhoneCode.setText("获取验证码");
                    mTvGetPhoneCode.setOnClickListener(SetPayPwdActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_set_pay_pwd, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // The light status bar flag exists only from API 23, so dark icons on the white bar are
        // set just on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mEtNewPwd = (EditText) findView(R.id.et_new_pwd);
        mEtConfirmPwd = (EditText) findView(R.id.et_confirm_pwd);
        mTvConfirmChange = (TextView) findView(R.id.tv_confirm_change);
        mEtMyCode = (EditText) findView(R.id.et_my_code);
        mTvGetPhoneCode = (TextView) findView(R.id.tv_get_phone_code);
    }

    @Override
    protected void initComponent() {
        mPhone = SessionUtils.getMobile();
    }
    @Override
    protected void showErrorMessage(Integer code, String msg) {
        // Clearing the flag here lets the code button be pressed again after a failed request.
        mSending = false;
        ToastUtils.custom(msg);
    }
    @Override
    protected void initListener() {
        mTvGetPhoneCode.setOnClickListener(this);
        mTvConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is checked before the passwords, so with every field blank the
                // user sees the code message first. Any exception from these checks or from the
                // request ends the click, and the catch below shows its message as a toast.
                try {
                    String pwd = mEtNewPwd.getText().toString().trim();
                    String confrimPwd = mEtConfirmPwd.getText().toString().trim();
                    String code = mEtMyCode.getText().toString().trim();
                    RuleUtils.checkEmpty(code, "验证码不能为空");
                    RuleUtils.checkEmpty(pwd, "请输入密码");
                    RuleUtils.checkEmpty(confrimPwd, "请确认新密码");
                    RuleUtils.checkPwdIsEqual(pwd, confrimPwd);
                    ProxyUtils.getHttpProxy().setOrForgetPayPassword(SetPayPwdActivity.this,
                            "api/member/setOrForgetPayPassword",
                            SessionUtils.getChannelId(),
                            "1",
                            SessionUtils.getSession(),
                            SecurityUtils.encodeBase64String(mPhone),
                            SecurityUtils.encodeBase64String(code),
                            SecurityUtils.encodeBase64String(pwd));
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }

        });
    }

    private void refreshSetOrForgetPayPassword(SmsCaptchaBean smsCaptchaBean) {
        // A code of "1" means success: the session records that a payment password now exists, and
        // then the screen finishes. Any other code shows the server message and leaves the form
        // open.
        if ("1".equals(smsCaptchaBean.getCode())) {
            ToastUtils.custom("设置成功");
            SessionUtils.putHasPayPwd(1);
            finish();
        }else {
            ToastUtils.custom(smsCaptchaBean.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_phone_code:
                // Ignores taps while a previous request is still pending.
                if (mSending) {
                    break;
                }
                mSending = true;
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this,
                        "api/member/sentSmsCaptcha/ntoken",
                        SessionUtils.getSession(),
                        mPhone,
                        Constant.SET_PAY_PWD,
                        SessionUtils.getChannelId());
                break;
        }
    }

    private void refreshSentSmsCaptcha(SmsCaptchaBean smsCaptchaBean) {
        mSending = false;
        // Only a "1" reply starts the countdown; other replies just clear the pending flag.
        if ("1".equals(smsCaptchaBean.getCode())) {
            mHandler.sendEmptyMessageAtTime(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none of them run against views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
