/*
 * Real-name verification screen. If the session is already verified, it shows a masked name and ID
 * number. Otherwise the user enters a name and ID number, which are checked, Base64-encoded and
 * posted. A success reply stores both values in SessionUtils and re-runs initComponent so the
 * masked view appears. Error code 511 opens the attempts-exceeded panel and 510 opens the failure
 * panel. mCardNum and mName carry the submitted values from the click to the reply handler.
 */
package com.xy.game.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.bean.PtbFaceValueListBean;
import com.xy.game.service.utils.OpenWebUtils;
import com.xy.game.service.utils.ProxyUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SecurityUtils;
import com.xy.game.service.utils.SessionUtils;
import com.xy.game.service.utils.StatusBarCompat;
import com.xy.game.service.utils.StatusBarCompatOld;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.base.BaseActivity;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 人名
     */
    private EditText mEtRealname;

    /**
     * 身份证号
     */
    private EditText mEtIdcard;

    /**
     * 防沉迷协议
     */
    private TextView mAntiIndulgence;

    /**
     * 实名的父布局
     */
    private LinearLayout mRealNameSuccessLayout;

    /**
     * 真实名字的姓氏
     */
    private TextView mRealName;

    /**
     * 身份证
     */
    private TextView mCardId;

    // 实名认证的参数
    private String mCardNum, mName;
    /**
     * Failure panel, shown for error code 510 and hidden again by the retry button.
     */
    private LinearLayout realNameFaildLayout;
    /**
     * Panel for error code 511; its confirm button closes the screen.
     */
    private LinearLayout realNameChaoCi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreateView(R.layout.activity_real_name_authentication, true);
        StatusBarCompat.translucentStatusBar(this, false);
    }

    /**
     * 实例化控件
     */
    @Override
    protected void findWidgets() {
        // The status bar is made translucent in onCreate, so the top bar is pushed down by the
        // status bar height to keep it clear of it; the cast requires a RelativeLayout parent.
        View topLayout = findView(R.id.top_layout);
        if (topLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, StatusBarCompatOld.getStatusBarHeight(this), 0, 0);
            topLayout.setLayoutParams(lp);
        }
        mEtRealname = findView(R.id.et_realname);
        mEtIdcard = findView(R.id.et_idcard);
        mAntiIndulgence = findView(R.id.anti_indulgence);
        mRealNameSuccessLayout = findView(R.id.real_name_success_layout);
        mRealName = findView(R.id.real_name);
        mCardId = findView(R.id.card_id);
        realNameFaildLayout = findView(R.id.real_name_faild_layout);
        realNameChaoCi = findView(R.id.real_name_chao_ci);
    }

    /**
     * 添加监听
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Every clickable view, including the two result panels and their buttons, routes to the
        // single onClick below.
        findViewById(R.id.real_name_btn).setOnClickListener(this);
        findViewById(R.id.anti_indulgence).setOnClickListener(this);
        findViewById(R.id.real_name_faild_layout).setOnClickListener(this);
        findViewById(R.id.real_name_retry).setOnClickListener(this);
        findViewById(R.id.real_name_chao_ci).setOnClickListener(this);
        findViewById(R.id.real_name_chaoci_confirm).setOnClickListener(this);
    }

    /**
     * 初始化
     */
    @Override
    protected void initComponent() {
        super.initComponent();

        // Underlines the anti-addiction agreement text so it reads as a link.
        mAntiIndulgence.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        if (SessionUtils.isProve()) {
            mRealNameSuccessLayout.setVisibility(View.VISIBLE);
            String realName = SessionUtils.getRealName();
            // Keeps only the first character of the name, so "Alice" shows as "A**"; an empty
            // stored name shows just "**".
            mRealName.setText(String.format("%s**", StringUtils.isEmpty(realName) ? "" : realName.substring(0, 1)));
            // Shows the first two and last two characters around eight stars, so
            // "123456789012345678" becomes "12********78".
            mCardId.setText(SessionUtils.getCradId().substring(0, 2)
                    + "********"
                    + SessionUtils.getCradId().substring(SessionUtils.getCradId().length() - 2));
        } else {
            mRealNameSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 实名认证成功的回执
     */
    private void refreshRealName(PtbFaceValueListBean ptbFaceValueListBean) {
        // Session values are written only on code "1"; other codes reach showErrorMessage instead.
        if ("1".equals(ptbFaceValueListBean.getCode())) {
            ToastUtils.custom("认证成功");
            // These are the exact trimmed values captured in onClick right before the request,
            // stored unmasked; initComponent masks them when it displays them.
            SessionUtils.setCardId(mCardNum);
            SessionUtils.setRealName(mName);
            SessionUtils.setProveFlag("1");

            // Re-running initComponent makes the success panel visible from the values just
            // stored.
            initComponent();
        }
    }


    @Override
    protected void showErrorMessage(Integer code, String msg) {
        // The base class handles the error first; codes 511 and 510 then also switch the result
        // panels.
        super.showErrorMessage(code, msg);
        if (code == 511) {
            // 超出次数
            realNameChaoCi.setVisibility(View.VISIBLE);
        } else if (code == 510) {
            // 认证失败
            realNameChaoCi.setVisibility(View.GONE);
            realNameFaildLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.real_name_btn: //实名认证
                    // The name is checked before the ID number, so a missing name is reported
                    // first.
                    RuleUtils.checkEmpty(mEtRealname, "请输入姓名");
                    RuleUtils.checkEmpty(mEtIdcard, "请输入身份证号");

                    // The values are kept in fields because refreshRealName later saves exactly
                    // what was sent.
                    mCardNum = mEtIdcard.getText().toString().trim();
                    mName = mEtRealname.getText().toString().trim();

                    // The ID number format is checked only after both fields are known to be
                    // non-empty, and before any request is made.
                    RuleUtils.checkUserCardRegex(mCardNum);

                    ProxyUtils.getHttpProxy().realName(this,
                            "api/member/realName/nst",
                            SessionUtils.getChannelId(),
                            SessionUtils.getSession(),
                            SecurityUtils.encodeBase64String(mName),
                            SecurityUtils.encodeBase64String(mCardNum));
                    break;
                case R.id.anti_indulgence: //防沉迷协议

                    // Opens the anti-addiction agreement page in the in-app web view, with the
                    // channel id appended as the query string.
                    OpenWebUtils.startWebActivity(this,
                            "https://app.game.example/view/appH5/screenTime.html?" + SessionUtils.getChannelId(),
                            "",
                            "h5_page");
                    break;
                // No action is taken, but having a listener makes the panel clickable, so taps on
                // it do not reach the views behind it.
                case R.id.real_name_faild_layout:
                    break;
                case R.id.real_name_retry: // 重新输入
                    // Retry clears both inputs and hides the failure panel so the user can enter
                    // the details again.
                    mEtIdcard.setText("");
                    mEtRealname.setText("");
                    realNameFaildLayout.setVisibility(View.GONE);
                    break;
                case R.id.real_name_chaoci_confirm:
                    finish();
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

}
