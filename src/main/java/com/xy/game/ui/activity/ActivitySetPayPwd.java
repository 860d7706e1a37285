/*
 * Password-setting screen that inflates its layout and makes the status bar translucent;
 * findWidgets binds a password field and a confirmation field.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.EditText;

import com.zalbetro.game.R;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.ui.base.BaseActivity;

/**
 * 设置支付密码
 */
public class ActivitySetPayPwd extends BaseActivity{

    private EditText mEtPwd;
    private EditText mEtPwdConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_pay_pwd, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }
    @Override
    protected void findWidgets(){

        mEtPwd = (EditText) findView(R.id.et_pwd);
        mEtPwdConfirm = (EditText) findView(R.id.et_pwd_confirm);

    }
}
