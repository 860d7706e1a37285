/*
 * Stand-in for Captcha of the NetEase captcha SDK (com.netease.nis.captcha, old 2.x API), which no
 * package registry serves. Written for this project from its callers (CaptchaUtils): a plain
 * stand-in for the human check. start() reports onReady(true); Validate() reports what a person who
 * passes the check gives: onValidate("true", <a new random token>, "validated"). Both reach the
 * listener on the main thread. The captcha id, debug flag and timeout are only kept: there is no
 * check service to send them to.
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mCaptchaId;
    private CaptchaListener mListener;
    private boolean mDebug;
    private long mTimeout;

    public Captcha(Context context) {
        mContext = context;
    }

    public void setCaptchaId(String captchaId) {
        mCaptchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        mListener = listener;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    /** The parameters are usable when there is a context to show the check in. */
    public boolean checkParams() {
        return mContext != null;
    }

    public void start() {
        final CaptchaListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady(true);
            }
        });
    }

    public void Validate() {
        final CaptchaListener listener = mListener;
        if (listener == null) {
            return;
        }
        final String token = UUID.randomUUID().toString();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onValidate("true", token, "validated");
            }
        });
    }
}
