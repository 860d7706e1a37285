/*
 * A phone-number login screen with two modes held in flag: SMS code (0, the default) and password
 * (1). onClick routes every tap, runs RuleUtils checks on the typed input, and sends requests
 * through ProxyUtils.getHttpProxy(). If a check or call throws, the catch at the end of onClick
 * shows the exception message as a toast. A successful reply is stored through SessionUtils; when
 * the screen was opened with extra from="WebviewActivity", the token is also returned with result
 * 124 before the screen finishes. mHandler and time together drive a one-tick-per-second countdown
 * on the get-code button after a code is sent.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.LoginBean;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.QiYuUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;
import com.xy.game.ui.base.BaseActivity;

public class LoginActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Message id for one countdown tick; each tick re-posts itself one second later until time
     * reaches 0.
     */
    private static final int GET_CODE = 0x65;
    /**验证码倒计时的Handler*/
    private Handler mHandler;
    private RelativeLayout mNumCodeLogin;
    private RelativeLayout mNumPwbLogin;
    private RelativeLayout mCodeLayout;
    private RelativeLayout mPwdLayout;
    private TextView mNumCodeLoginText;
    private TextView mNumCodeLoginLine;
    private TextView mNumPwbLoginText;
    private TextView mNumPwbLoginLine;
    private TextView mLogin;
    private TextView mForgetPwd;
    private TextView mGetCode;
    private EditText mPhoneNumber;
    private EditText mCode;
    private EditText mPwd;
    /**
     * 标记 flag 为0代表为默认的验证码登录,flag 为1的时候则为密码登录
     */
    private int flag = 0;
    /**
     * 发送验证码的倒计时时间
     */
    private int time = 60;

    /**
     * The Handler is built with no Looper argument, so it is bound to the thread running onCreate,
     * the UI thread, which lets handleMessage touch mGetCode directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_login_new, true);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_CODE:
                        // Starting from time = 60, the first tick shows "59s" and the last shows
                        // "0s". One tick later the else branch resets time to 60 and restores the
                        // label, so the button is re-enabled about 61 seconds after the first
                        // tick.
                        if(time > 0){
                            time--;
                            mGetCode.setText(time + "s");
                            // Removing the listener makes taps during the countdown do nothing.
                            // Only the else branch attaches it again.
                            mGetCode.setOnClickListener(null);
                            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                        }else{
                            time = 60;
                            mGetCode.setText("获取验证码");
                            mGetCode.setOnClickListener(LoginActivityNew.this);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown cannot touch mGetCode after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void addService() {

    }

    @Override
    protected void removeService() {

    }

    @Override
    protected void findWidgets() {
        RelativeLayout top_layout = findView(R.id.top_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
        top_layout.setLayoutParams(layoutParams);
        mNumCodeLogin = findView(R.id.num_code_login);
        mNumPwbLogin = findView(R.id.num_pwb_login);
        mCodeLayout = findView(R.id.code_layout);
        mPwdLayout = findView(R.id.pwd_layout);
        mNumCodeLoginText = findView(R.id.num_code_login_text);
        mNumCodeLoginLine = findView(R.id.num_code_login_line);
        mNumPwbLoginText = findView(R.id.num_pwb_login_text);
        mNumPwbLoginLine = findView(R.id.num_pwb_login_line);
        mLogin = findView(R.id.login);
        mForgetPwd = findView(R.id.forget_pwd);
        mGetCode = findView(R.id.get_code);
        mPhoneNumber = findView(R.id.phone_number);
        mCode = findView(R.id.code);
        mPwd = findView(R.id.pwd);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mNumCodeLogin.setOnClickListener(this);
        mNumPwbLogin.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        // The register view is looked up here only to attach the listener and is not kept in a
        // field.
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.num_code_login:
                    //什么都不做
                    if(flag == 0){
                        return;
                    }
                    //点击了验证码登录
                    flag = 0;
                    // Selected mode gets title_color and a visible underline, the other mode goes
                    // gray with no underline. Only the matching input layout is shown; the phone
                    // field stays visible in both modes.
                    mNumCodeLoginText.setTextColor(UiUtils.getColor(R.color.title_color));
                    mNumCodeLoginLine.setVisibility(View.VISIBLE);
                    mNumPwbLoginText.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                    mNumPwbLoginLine.setVisibility(View.GONE);
                    mCodeLayout.setVisibility(View.VISIBLE);
                    mPwdLayout.setVisibility(View.GONE);
                    break;
                case R.id.num_pwb_login:
                    //什么都不做
                    if(flag == 1){
                        return;
                    }
                    //点击的密码登录
                    flag = 1;
                    // Mirror of the SMS-code branch. The early return above skips this when
                    // password mode is already active.
                    mNumCodeLoginText.setTextColor(UiUtils.getColor(R.color.gray_text_color));
                    mNumCodeLoginLine.setVisibility(View.GONE);
                    mNumPwbLoginText.setTextColor(UiUtils.getColor(R.color.title_color));
                    mNumPwbLoginLine.setVisibility(View.VISIBLE);
                    mCodeLayout.setVisibility(View.GONE);
                    mPwdLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.get_code:
                    //点击的获取验证码按钮
                    String phoneNum = mPhoneNumber.getText().toString().trim();
                    // If the phone number check throws, the request below is not sent.
                    RuleUtils.checkPhoneRegex(phoneNum);
                    // The countdown is not started here. It starts in refreshSentSmsCaptcha only
                    // after a reply with code "1".
                    ProxyUtils.getHttpProxy().sentSmsCaptcha(this, "api/member/sentSmsCaptcha/ntoken", phoneNum, "20", SessionUtils.getChannelId());
                    break;
                case R.id.forget_pwd:
                    //点击的忘记密码
                    IntentUtils.startAty(this, FindPwdActivity.class);
                    break;
                case R.id.login:
                    //点击的是登录
                    phoneNum = mPhoneNumber.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(phoneNum);
                    // flag decides which field is checked and sent. Both values reach login() as
                    // its second argument, and login() reads flag again to pick the endpoint.
                    if(flag == 0){
                        String code = mCode.getText().toString().trim();
                        RuleUtils.checkSMSCaptchaLength(code);
                        login(phoneNum, code);
                    }else{
                        String pwd = mPwd.getText().toString().trim();
                        RuleUtils.checkEmpty(pwd, "密码不能为空");
                        login(phoneNum, pwd);
                    }
                    break;
                case R.id.tv_register:
                    // Request code 600 is the one onActivityResult matches against.
                    IntentUtils.startAtyForResult(this, PhoneRegisterActivity.class, 600);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message becomes the user-facing toast, so messages thrown by the
            // RuleUtils checks are what the user reads.
            ToastUtils.custom(e.getMessage());
        }
    }


    /**
     * Clearing any queued tick before posting a new one keeps a second success from starting a
     * parallel chain. Two chains would make time drop by 2 every second.
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    /**
     * 获取登录返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 601 from the register screen closes this screen. When the caller is
        // WebviewActivity, the token is read from SessionUtils, not from the returned Intent.
        if (requestCode == 600 && resultCode == 601) {
            if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) {
                Intent intent = new Intent();
                intent.putExtra("token", SessionUtils.getSession());
                setResult(124, intent);
            }
            this.finish();
        }
    }

    /**
     * In SMS mode pwd holds the SMS code. The password endpoint gets an empty string and the
     * current epoch milliseconds as a string, where the SMS endpoint gets device info.
     */
    private void login(String phoneNum, String pwd) {
        if(flag == 0){
            ProxyUtils.getHttpProxy().smsLogin(this, "api/login/smsLogin", SessionUtils.getChannelId(), "1", phoneNum, SystemUtils.getImei(this), SystemUtils.getDeviceInfo(), pwd);
        }else{
            ProxyUtils.getHttpProxy().login(this, "api/member/login/ntoken", SessionUtils.getChannelId(), "1", phoneNum, pwd, "", SystemUtils.getImei(this), System.currentTimeMillis() + "");
        }
    }

    /**
     * Only reply code "1" counts as success. Any other code toasts the server message and leaves
     * the screen open for another try.
     */
    private void refreshLogin(LoginBean bean) {
        if (TextUtils.equals("1", bean.getCode())) {

            SessionUtils.putSession(bean.getData().getToken());
            SessionUtils.putUserAccount(bean.getData().getUserName());
            SessionUtils.putPtbNum(bean.getData().getPtbNum());
            SessionUtils.putMobile(bean.getData().getMobile());
            SessionUtils.setRealName(bean.getData().getRealName());
            SessionUtils.setCardId(bean.getData().getCardId());
            SessionUtils.setProveFlag(bean.getData().getIsProve());
            SessionUtils.putUserPortrait(bean.getData().getPortrait());
            SessionUtils.putHasPayPwd(bean.getData().getHasPayPwd());

            //保存绑定手机标志
            if (StringUtils.isEmpty(bean.getData().getMobile())) {
                // Stores false when the reply's mobile is empty and true otherwise, so the
                // bind-mobile flag follows the account's mobile field.
                SessionUtils.putBindMobileTip(false);
            } else {
                SessionUtils.putBindMobileTip(true);
            }
            ToastUtils.custom(bean.getMsg());
            // Without from="WebviewActivity" the screen finishes without calling setResult, so the
            // caller gets the default result and no token.
            if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) {
                Intent intent = new Intent();
                intent.putExtra("token", bean.getData().getToken());
                setResult(124, intent);
            }
            QiYuUtils.registerQiyu(bean);
            // Session fields are written before finish(), so the next screen reads the new login.
            this.finish();
        } else {
            ToastUtils.custom(bean.getMsg());
        }

    }
    /**
     * SMS-login reply. It stores the same fields as refreshLogin, and
     * shows no toast. A reply code other than "1" leaves the page open with no message.
     */
    private void refreshSmsLogin(LoginBean bean) {
        if (TextUtils.equals("1", bean.getCode())) {
            SessionUtils.putSession(bean.getData().getToken());
            SessionUtils.putUserAccount(bean.getData().getUserName());
            SessionUtils.putPtbNum(bean.getData().getPtbNum());
            SessionUtils.putMobile(bean.getData().getMobile());
            SessionUtils.setRealName(bean.getData().getRealName());
            SessionUtils.setCardId(bean.getData().getCardId());
            SessionUtils.setProveFlag(bean.getData().getIsProve());
            SessionUtils.putUserPortrait(bean.getData().getPortrait());
            SessionUtils.putHasPayPwd(bean.getData().getHasPayPwd());
            //保存绑定手机标志
            if (StringUtils.isEmpty(bean.getData().getMobile())) {
                SessionUtils.putBindMobileTip(false);
            } else {
                SessionUtils.putBindMobileTip(true);
            }
            if ("WebviewActivity".equals(getIntent().getStringExtra("from"))) {
                Intent intent = new Intent();
                intent.putExtra("token", bean.getData().getToken());
                setResult(124, intent);
            }
            QiYuUtils.registerQiyu(bean);
            this.finish();
        }

    }



}
