/*
 * Runs the China Telecom flow on the shared LoginConfig bean. preLogin initialises CtAuth and
 * requests pre-login with the same SDK timeout for all three CtSetting values. cancelTask makes
 * the token result without any further carrier request: it reuses the stored pre-login reply and
 * the access code already on the bean.
 */
package com.geetest.onelogin.carrier;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.geetest.onelogin.bean.LoginConfig;
import com.geetest.onelogin.constant.ErrorCode;
import com.geetest.onelogin.listener.ListenerDispatcher;
import com.geetest.onelogin.listener.result.ResultFactory;
import com.geetest.onelogin.listener.result.SuccessResultFactory;
import com.geetest.onelogin.util.Logger;
import com.geetest.onelogin.util.TimingTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信登录
 *
 */
public class TelecomLogin extends TokenStrategy {

    public TelecomLogin(Context context, LoginConfig bean) {
        super(context, bean);
        operatorName = "电信";
    }

    @Override
    public void preLogin() {
        CtAuth.getInstance().init(context, bean.getTokenId(), bean.getTokenKey(),
                new TelecomInitListener(this));
        long startTime = System.currentTimeMillis();
        // The start time is taken after init, so the pre-login listener measures only the request
        // itself.
        CtAuth.getInstance().requestPreLogin(new CtSetting(bean.getSdkTimeout(), bean.getSdkTimeout(),
                        bean.getSdkTimeout()),
                new TelecomPreLoginListener(this, startTime));
    }


    /**
     * No network call happens here, so the request-token time is recorded as zero.
     */
    @Override
    public void cancelTask() {
        TimingTracker.getInstance().start("requestToken");
        bean.setRequestTokenTime(0L);
        String ctPreResult = bean.getCtPreResult();
        Logger.info(operatorName + "运营商取号返回结果为：" + ctPreResult);
        try {
            JSONObject jsonObject = new JSONObject(ctPreResult);
            // Success depends only on the reply having a "result" field; its value is stored as
            // the message but is not checked.
            int resultCode = jsonObject.getInt("result");
            bean.setMessage(resultCode + "");
            // The token is the access code already held by the bean.
            bean.setToken(bean.getAccessCode());
            ListenerDispatcher.dispatch(bean, SuccessResultFactory.createTokenSuccess(bean));
        } catch (Exception e) {
            // The reply is parsed a second time to choose between a JSON error body and a wrapped
            // raw message.
            try {
                JSONObject jsonObject = new JSONObject(ctPreResult);
                ListenerDispatcher.dispatch(bean,
                        ResultFactory.create(ErrorCode.TELECOM_TOKEN_FAILED, bean, jsonObject));
            } catch (JSONException e1) {
                ListenerDispatcher.dispatch(bean, ResultFactory.create(ErrorCode.TELECOM_TOKEN_FAILED,
                        bean, ResultFactory.createFromMessage(ctPreResult)));
            }
        }
        TimingTracker.getInstance().end("requestToken");
    }

    @Override
    public void stop() {
    }
}
