/*
 * Changes the signed-in user's login password after confirming an SMS code sent to the session
 * mobile. The get-code view sends the SMS straight away with Constant.SET_PWD, with no captcha
 * step, and a send with code "1" starts a 60-second countdown on mHandler that keeps the view
 * unclickable. The confirm view has its own listener that checks the code and both password
 * fields, then calls updatePassword. refreshUpdatePassword finishes on code "1" and otherwise
 * shows the server's message.
 */
package com.xy.game.ui.activity;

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
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * Describe: 修改密码
 */

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private TextView mTvConfirmChange;
    private TextView mTvGetPhoneCode;
    private EditText mEtMyCode;
    private String mPhone;
    private static final int GET_CODE = 101;
    /**
     * Seconds left before another code can be requested; back to 60 after each round.
     */
    private int time = 60;
    /**
     * Each tick above zero decrements time, shows it and keeps the get-code view unclickable, a
     * second apart; the tick at zero restores the label and the listener.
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
                    mTvGetPhoneCode.setOnClickListener(UpdatePwdActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_update_pwd, true);

        // 更改状态栏颜色（白色）
        StatusBarCompat.setStatusBarColor(this, 0xffffffff);
        // Dark status bar icons keep them readable on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上可以更改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mEtNewPwd = findView(R.id.et_new_pwd);
        mEtConfirmPwd = findView(R.id.et_confirm_pwd);
        mTvConfirmChange = findView(R.id.tv_confirm_change);
        mEtMyCode = findView(R.id.et_my_code);
        mTvGetPhoneCode = findView(R.id.tv_get_phone_code);
    }

    @Override
    protected void showErrorMessage(Integer code, String msg) {
        ToastUtils.custom(msg);
    }

    @Override
    protected void initListener() {

        mTvGetPhoneCode.setOnClickListener(this);
        // The confirm view gets its own listener, so the activity's onClick only handles the
        // get-code view.
        mTvConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order code, new password, confirmation, then equality; any
                // exception is shown as a toast of its message and the request is skipped.
                try {
                    String mNewPwd = mEtNewPwd.getText().toString().trim();
                    String mConfirmPwd = mEtConfirmPwd.getText().toString().trim();
                    String mCode = mEtMyCode.getText().toString().trim();

                    RuleUtils.checkEmpty(mCode, "验证码不能为空");
                    RuleUtils.checkEmpty(mNewPwd, "请输入密码");
                    RuleUtils.checkEmpty(mConfirmPwd, "请确认新密码");
                    RuleUtils.checkPwdIsEqual(mNewPwd, mConfirmPwd);

                    // The number sent is the session mobile, the same source onClick uses when
                    // sending the code.
                    ProxyUtils.getHttpProxy().updatePassword(
                            UpdatePwdActivity.this,
                            "api/login/updateLoginPassword",
                            SessionUtils.getMobile(),
                            mCode,
                            mNewPwd,
                            mConfirmPwd,
                            SessionUtils.getChannelId(),
                            "1");
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the SMS results, a failed change is reported with the server's message instead of
     * staying silent.
     */
    private void refreshUpdatePassword(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            ToastUtils.custom("修改成功");
            finish();
        } else {
            ToastUtils.custom(smsCaptchaBean.getMsg());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_phone_code) {
            // No input is needed here: the code goes to the session mobile, read again on each
            // tap.
            mPhone = SessionUtils.getMobile();
            ProxyUtils.getHttpProxy().sentSmsCaptcha(
                    UpdatePwdActivity.this,
                    "api/member/sentSmsCaptcha/ntoken",
                    mPhone,
                    Constant.SET_PWD,
                    SessionUtils.getChannelId());
        }
    }

    /**
     * On code "1" clears any pending tick and starts the countdown.
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean smsCaptchaBean) {
        if ("1".equals(smsCaptchaBean.getCode())) {
            mHandler.removeMessages(GET_CODE);
            // Uptime 1000 ms has already passed, so the first tick is handled immediately and
            // shows 59s.
            mHandler.sendEmptyMessageAtTime(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes queued ticks so the countdown stops with the activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
