/*
 * Final step of a password reset: the user enters a new password twice, RuleUtils checks its
 * length and that both entries match, and the request is sent with the "sms" code and "phone"
 * number passed in the intent. A failed check shows its message as a toast and sends nothing.
 * refreshForgetPassword closes the page once the server returns code "1".
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xy.game.R;
import com.xy.game.service.bean.SmsCaptchaBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * 输入密码页面
 */
public class InputPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPwd;
    private EditText mEtPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_find_pwd_confirm, true);
    }

    @Override
    protected void findWidgets() {
        mEtPwd = (EditText) findView(R.id.et_pwd);
        mEtPwdConfirm = (EditText) findView(R.id.et_pwd_confirm);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_confirm_modify).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            // Both entries are trimmed before checking, so surrounding spaces are not part of the
            // password.
            String pwd = mEtPwd.getText().toString().trim();
            String pwdConfirm = mEtPwdConfirm.getText().toString().trim();
            RuleUtils.checkPwdLength(pwd);
            RuleUtils.checkPwdIsEqual(pwd, pwdConfirm);
            ProxyUtils.getHttpProxy().forgetPassword(this, "api/member/forgetPassword/ntoken",
                    getIntent().getStringExtra("sms"),
                    getIntent().getStringExtra("phone"),
                    pwd,
                    "1",
                    System.currentTimeMillis() + "",
                    SessionUtils.getChannelId());
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    /**
     * Any code other than "1" leaves the page open with no message.
     */
    private void refreshForgetPassword(SmsCaptchaBean bean) {
        if ("1".equals(bean.getCode())) {
            ToastUtils.custom("提交成功");
            finish();
        }
    }


}
