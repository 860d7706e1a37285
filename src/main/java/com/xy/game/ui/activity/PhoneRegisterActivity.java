/*
 * Registers a new account by phone number, password and SMS code. Both the get-code and register
 * buttons first ask the server whether the phone is already taken. registOrGetcode records which
 * button started that check, so refreshIsUserPhoneExist then either asks which verification way to
 * use (slide captcha, image code dialog or a direct SMS send) or submits the registration. When an
 * SMS send succeeds, refreshSentSmsCaptcha starts a 60-second countdown driven by mHandler. A
 * successful registration stores the returned account data in the session and finishes with result
 * code 601.
 */
package com.xy.game.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.captcha.CaptchaListener;
import com.xy.game.R;
import com.xy.game.constant.Constant;
import com.xy.game.service.bean.LoginBean;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.intface.ImageCodeInterface;
import com.xy.game.service.utils.CaptchaUtils;
import com.xy.game.service.utils.IntentUtils;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.PrizeDataUtil;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.QiYuUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;
import com.xy.game.ui.widget.ImageCodeDialog;

public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener, CaptchaListener,ImageCodeInterface {

    /**
     * The what value of countdown messages; the handler ignores any other value.
     */
    private static final int GET_CODE = 101;
    private static final String TAG = "PhoneRegisterActivity";

    private TextView mTvUsernameRegister;
    private EditText mPhoneRegisterPhone;
    private EditText mPhoneRegisterPwd;
    private EditText mPhoneRegisterCode;
    private TextView mTvbuttonPhoneRegister;
    private TextView mTvGetCode;
    private CaptchaUtils mCaptchaUtils;

    /**
     * Seconds left in the SMS countdown; the handler lowers it on each tick and puts it back to 60
     * once it reaches zero.
     */
    private int time = 60;
    private String mPhone;
    private String mRegisterPwd;
    private String mCode;
    /**
     * Which button started the phone-exists check: 2 for get-code, 0 for register.
     * refreshIsUserPhoneExist reads it to choose the next request, so it must be set before the
     * check is sent.
     */
    private int registOrGetcode = 0;

    /** handler处理验证码倒计时 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the ticks show 59s down to 0s over 60 seconds and then restore the
            // label and listener on the next tick. The click listener is only detached on the
            // first tick, one second after the send succeeds.
            if (msg.what == GET_CODE) {
                if (time > 0) {
                    time--;
                    mTvGetCode.setText(time+"s");
                    mTvGetCode.setOnClickListener(null);
                    // 延时发送消息重新获取验证码
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    // 重置验证码获取
                    time = 60;
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setOnClickListener(PhoneRegisterActivity.this);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_phone_register,false);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    @Override
    protected void findWidgets() {
        View topLayout = findView(R.id.top_layout);
        // The status bar is made translucent in onCreate, so the top layout gets a top margin
        // equal to the status bar height; the cast requires its parent to be a RelativeLayout.
        if(topLayout != null){

            // 改变控件顶部的 margin
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLayout.getLayoutParams();
            layoutParams.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this),0,0);
            topLayout.setLayoutParams(layoutParams);
        }

        mTvUsernameRegister  = findView(R.id.tv_username_register); /** 用户名注册按钮 */
        mTvGetCode           = findView(R.id.tv_get_code);          /** 获取验证码 */
        mPhoneRegisterPhone  = findView(R.id.phone_register_phone); /** 输入手机号 */
        mPhoneRegisterPwd    = findView(R.id.phone_register_pwd);   /** 输入密码 */
        mPhoneRegisterCode   = findView(R.id.phone_register_code);  /** 输入验证码 */
        mTvbuttonPhoneRegister = findView(R.id.tvbutton_phone_register); /** 注册按钮 */
    }

    @Override
    protected void initListener() {
        mTvGetCode.setOnClickListener(this); /** 获取验证码 */
        mTvbuttonPhoneRegister.setOnClickListener(this); /** 注册按钮 */
        mTvUsernameRegister.setOnClickListener(this); /** 用户名注册*/
        findViewById(R.id.regist_agreement).setOnClickListener(this);
        findViewById(R.id.regist_privacy_agreement).setOnClickListener(this);
    }

    @Override
    protected void initComponent(){
        super.initComponent();
        // The username-register shortcut is shown only when the stored session flag allows it.
        if (SessionUtils.getUsernameRegistFlag()) {
            mTvUsernameRegister.setVisibility(View.VISIBLE);
        } else {
            mTvUsernameRegister.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        try{
            // Every RuleUtils return value is ignored, so a check can only stop a request by
            // throwing; the catch below shows that exception's message as a toast.
            switch (v.getId()) {
                case R.id.tv_get_code: /** 获取验证码 */
                    registOrGetcode = 2;
                    mPhone = mPhoneRegisterPhone.getText().toString().trim();
                    RuleUtils.checkPhoneRegex(mPhone);
                    // Only the phone is checked here; the flow goes on in refreshIsUserPhoneExist
                    // with registOrGetcode set to 2.
                    ProxyUtils.getHttpProxy().isUserPhoneExist(this,"api/member/isUserPhoneExist/ntoken", "true", mPhone, System.currentTimeMillis()+"");  /** 判断手机号是否存在*/
                    break;
                case R.id.tvbutton_phone_register: /** 手机号注册按钮 */
                    registOrGetcode = 0;
                    mPhone = mPhoneRegisterPhone.getText().toString().trim();
                    mRegisterPwd = mPhoneRegisterPwd.getText().toString().trim();
                    mCode        = mPhoneRegisterCode.getText().toString().trim();
                    // 输入规则校验
                    RuleUtils.checkPhoneRegex(mPhone);          // 校验手机号是否符合规则
                    RuleUtils.checkAllSame(mRegisterPwd);       // 校验密码是否为全同数字
                    RuleUtils.checkAllNumber(mRegisterPwd);
                    RuleUtils.checkPwdLength(mRegisterPwd);     // 密码长度校验
                    RuleUtils.checkSMSCaptchaLength(mCode);     // 验证码校验
                    // Registration goes through the same exists check. The values read above stay
                    // in fields for the regist call made later.
                    ProxyUtils.getHttpProxy().isUserPhoneExist(this,"api/member/isUserPhoneExist/ntoken", "true", mPhone, System.currentTimeMillis()+"");  /** 判断手机号是否存在*/
                    break;
                case R.id.regist_agreement:
                    IntentUtils.startAty(this,UserRulesActivity.class);
                    break;
                case R.id.regist_privacy_agreement:
                    // The channel id is appended as the query string of the privacy page.
                    OpenWebUtils.startWebActivity(this,"https://app.portal.example/view/appH5/privacyPolicy.html?"
                            +SessionUtils.getChannelId(),"","h5_page");
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            ToastUtils.custom(e.getMessage());
        }
    }


    /**
     * 手机号是否存在的返回结果
     * @param bean
     */
    private void refreshIsUserPhoneExist(SmsCaptchaBean bean){
        // A code of "1" means the phone is already registered, and the flow stops with a toast.
        // Any other code counts as free.
        if ("1".equals(bean.getCode())) {
            ToastUtils.show("该手机号已存在");
        }else{
            // This has its own try block because it runs outside onClick's catch.
            if(registOrGetcode == 2){
                try {
                    ProxyUtils.getHttpProxy().smsCheckWay(this,"api/member/smsCheckWay/nst",
                            SessionUtils.getChannelId(),"phoneRegister",Constant.PHONE_REGIST);  /** 验证码*/
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }else{
                // Sends the phone, password and code read at the last register click, together
                // with device info, IMEI and channel id.
                ProxyUtils.getHttpProxy().regist(this,"api/member/regist/ntoken", mPhone, mRegisterPwd, mCode,
                        System.currentTimeMillis()+"", SystemUtils.getDeviceInfo(), SystemUtils.getImei(this), "1", SessionUtils.getChannelId());
            }
        }
    }

    /**
     * 验证方式返回结果
     * @param bean
     */
    private void refreshSmsCheckWay(SmsCaptchaBean bean){
        // Only a code of "1" goes on, and any other code shows nothing. The way field selects
        // slide captcha, the image code dialog, or, for any other value, a direct SMS send.
        if("1".equals(bean.getCode())){
            if("slide".equals(bean.getData().getWay())){ //滑动验证码
                Log.d(TAG, "refreshSmsCheckWay() called with: bean = [" + bean + "]");

                // 滑动验证码
                mCaptchaUtils = CaptchaUtils.getInstance(this);
                // The helper is an AsyncTask, as onCancel checks its status. The captcha is
                // started with this activity as its listener, so the outcome arrives in onValidate
                // or onCancel.
                mCaptchaUtils.execute();
                mCaptchaUtils.getCaptcha(this,this).start();

            }else if("img".equals(bean.getData().getWay())){//图形验证码
                // This activity is passed as the ImageCodeInterface, so the code entered in the
                // dialog reaches getCode.
                ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this,this);
                imageCodeDialog.show();
            }else{ //普通验证码
                ProxyUtils.getHttpProxy().sentSmsCaptcha(this,"api/member/sentSmsCaptcha/ntoken",
                        mPhone, Constant.PHONE_REGIST,SessionUtils.getChannelId());  /** 验证码*/
            }
        }
    }

    /**
     * 验证码发送
     */
    private void refreshSentSmsCaptcha(SmsCaptchaBean bean){
        if ("1".equals(bean.getCode())) {
            // Clearing pending ticks first keeps a single countdown running if another send
            // succeeds before the last countdown ended.
            mHandler.removeMessages(GET_CODE);
            mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
            ToastUtils.custom("发送成功");
        }
    }

    /**
     * 用户注册返回结果
     * @param loginBean
     */
    private void refreshRegist(LoginBean loginBean){
        // On success the token, account name, password, balance, mobile, portrait and prove flag
        // are stored in the session before the result is set.
        if (TextUtils.equals("1", loginBean.getCode())) {
            SessionUtils.putSession(loginBean.getData().getToken());
            SessionUtils.putUserAccount(loginBean.getData().getUserName());
            SessionUtils.putLoginPassword(mRegisterPwd);
            SessionUtils.putPtbNum(loginBean.getData().getPtbNum());
            SessionUtils.putMobile(mPhone);
            SessionUtils.putUserPortrait(loginBean.getData().getPortrait());
            SessionUtils.putBindMobileTip(true);
            SessionUtils.setProveFlag(loginBean.getData().getIsProve());
            QiYuUtils.registerQiyu(loginBean);
            PrizeDataUtil.getInstance().setPrizeData(loginBean.getPrizeData());
        }
        // Sets result 601 with a data extra on the launching intent so the caller can tell a phone
        // registration happened. A code other than "1" only shows a failure toast and leaves the
        // screen open.
        if (TextUtils.equals("1", loginBean.getCode())) {
            ToastUtils.custom(loginBean.getMsg());
            Intent intent = getIntent();
            intent.putExtra("data","手机号注册成功");
            setResult(601,intent);
            finish();
        } else {
            ToastUtils.custom("注册失败");
        }
    }

    @Override
    protected void addService() {
    }

    @Override
    protected void removeService() {
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks stops the countdown from updating views after the activity is
        // destroyed.
        mHandler.removeMessages(GET_CODE);
        super.onDestroy();
    }

    @Override
    public void onReady(boolean ready) {

    }

    @Override
    public void onValidate(String result, String validate, String message) {
        // An empty validate string means the slide check failed. A non-empty one is sent with the
        // SMS request.
        if (validate.length() > 0) {
            ProxyUtils.getHttpProxy().sentSmsCaptcha(this,"api/member/sentSmsCaptcha/ntoken",
                    "", mPhone, Constant.PHONE_REGIST,validate,SessionUtils.getChannelId());  /** 验证码*/
        } else {
            ToastUtils.custom("验证失败");
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onCancel() {
        // The captcha task is cancelled only while it is still running.
        if(mCaptchaUtils != null && mCaptchaUtils.getStatus() == AsyncTask.Status.RUNNING){
            mCaptchaUtils.cancel(true);
        }
    }

    @Override
    public void closeWindow() {

    }

    @Override
    public void getCode(String code,ImageCodeDialog imageCodeDialog,String nis) {
        // Sends the SMS request with the image code and the nis value passed back by the dialog.
        ProxyUtils.getHttpProxy().sentSmsCaptcha(this,"api/member/sentSmsCaptcha/ntoken",
                "", mPhone, Constant.PHONE_REGIST,code,nis,SessionUtils.getChannelId());  /** 验证码*/
    }
}
