/*
 * Wraps a Dialog in the BottomViewStyle theme whose content is either an inflated layout or a
 * given view. showBottomView stretches the dialog window to screen width, pins it to the bottom
 * with a slide animation and shows it, and dismissBottomView closes it.
 */
package com.xy.game.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xy.game.R;

/**
 * 从底部弹出的弹窗，内容为布局文件或传入的View
 */
public class BottomPopView {
    private View convertView;
    private Dialog bottomDialog;

    public BottomPopView(Context context, int layoutRes) {
        // Inflated with no parent, so the root's layout attributes are not applied until the
        // dialog sets it as content.
        this(context, View.inflate(context, layoutRes, null));
    }

    public BottomPopView(Context context, View contentView) {
        this.convertView = contentView;
        bottomDialog = new Dialog(context, R.style.BottomViewStyle);
        bottomDialog.setContentView(convertView);
    }

    /**
     * 在底部显示弹窗，是否可以点击外层取消
     *
     * @param isOutsizeDis
     */
    public void showBottomView(boolean isOutsizeDis) {
        bottomDialog.setCanceledOnTouchOutside(isOutsizeDis);
        Window window = bottomDialog.getWindow();
        // Window settings are applied on each call, before show, so the width follows the current
        // display width.
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.BottomToTopAnim);
        window.setAttributes(lp);
        bottomDialog.show();
    }

    /**
     * 获取布局文件对应的View
     */
    public View getView() {
        return convertView;
    }

    /**
     * 关闭弹窗
     */
    public void dismissBottomView() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }
}
