/*
 * Stand-in for Tencent, the entry point of the Tencent QQ SDK (com.tencent.tauth), which no package
 * registry serves. Written for this project from its callers (ShareQQ): a plain stand-in for QQ
 * share with no QQ behind it. shareToQQ and shareToQzone record the share (getLastShareBundle,
 * getLastShareTarget) and report onComplete to the listener on the main thread; so the result of a
 * share never comes back through onActivityResult, and onActivityResultData and handleResultData
 * find nothing to handle.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static Bundle sLastShareBundle;
    private static String sLastShareTarget;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    /** The Bundle of the last share, or null. */
    public static Bundle getLastShareBundle() {
        return sLastShareBundle;
    }

    /** "QQ" or "Qzone" for the last share, or null. */
    public static String getLastShareTarget() {
        return sLastShareTarget;
    }

    private void share(String target, Bundle params, final IUiListener listener) {
        sLastShareTarget = target;
        sLastShareBundle = new Bundle(params);
        if (listener == null) {
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
