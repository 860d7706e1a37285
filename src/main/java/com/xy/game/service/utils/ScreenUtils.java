/*
 * Returns the screen width and height in pixels from the context's display metrics; the width
 * comes from SystemUtils, which reads the same metrics.
 */
package com.xy.game.service.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getPhoneWidth(Context context) {
        return SystemUtils.getScreenWidth(context);
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
