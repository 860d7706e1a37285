/*
 * Upload progress dialog that callers drive by setting a maximum and a current value, and switch
 * to an error state with a close button when the upload fails. setMax and setProgress keep their
 * values in fields, so they work before the dialog is created. initView, run from onCreate, then
 * applies the kept values to the ProgressBar.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xy.game.R;

public class UpdateLoadDialog extends Dialog implements View.OnClickListener {

    private ImageView iv_close;
    private TextView tv_desc;
    private ProgressBar update_progress;
    /**
     * Kept here until the ProgressBar exists; both start at 0, so the bar starts empty.
     */
    private int max = 0;
    private int progress = 0;
    private ImageView fail_icon;
    private boolean isInitView;
    private Context mActivity;

    public UpdateLoadDialog(Context activity) {
        super(activity, R.style.Dialog_Common);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_load_dialog);
        initView();
        initListener();
    }

    private void initListener() {
        iv_close.setOnClickListener(this);
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        // The close button and fail icon stay hidden until shopFailure shows them.
        iv_close.setVisibility(View.GONE);
        fail_icon = (ImageView) findViewById(R.id.fail_icon);
        fail_icon.setVisibility(View.GONE);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        update_progress = (ProgressBar) findViewById(R.id.update_progress);
        update_progress.setMax(max);
        update_progress.setProgress(progress);
    }

    /**
     * Returns this for chaining, e.g. setMax(100).setProgress(40) shows the bar 40% full once
     * created.
     */
    public UpdateLoadDialog setMax(int max) {
        this.max = max;
        if (update_progress != null) {
            update_progress.setMax(max);
        }
        return this;
    }

    public UpdateLoadDialog setProgress(int progress) {
        this.progress = progress;
        if (update_progress != null) {
            update_progress.setProgress(progress);
        }
        return this;
    }

    /**
     * 上传失败
     */
    public void shopFailure() {
        // Touches views without null checks, so it must be called after onCreate has run. It hides
        // the bar and shows the close button, whose click dismisses the dialog.
        tv_desc.setText("上传失败");
        iv_close.setVisibility(View.VISIBLE);
        fail_icon.setVisibility(View.VISIBLE);
        update_progress.setVisibility(View.GONE);
    }

    /**
     * Resets only the bar; the progress field keeps its last value.
     */
    public void resetProgress() {
        if (update_progress != null) {
            update_progress.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            default:
                break;
        }
    }
}
