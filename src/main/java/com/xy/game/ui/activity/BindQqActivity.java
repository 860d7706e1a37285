/*
 * Binds a QQ number to the user's account: the bind button trims the input, checks it with
 * RuleUtils, and sends it with the session, channel and device info. A failed check or other
 * exception is shown as a toast, and on a "1" response code refreshBindQq toasts the server's
 * message.
 */
package com.xy.game.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GameGiftBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

public class BindQqActivity extends BaseActivity {
    private TextView mEtBindQq;
    private TextView mTvBindQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_bind_qq, true);
        StatusBarCompat.translucentStatusBar(this, false);

    }

    @Override
    protected void findWidgets() {
        mEtBindQq = (TextView) findView(R.id.et_my_qq);
        mTvBindQq = (TextView) findView(R.id.tv_bind_qq);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The text is trimmed before both the check and the request, so surrounding
                    // spaces never reach the server.
                    String trim = mEtBindQq.getText().toString().trim();
                    RuleUtils.checkQQRegex(trim);
                    ProxyUtils.getHttpProxy().bindQq(BindQqActivity.this, "api/member/bindQq", SessionUtils.getChannelId(), SessionUtils.getSession(), trim,"1" ,SystemUtils.getDeviceInfo());
                } catch (Exception e) {
                    ToastUtils.custom(e.getMessage());
                }
            }
        });
    }

    /**
     * Only a "1" code shows the message; other codes produce no toast here.
     */
    private void refreshBindQq(GameGiftBean bean) {
        if ("1".equals(bean.getCode())){
            ToastUtils.custom(bean.getMsg());
        }
    }
}
