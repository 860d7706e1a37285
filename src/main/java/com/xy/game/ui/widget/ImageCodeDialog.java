/*
 * Shows a captcha dialog. On creation it makes a random key and loads a captcha image from a URL
 * built from that key. On confirm it passes the typed text, the dialog and the key to an
 * ImageCodeInterface callback, then dismisses. Tapping the image makes a new key and reloads the
 * image, so the key sent on confirm always matches the image last requested. A Handler holds a
 * countdown that relabels the confirm view each second and blocks its clicks until the count ends.
 */
package com.xy.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.game.R;
import com.xy.game.service.intface.ImageCodeInterface;
import com.xy.game.service.utils.ImageUtils;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.SignUtil;
import com.xy.game.service.utils.StringUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.service.utils.UiUtils;

/**
 * Dialog asking the user to enter an image captcha code.
 */
public class ImageCodeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ImageCodeDialog";
    private Activity context;
    private ImageView mClose;
    private ImageView mImage_code;
    private EditText mCode;
    private TextView mCheck;
    private TextView sdk_tvbutton_exit_game;
    private TextView sdk_tvbutton_play_sometime;
    /**
     * Key tied to the captcha image now shown; it is replaced whenever the image reloads and is
     * sent with the typed code so the two can be paired.
     */
    private String codeKey;
     ImageCodeInterface codeInterface;

    public ImageCodeDialog(Activity context, ImageCodeInterface codeInterface) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        this.codeInterface = codeInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate view for the captcha
        setContentView(R.layout.dialog_captcha_number);
        // Touches outside the dialog don't close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // initView must run before initListener, since the listeners go on the views it looks up.
        initView();
        initListener();
        // The key is created before the image URL is built because the URL embeds it.
        codeKey = SignUtil.getRandom(6);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Requests an image 328dp minus 32dp wide and 96dp tall, each converted to pixels by
        // UiUtils.dip2px.
        ImageUtils.setNormalImage(StringUtils.getImageCodeUrl(UiUtils.dip2px(328) - UiUtils.dip2px(32), UiUtils.dip2px(96), codeKey), mImage_code);
    }

    private void initListener() {
        // Set on click listener
        mClose.setOnClickListener(this);
        mImage_code.setOnClickListener(this);
        mCheck.setOnClickListener(this);
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        mImage_code = (ImageView) findViewById(R.id.image_code);
        mCheck = (TextView) findViewById(R.id.check);
        mCode = (EditText) findViewById(R.id.code);
    }

    @Override
    public void onClick(View view) {
        // Any exception raised while handling a click is caught and its message shown as a toast;
        // in the check branch that skips dismiss, so the dialog stays open.
        try {


            switch (view.getId()) {
                case R.id.close:
                    this.dismiss();
                    break;
                case R.id.image_code:
                    codeKey = SignUtil.getRandom(6);
                    ImageUtils.setNormalImage(StringUtils.getImageCodeUrl(UiUtils.dip2px(328) - UiUtils.dip2px(32), UiUtils.dip2px(96), codeKey), mImage_code);
                    break;
                case R.id.check:
                    // Trimming means surrounding spaces reach neither the emptiness check nor the
                    // callback.
                    String code = mCode.getText().toString().trim();
                    RuleUtils.checkEmpty(code, "验证码不能为空");
                    // The dialog itself is passed along so the callback can act on it, and it is
                    // dismissed right after the call returns.
                    codeInterface.getCode(code, this,codeKey);
                    this.dismiss();
                    break;
            }
        } catch (Exception e
        ) {
            ToastUtils.custom(e.getMessage());
        }
    }


    private final int GET_CODE = 200;
    /**
     * Countdown: with time at 60, each GET_CODE message shows 59s, 58s and so on, removes the
     * click listener and re-posts itself after 1000ms. Once time reaches 0, the next message
     * resets it to 60, restores the label and reattaches this dialog as the listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_CODE) {
                if (time > 0) {
                    time--;
                    mCheck.setText(time + "s");
                    mCheck.setOnClickListener(null);
                    mHandler.sendEmptyMessageDelayed(GET_CODE, 1000);
                } else {
                    time = 60;
                    mCheck.setText("获取验证码");
                    mCheck.setOnClickListener(ImageCodeDialog.this);
                }
            }
        }
    };
    /**
     * Seconds left in the countdown; starts at 60 and is reset to 60 when it runs out.
     */
    private int time = 60;


}
