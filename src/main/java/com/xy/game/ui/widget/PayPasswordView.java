/*
 * Builds a white vertical panel in code, with a title, a numeric password field and a confirm
 * button, and hands the trimmed field text to a CommitListener when the button is clicked. No
 * layout resource is used; all sizes come from UiUtils.dip2px. The listener is read only at click
 * time, so setCommitListener can be called any time before the user confirms.
 */
package com.xy.game.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.game.service.utils.UiUtils;

/**
 * 输入支付密码的面板(放在BottomPopView中)，点击确定后把密码交给CommitListener
 */
public class PayPasswordView extends LinearLayout implements View.OnClickListener {

    private EditText mEtPayPassword;
    private TextView mTvConfirm;
    private CommitListener mCommitListener;

    /**
     * Receives the password after trimming, so it is empty when nothing or only spaces were typed;
     * length and format are not checked before the call.
     */
    public interface CommitListener {
        void confirmCommitPassword(String payPassword);
    }

    public PayPasswordView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // One 16dp value serves as the panel's padding on all sides and as the top margin above
        // both the field and the button.
        int padding = UiUtils.dip2px(16);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEtPayPassword = new EditText(context);
        // The number class plus the password variation gives a digit keypad and masks the typed
        // characters.
        mEtPayPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEtPayPassword.setHint("支付密码");
        LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        etParams.topMargin = padding;
        addView(mEtPayPassword, etParams);

        mTvConfirm = new TextView(context);
        mTvConfirm.setText("确定");
        mTvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvConfirm.setTextColor(Color.WHITE);
        mTvConfirm.setBackgroundColor(0xFFFE4299);
        mTvConfirm.setGravity(Gravity.CENTER);
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(44));
        btnParams.topMargin = padding;
        addView(mTvConfirm, btnParams);
        // The panel itself handles the click; onClick does not check the view, which works because
        // the button is the only view given this listener.
        mTvConfirm.setOnClickListener(this);
    }

    public void setCommitListener(CommitListener commitListener) {
        mCommitListener = commitListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, and the typed password stays in the field.
        if (mCommitListener != null) {
            mCommitListener.confirmCommitPassword(mEtPayPassword.getText().toString().trim());
        }
    }
}
