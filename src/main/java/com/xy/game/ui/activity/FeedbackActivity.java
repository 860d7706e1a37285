/*
 * A feedback screen with a text field, a live character counter and a submit button. Submitting
 * trims the text, rejects it if empty, and sends it with channel, session and device details.
 * refreshFeedBack handles the server reply.
 */
package com.xy.game.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.GetCouponSuccessBean;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.SystemUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The feedback input, looked up by the game_comment id.
     */
    private EditText mMyAdvise;
    private TextView mHowManyWord;
    private TextView mCommitAdvise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_feed_back, true);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void findWidgets() {
        mMyAdvise = findView(R.id.game_comment);
        mHowManyWord = findView(R.id.how_many_word);
        mCommitAdvise = findView(R.id.commit_advise);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count; this code does not stop input at 200. Example: 45 typed
                // characters show "45/200".
                mHowManyWord.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommitAdvise.setOnClickListener(this);
    }

    /**
     * Called with the server reply: success is shown and the screen closed only for code 1;
     * otherwise the server's message is shown and the typed feedback stays.
     */
    private void refreshFeedBack(GetCouponSuccessBean getCouponSuccessBean) {
        // The constant is on the left, so a null code counts as a failure rather than throwing.
        if ("1".equals(getCouponSuccessBean.getCode())) {
            ToastUtils.custom("提交成功");
            finish();
        } else {
            ToastUtils.custom(getCouponSuccessBean.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.commit_advise:
                    // Trimming makes input that is only whitespace count as empty.
                    String trim = mMyAdvise.getText().toString().trim();
                    RuleUtils.checkEmpty(trim, "您的意见不能为空");
                    // The network argument is "WIFI" only when getNetWorkStates returns 1; any
                    // other value, including no connection, sends "4G".
                    ProxyUtils.getHttpProxy().getFeedBack(this, "api/member/saveFeedback", SessionUtils.getChannelId(),
                            "1", trim, SessionUtils.getSession(), SystemUtils.getImei(this), SystemUtils.getAppVersionName(this),
                            SystemUtils.getNetWorkStates(this) == 1 ? "WIFI" : "4G", SystemUtils.getDeviceInfo());
                    break;
            }
        } catch (Exception e) {
            // Any exception from the empty check or the request call is shown as a toast with its
            // message, and the typed text stays.
            ToastUtils.custom(e.getMessage());
        }
    }
}
