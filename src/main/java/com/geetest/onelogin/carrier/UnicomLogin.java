/*
 * Runs the China Unicom flow in two steps that must run in order. preLogin initialises
 * UniAuthHelper and fetches the phone number through PhoneResultListener, which stores the access
 * code on the bean. cancelTask then requests the token on a background executor, and that request
 * needs this stored access code.
 */
package com.geetest.onelogin.carrier;

import android.content.Context;

import com.geetest.onelogin.bean.LoginConfig;
import com.geetest.onelogin.util.TaskExecutor;
import com.geetest.onelogin.util.TimingTracker;
import com.unicom.xiaowo.login.UniAuthHelper;

/**
 * 联通登录
 *
 */
public class UnicomLogin extends TokenStrategy {

    public UnicomLogin(Context context, LoginConfig bean) {
        super(context, bean);
        operatorName = "联通";
    }

    @Override
    public void preLogin() {
        // The start time is taken before init, so the pre-login time includes SDK initialisation.
        long startTime = System.currentTimeMillis();
        UniAuthHelper.getInstance(context).init(bean.getSdkTimeout(),
                bean.getSdkTimeout(), bean.getSdkTimeout(), new UnicomLogger(this));
        UniAuthHelper.getInstance(context).getLoginPhone(bean.getTokenId(),
                bean.getTokenKey(), new PhoneResultListener(this, startTime));
    }

    @Override
    public void stop() {
    }

    @Override
    public void cancelTask() {
        TimingTracker.getInstance().start("requestToken");
        long startTime = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(new UnicomTokenTask(this, startTime));
    }


}
