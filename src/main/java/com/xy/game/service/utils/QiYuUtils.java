/*
 * Saves the logged-in user's account name and mobile number in static fields for the Qiyu
 * customer-service visitor.
 */
package com.xy.game.service.utils;

import com.xy.game.service.bean.LoginBean;

/**
 * 七鱼客服：登录或注册成功后登记当前访客（账号、手机号），客服会话据此识别用户；
 * 打开客服页见 WangyiQiyuUtils.openQiyu，退出登录时由 Unicorn.logout() 清除
 */
public class QiYuUtils {

    private static String mUserName;
    private static String mMobile;

    /**
     * Calling this again overwrites the values from the previous login.
     */
    public static void registerQiyu(LoginBean loginBean) {
        LoginBean.Data data = loginBean.getData();
        mUserName = data.getUserName();
        mMobile = data.getMobile();
    }
}
