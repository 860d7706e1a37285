/*
 * Adapts the Unicom SDK trace logger to the app Logger. Each of the five levels forwards only
 * entries whose tag and message are both non-empty. Every level goes to the same Logger.log call,
 * so the level is not kept, and the warn and error throwables are not forwarded.
 */
package com.geetest.onelogin.carrier;

import android.text.TextUtils;

import com.geetest.onelogin.util.Logger;
import com.unicom.xiaowo.login.TraceLogger;

class UnicomLogger implements TraceLogger {

    final UnicomLogin login;

    UnicomLogger(UnicomLogin login) {
        this.login = login;
    }

    @Override
    public void verbose(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Logger.log(tag, message);
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Logger.log(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Logger.log(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Logger.log(tag, message);
        }
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            Logger.log(tag, message);
        }
    }
}
