/*
 * Writes debug logs; String.valueOf turns a null message into the text "null" before it reaches
 * Log.d.
 */
package com.xy.game.service.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
