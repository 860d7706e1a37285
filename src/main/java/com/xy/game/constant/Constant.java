package com.xy.game.constant;

/**
 * 常量：发送短信验证码的类型（sentType / smsType）。
 * 其他类型由调用处直接写出：登录、验证原手机号为 "20"，找回密码为 "30"
 */
public class Constant {

    /** 手机号注册 */
    public static final String PHONE_REGIST = "10";
    /** 绑定手机（与 BindPhoneActivity 中 smsCheckWay 的 "20" 一致） */
    public static final String BIND_PHONE = "20";
    /** 更换手机：新手机号 */
    public static final String CHANGE_PHONE = "40";
    /** 修改登录密码 */
    public static final String SET_PWD = "50";
    /** 设置支付密码 */
    public static final String SET_PAY_PWD = "60";
}
