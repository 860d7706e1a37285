/*
 * Stand-in for UIUtils of the Sina Weibo SDK (com.sina.weibo.sdk.utils), which no package registry
 * serves. Written for this project from its callers (MianFirstPageFragment): dp to pixels.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class UIUtils {

    /** dp in pixels at the context's density, rounded: 12dp at density 3 is 36px. */
    public static int dip2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
