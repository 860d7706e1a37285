/*
 * Lets the user edit their nickname and save it on the server under the current session. onClick
 * reads the field and runs the checks before sending the request. refreshSaveNickname handles the
 * reply: on success it finishes the screen and stores the returned nickname locally.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xw.repo.xedittext.XEditText;
import com.xy.game.R;
import com.xy.game.service.bean.QiNiuBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

public class ActivityChangeUsername extends BaseActivity implements View.OnClickListener {

    private XEditText mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_change_username, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.save_user_name).setOnClickListener(this);
    }

    @Override
    protected void findWidgets() {
        mUserName = findView(R.id.user_name);
    }

    @Override
    public void onClick(View v) {
        // Any exception in this branch, such as one from a failing check, stops the code before
        // the request and shows its message as a toast.
        try {
            switch (v.getId()) {
                case R.id.save_user_name:
                    String name = mUserName.getText().toString();
                    RuleUtils.checkEmpty(name, "请输入昵称");
                    RuleUtils.checkLength(name, 2, 30);
                    ProxyUtils.getHttpProxy().saveNickname(this, "api/member/portrait/saveNickname", SessionUtils.getSession(), name);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    private void refreshSaveNickname(QiNiuBean qiNiuBean) {
        if ("1".equals(qiNiuBean.getCode())) {
            // finish only schedules closing the screen, so the nickname from the response data is
            // still stored after it.
            finish();
            SessionUtils.putNickName(qiNiuBean.getData().getNickName());
        }
        // The server's message is shown as a toast on success and on failure alike.
        ToastUtils.custom(qiNiuBean.getMsg());
    }
}
