/*
 * Shows the new-player reward window once after sign-up. Storing the prize list registers a
 * one-time Application lifecycle listener. The listener waits for the first resumed page that is
 * not finishing, removes itself, and shows NewPlayerAwardWindow on that page with the stored list.
 */
package com.xy.game.service.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xy.game.XyGameApplication;
import com.xy.game.service.bean.SignInitData;
import com.xy.game.ui.window.NewPlayerAwardWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户注册得到的奖励（优惠券等）：注册成功时保存，注册页和登录页关闭后，
 * 在用户回到的页面上弹出新手奖励窗口（NewPlayerAwardWindow），只弹一次
 */
public class PrizeDataUtil {

    /**
     * Created lazily in getInstance.
     */
    private static PrizeDataUtil mInstance;

    /**
     * Read when the window shows, not when the listener is registered, so the window uses the
     * latest list set by then.
     */
    private List<SignInitData.PrizeData.PrizeInfo> mPrizeData = new ArrayList<>();

    private PrizeDataUtil() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on first access.
     */
    public static synchronized PrizeDataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PrizeDataUtil();
        }
        return mInstance;
    }

    public void setPrizeData(List<SignInitData.PrizeData.PrizeInfo> prizeData) {
        // The list is stored even when null or empty, but then no listener is registered and no
        // window is shown.
        mPrizeData = prizeData;
        if (prizeData == null || prizeData.isEmpty()) {
            return;
        }
        final Application app = (Application) XyGameApplication.getContext();
        // Registered on the Application, so the listener hears every page's lifecycle, not just
        // the caller's.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // 正在关闭的页面（注册页、登录页）不弹
                if (activity.isFinishing()) {
                    return;
                }
                // Unregistering before showing means one registration shows the window at most
                // once.
                app.unregisterActivityLifecycleCallbacks(this);
                new NewPlayerAwardWindow(activity).setPrizeData(mPrizeData).show();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
