/*
 * Stand-in for OneLoginHelper, the entry point of the Geetest one-click sign-in SDK
 * (com.geetest.onelogin), which no package registry serves. Written for this project from its
 * callers (XyGameApplication): a plain stand-in with no sign-in service behind it. The
 * with().init(context).setLogEnable(flag).register(appId) chain only records the context, the log
 * flag and the app id.
 */
package com.geetest.onelogin;

import android.content.Context;

public class OneLoginHelper {

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private Context mContext;
    private boolean mLogEnable;
    private String mAppId;

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper init(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        mLogEnable = enable;
        return this;
    }

    public void register(String appId) {
        mAppId = appId;
    }
}
