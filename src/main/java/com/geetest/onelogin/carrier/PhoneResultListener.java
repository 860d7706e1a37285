/*
 * Receives the Unicom pre-login (phone number) callback and turns its JSON reply into a success or
 * failure dispatch on the shared login bean. A reply is ignored once the bean is marked timed out,
 * so the bean is not written twice. On success, the access code and the number are stored on the
 * bean, and the access code is later read by UnicomTokenTask.
 */
package com.geetest.onelogin.carrier;

import android.text.TextUtils;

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

class PhoneResultListener implements ResultListener {
    final UnicomLogin login;
    final long startTime;

    PhoneResultListener(UnicomLogin login, long time) {
        this.login = login;
        startTime = time;
    }

    @Override
    public void onResult(String jsonString) {

        // The timing entry is closed before the timeout check, so the timer stops even when the
        // result is dropped.
        DebugConfig.debug("start isTimeout=" + login.bean.isTimeout());
        TimingTracker.getInstance().end("preGetToken");
        if (login.bean.isTimeout()) {
            return;
        }

        // The elapsed time is measured from the moment preLogin issued the request.
        login.bean.setPreGetTokenTime(System.currentTimeMillis() - startTime);
        Logger.info(login.operatorName + "运营商预取号返回结果为：" + jsonString);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int resultCode = jsonObject.getInt("resultCode");
            // The numeric code is stored as text, so a resultCode of 0 becomes the message "0".
            login.bean.setMessage(resultCode + "");
            JSONObject data = jsonObject.getJSONObject("resultData");
            String accessCode = data.getString("accessCode");
            login.bean.setAccessCode(accessCode);
            // Spaces are stripped, so "1 2 3" becomes "123"; a missing "mobile" key throws and
            // goes to the catch.
            String number = data.getString("mobile").replaceAll(" ", "");
            // An empty number after stripping counts as a failure even though the JSON parsed.
            if (!TextUtils.isEmpty(number)) {
                login.bean.setNumber(number);
                ListenerDispatcher.dispatch(login.bean, SuccessResultFactory.createPhoneSuccess(login.bean));
            } else {
                ListenerDispatcher.dispatch(login.bean, ResultFactory.create(ErrorCode.PHONE_FAILED,
                        login.bean, jsonObject));
            }
        } catch (Exception e) {
            // The reply is parsed again only to decide whether it is valid JSON that can be passed
            // on as the error body.
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                ListenerDispatcher.dispatch(login.bean, ResultFactory.create(ErrorCode.PHONE_FAILED,
                        login.bean, jsonObject));
            } catch (JSONException e1) {
                // If the reply is not JSON, the raw string is wrapped as a message.
                ListenerDispatcher.dispatch(login.bean, ResultFactory.create(ErrorCode.PHONE_FAILED,
                        login.bean, ResultFactory.createFromMessage(jsonString)));
            }
        }
    }
}
