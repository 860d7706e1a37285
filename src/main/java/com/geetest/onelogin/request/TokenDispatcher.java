/*
 * Runs pre-token and token requests as tasks on the shared TaskExecutor, off the caller's thread.
 * Before queuing, requestToken stores a fresh request id in Sdk, so any code reading that id
 * during the token task sees the new one.
 */
package com.geetest.onelogin.request;

import com.geetest.onelogin.config.LoginConfig;
import com.geetest.onelogin.core.Sdk;
import com.geetest.onelogin.util.IdGenerator;
import com.geetest.onelogin.util.TaskExecutor;

import org.json.JSONObject;

public class TokenDispatcher {
    public static void requestPreToken(LoginConfig loginConfig, String url) {
        TaskExecutor.getInstance().execute(new PreTokenTask(url, loginConfig));
    }

    public static void requestToken(LoginConfig loginConfig, String url, JSONObject body, String tag) {
        Sdk.getInstance().setRequestId(IdGenerator.generate());
        TaskExecutor.getInstance().execute(new TokenTask(tag, url, body, loginConfig));
    }
}
