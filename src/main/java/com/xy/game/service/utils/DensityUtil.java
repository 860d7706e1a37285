/*
 * Gives the status bar height in pixels by passing the call straight to StatusBarCompat.
 */
package com.xy.game.service.utils;

import android.content.Context;

/**
 * 状态栏高度，与 StatusBarCompat.getStatusBarHeight 相同
 */
public class DensityUtil {

    public static int getStatusBarHeight(Context context) {
        return StatusBarCompat.getStatusBarHeight(context);
    }
}
