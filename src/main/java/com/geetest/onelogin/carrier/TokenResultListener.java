/*
 * Handles the Unicom token callback that UnicomTokenTask registers. It reads the shared bean and
 * start time through its outer task. If the bean is already timed out it drops the reply;
 * otherwise it stores the request time, result code and access_token and dispatches success. Any
 * parse or missing-field error dispatches UNICOM_TOKEN_FAILED.
 */
package com.geetest.onelogin.carrier;

import com.geetest.onelogin.constant.ErrorCode;
import com.geetest.onelogin.listener.ListenerDispatcher;
import com.geetest.onelogin.listener.result.ResultFactory;
import com.geetest.onelogin.listener.result.SuccessResultFactory;
import com.geetest.onelogin.util.DebugConfig;
import com.geetest.onelogin.util.Logger;
import com.geetest.onelogin.util.TimingTracker;
import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResultListener implements ResultListener {
    final UnicomTokenTask outer;

    TokenResultListener(UnicomTokenTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(String jsonString) {
        DebugConfig.debug("request isTimeout=" + outer.login.bean.isTimeout());
        TimingTracker.getInstance().end("requestToken");
        if (outer.login.bean.isTimeout()) {
            return;
        }
        // The elapsed time is counted from when cancelTask queued the token task.
        outer.login.bean.setRequestTokenTime(System.currentTimeMillis() - outer.startTime);
        Logger.info(outer.login.operatorName + "运营商取号返回结果为：" + jsonString);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.getInt("resultCode");
            outer.login.bean.setMessage(resultCode + "");
            JSONObject data = jsonObject.getJSONObject("resultData");
            // A reply without "resultData" or "access_token" throws and goes to the failure
            // branch.
            String token = data.getString("access_token");
            outer.login.bean.setToken(token);
            ListenerDispatcher.dispatch(outer.login.bean, SuccessResultFactory.createTokenSuccess(outer.login.bean));
        } catch (Exception e) {
            // The second parse decides whether the reply itself can be used as the JSON error
            // body.
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                ListenerDispatcher.dispatch(outer.login.bean, ResultFactory.create(ErrorCode.UNICOM_TOKEN_FAILED, outer.login.bean,
                        jsonObject));
            } catch (JSONException e1) {
                ListenerDispatcher.dispatch(outer.login.bean, ResultFactory.create(ErrorCode.UNICOM_TOKEN_FAILED, outer.login.bean,
                        ResultFactory.createFromMessage(jsonString)));
            }
        }
    }
}
