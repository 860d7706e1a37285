/*
 * Adjusts the activity window's status bar. setStatusBarColor paints a solid color and switches
 * the icons to dark on light colors, and translucentStatusBar lets content draw under the bar.
 * getStatusBarHeight gives the inset a page must then leave itself. The first two change window
 * flags and system UI visibility on the same decor view, so the call made last decides what
 * remains.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、沉浸（内容延伸到状态栏下）、高度
 */
public class StatusBarCompat {

    /**
     * 设置状态栏颜色；浅色背景时状态栏文字用深色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, keeping any other
            // flags already set.
            int flags = decorView.getSystemUiVisibility();
            if (isLightColor(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 内容延伸到状态栏下（页面自己用 getStatusBarHeight 留出顶部距离）。
     * hideStatusBarBackground 为 true 时状态栏完全透明，否则为半透明
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Replaces the whole flag value, so a light-status-bar bit set earlier by
            // setStatusBarColor is dropped here.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and the height is then
        // 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0 (dark icons), pure red gives 0.299
        // (light icons), and grey 128,128,128 gives about 0.502, which just counts as light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
