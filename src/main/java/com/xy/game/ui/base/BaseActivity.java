/*
 * Common base for the app's activities. onCreate registers the activity with XyGameApplication,
 * and onDestroy unregisters it. Subclasses then call onCreateView, which records whether the
 * floating customer-service button is used and runs the setup hooks in order. onResume shows that
 * button only when the flag was set, while onPause always removes it. Helpers cover typed view
 * lookup, error toasts with a login check on code 501, and permission requests with an optional
 * rationale dialog.
 */
package com.xy.game.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.xy.game.XyGameApplication;
import com.xy.game.service.utils.RuleUtils;
import com.xy.game.service.utils.ToastUtils;
import com.xy.game.ui.widget.FloatViewImpl;

/**
 * 所有界面的基类
 * 子类在onCreate中调用onCreateView(layout, flag)，依次执行：
 * setContentView -> findWidgets -> initComponent -> initListener -> asyncRetrive -> excuteOther
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * onCreateView的flag：界面可见时是否显示客服悬浮按钮(addService)
     */
    private boolean mShowService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XyGameApplication.push(this);
    }

    /**
     * 加载布局并执行模板方法
     */
    protected void onCreateView(int layoutResId, boolean flag) {
        // Stored before the hooks run so that onResume, which comes after onCreate, sees the
        // value.
        mShowService = flag;
        setContentView(layoutResId);
        findWidgets();
        initComponent();
        initListener();
        asyncRetrive();
        excuteOther();
    }

    /**
     * 查找控件
     */
    protected abstract void findWidgets();

    /**
     * 初始化控件
     */
    protected void initComponent() {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 请求数据
     */
    protected void asyncRetrive() {
    }

    /**
     * 其它操作
     */
    protected void excuteOther() {
    }

    /**
     * 显示客服悬浮按钮
     */
    protected void addService() {
        FloatViewImpl.getInstance(this).showFloat();
    }

    /**
     * 移除客服悬浮按钮
     */
    protected void removeService() {
        FloatViewImpl.getInstance(this).removeFloat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShowService) {
            addService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called whether or not mShowService is set, so every pause asks FloatViewImpl to remove
        // the button.
        removeService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XyGameApplication.pop(this);
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Unchecked cast: if the view is not a T, the ClassCastException appears at the caller's
        // assignment, not here.
        return (T) findViewById(id);
    }

    /**
     * 返回按钮
     */
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 请求失败的回调
     */
    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        ToastUtils.custom(errorMessage);

        // errorCode must not be null, because comparing the Integer with 501 unboxes it; any
        // exception from checkLogin is dropped, so the callback returns normally after the toast.
        if (errorCode == 501) {
            try {
                RuleUtils.checkLogin(this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 申请权限，需要时先说明原因
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits for OK in a dialog
        // and Cancel requests nothing; otherwise the system prompt is asked for directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
