/*
 * Shows short toasts from any thread, using the application context stored by init.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    private static Context mContext;

    public static void init(Context context) {
        // Keeps the application context so that no Activity is held; init must run before show,
        // since mContext stays null until then.
        mContext = context.getApplicationContext();
    }

    public static void custom(String msg) {
        show(msg);
    }

    public static void show(final String msg) {
        // Off the main thread the toast is posted, so it may appear after this method returns.
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
