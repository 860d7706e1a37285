/*
 * Runnable that asks the Unicom SDK for a login token off the calling thread, using the access
 * code saved by the pre-login step.
 */
package com.geetest.onelogin.carrier;

import com.unicom.xiaowo.login.UniAuthHelper;

class UnicomTokenTask implements Runnable {
    final UnicomLogin login;
    /**
     * Read by TokenResultListener to compute the request-token duration.
     */
    final long startTime;

    UnicomTokenTask(UnicomLogin unicomLogin, long time) {
        login = unicomLogin;
        startTime = time;
    }

    @Override
    public void run() {
        UniAuthHelper.getInstance(login.context).getLoginToken(login.bean.getTokenId(),
                login.bean.getTokenKey(), login.bean.getAccessCode(),
                new TokenResultListener(this));
    }
}
