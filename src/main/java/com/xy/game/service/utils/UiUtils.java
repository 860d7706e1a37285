/*
 * Gives app-wide access to XyGameApplication's context and main-thread Handler, and builds colors,
 * drawables, views and pixel sizes from that context. runOnUiThread compares thread ids to decide
 * whether to run a task at once or post it to the Handler.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.xy.game.XyGameApplication;

/**
 * 界面工具：上下文、资源、尺寸、主线程
 */
public class UiUtils {

    public static Context getContext() {
        return XyGameApplication.getContext();
    }

    public static Handler getHandler() {
        return XyGameApplication.getHandler();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * 取图片并设置好边界（可直接用于 setCompoundDrawables）
     */
    public static Drawable getDrawable(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            // Without bounds, a drawable passed to setCompoundDrawables draws with zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static int dip2px(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * density + 0.5f);
    }

    public static View inflateView(int layoutRes) {
        // With no parent, the root view's layout_ attributes are not applied.
        return View.inflate(getContext(), layoutRes, null);
    }

    /**
     * 在主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs before this method returns; on any other thread it is
        // queued and runs later.
        if (android.os.Process.myTid() == XyGameApplication.getMainThreadId()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
