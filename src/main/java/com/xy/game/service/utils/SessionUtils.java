/*
 * Keeps the logged-in user's session token, profile, account flags and server-supplied settings in
 * preferences through PreferUtils, with one fixed key per value. Each getter returns a default
 * when the key is absent: mostly the empty string, "0" for integral, 0 for the pay-password flag,
 * true for first launch and false for the other booleans. Login state comes only from the stored
 * token, and clearSession removes only the user-specific keys, so the channel, account name,
 * integral, first-launch flag and server settings outlive a logout.
 */
package com.xy.game.service.utils;

/**
 * 用户会话与初始化信息，保存在 SharedPreferences（PreferUtils）中
 */
public class SessionUtils {

    /**
     * These strings are the stored preference keys; changing one makes values saved under the old
     * text unreadable.
     */
    private static final String SESSION = "session";
    private static final String CHANNEL_ID = "channel_id";
    private static final String USER_ACCOUNT = "user_account";
    private static final String LOGIN_PASSWORD = "login_password";
    private static final String PTB_NUM = "ptb_num";
    private static final String MOBILE = "mobile";
    private static final String USER_PORTRAIT = "user_portrait";
    private static final String BIND_MOBILE_TIP = "bind_mobile_tip";
    private static final String PROVE_FLAG = "prove_flag";
    private static final String CARD_ID = "card_id";
    private static final String REAL_NAME = "real_name";
    private static final String HAS_PAY_PWD = "has_pay_pwd";
    private static final String INTEGRAL = "integral";
    /**
     * The stored key text differs from the constant's name; keep the text as it is so existing
     * installs keep their value.
     */
    private static final String FIRST_LOGIN = "is_or_not_first_login";
    private static final String NICK_NAME = "nick_name";
    private static final String MEMBER_GRADE = "member_grade";
    private static final String PLUS_STATE = "plus_state";
    private static final String PLUS_AGREEMENT = "plus_agreement";
    private static final String COUPON_FACE_VALUE = "coupon_face_value";
    private static final String CUSTOM_QQ = "custom_qq";
    private static final String CUSTOM_QQ_GROUP = "custom_qq_group";
    private static final String CUSTOM_QQ_GROUP_KEY = "custom_qq_group_key";
    private static final String ALI_PARTNER = "ali_partner";
    private static final String ALI_SELLER = "ali_seller";
    private static final String ALI_RSA_PRIVATE = "ali_rsa_private";
    private static final String USERNAME_REGIST_FLAG = "username_regist_flag";

    /** 登录 token */
    public static void putSession(String token) {
        // Storing an empty token makes isLogin report false afterwards.
        PreferUtils.putString(SESSION, token);
    }

    public static String getSession() {
        return PreferUtils.getString(SESSION, "");
    }

    public static boolean isLogin() {
        // Logged in means only that a non-empty token is stored; whether the server still accepts
        // it is not checked.
        return !StringUtils.isEmpty(getSession());
    }

    /** 退出登录：清除用户的登录信息 */
    public static void clearSession() {
        // Only these keys are removed; the account name, channel id, integral, first-launch flag,
        // plus and coupon values, customer-service contacts, payment settings and
        // username-registration flag stay stored after logout.
        PreferUtils.remove(SESSION, LOGIN_PASSWORD, PTB_NUM, MOBILE, USER_PORTRAIT, BIND_MOBILE_TIP,
                PROVE_FLAG, CARD_ID, REAL_NAME, HAS_PAY_PWD, NICK_NAME, MEMBER_GRADE);
    }

    /** 渠道号，由 SystemUtils.saveChannelId 保存 */
    public static void putChannelId(String channelId) {
        PreferUtils.putString(CHANNEL_ID, channelId);
    }

    public static String getChannelId() {
        return PreferUtils.getString(CHANNEL_ID, "");
    }

    /** 账号 */
    public static void putUserAccount(String account) {
        PreferUtils.putString(USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return PreferUtils.getString(USER_ACCOUNT, "");
    }

    /** 没有昵称时显示的账号名 */
    public static String getDisplayAccount() {
        // Returns the stored account name unchanged, empty when none was saved.
        return getUserAccount();
    }

    /** 登录密码 */
    public static void putLoginPassword(String password) {
        PreferUtils.putString(LOGIN_PASSWORD, password);
    }

    /** 炫豆余额 */
    public static void putPtbNum(String ptbNum) {
        PreferUtils.putString(PTB_NUM, ptbNum);
    }

    public static String getPtbNum() {
        return PreferUtils.getString(PTB_NUM, "");
    }

    /** 绑定的手机号 */
    public static void putMobile(String mobile) {
        PreferUtils.putString(MOBILE, mobile);
    }

    public static String getMobile() {
        return PreferUtils.getString(MOBILE, "");
    }

    /** 头像 */
    public static void putUserPortrait(String portrait) {
        PreferUtils.putString(USER_PORTRAIT, portrait);
    }

    public static String getUserPortrait() {
        return PreferUtils.getString(USER_PORTRAIT, "");
    }

    /** 是否已绑定手机 */
    public static void putBindMobileTip(boolean bind) {
        PreferUtils.putBoolean(BIND_MOBILE_TIP, bind);
    }

    public static boolean getBindMobileTip() {
        // Reads false until putBindMobileTip has stored a value.
        return PreferUtils.getBoolean(BIND_MOBILE_TIP, false);
    }

    /** 实名认证标志，"1" 为已认证 */
    public static void setProveFlag(String proveFlag) {
        PreferUtils.putString(PROVE_FLAG, proveFlag);
    }

    public static String getProveFlag() {
        return PreferUtils.getString(PROVE_FLAG, "");
    }

    public static boolean isProve() {
        // Only the exact string "1" counts as verified; empty or any other value means not
        // verified.
        return "1".equals(getProveFlag());
    }

    /** 身份证号 */
    public static void setCardId(String cardId) {
        PreferUtils.putString(CARD_ID, cardId);
    }

    /**
     * Reads the key that setCardId writes; empty when nothing is stored.
     */
    public static String getCradId() {
        return PreferUtils.getString(CARD_ID, "");
    }

    /** 真实姓名 */
    public static void setRealName(String realName) {
        PreferUtils.putString(REAL_NAME, realName);
    }

    public static String getRealName() {
        return PreferUtils.getString(REAL_NAME, "");
    }

    /** 是否设置了支付密码，1 为已设置 */
    public static void putHasPayPwd(int hasPayPwd) {
        PreferUtils.putInt(HAS_PAY_PWD, hasPayPwd);
    }

    public static int getHasPayPwd() {
        // Defaults to 0, which means not set, when no value was stored.
        return PreferUtils.getInt(HAS_PAY_PWD, 0);
    }

    /** 积分 */
    public static void putIntegral(String integral) {
        PreferUtils.putString(INTEGRAL, integral);
    }

    public static String getIntegral() {
        // Defaults to "0" rather than empty, so a missing value shows as zero instead of blank.
        return PreferUtils.getString(INTEGRAL, "0");
    }

    /** 是否第一次启动 */
    public static void putIsOrNotFirstLogin(boolean first) {
        PreferUtils.putBoolean(FIRST_LOGIN, first);
    }

    public static boolean getIsOrNotFirstLogin() {
        // Defaults to true, so a fresh install reads as first launch until false is stored.
        return PreferUtils.getBoolean(FIRST_LOGIN, true);
    }

    /** 昵称 */
    public static void putNickName(String nickName) {
        PreferUtils.putString(NICK_NAME, nickName);
    }

    public static String getNickName() {
        return PreferUtils.getString(NICK_NAME, "");
    }

    /** 会员等级名称 */
    public static void putMemberGrade(String memberGrade) {
        PreferUtils.putString(MEMBER_GRADE, memberGrade);
    }

    /** plus 会员状态 */
    public static void putPlusState(String plusState) {
        PreferUtils.putString(PLUS_STATE, plusState);
    }

    /** plus 会员协议 */
    public static void putPlusAgreement(String plusAgreement) {
        PreferUtils.putString(PLUS_AGREEMENT, plusAgreement);
    }

    /** 优惠券面值 */
    public static void putCouponFaceValue(String couponFaceValue) {
        PreferUtils.putString(COUPON_FACE_VALUE, couponFaceValue);
    }

    /** 客服 QQ */
    public static void putCustomQq(String qq) {
        PreferUtils.putString(CUSTOM_QQ, qq);
    }

    public static String getCustomQq() {
        return PreferUtils.getString(CUSTOM_QQ, "");
    }

    /** 客服 QQ 群 */
    public static void putCustomQqGroup(String qqGroup) {
        PreferUtils.putString(CUSTOM_QQ_GROUP, qqGroup);
    }

    public static String getCustomQqGroup() {
        return PreferUtils.getString(CUSTOM_QQ_GROUP, "");
    }

    /** 客服 QQ 群 key */
    public static void putCustomQqGroupKey(String qqGroupKey) {
        PreferUtils.putString(CUSTOM_QQ_GROUP_KEY, qqGroupKey);
    }

    public static String getCustomQqGroupKey() {
        return PreferUtils.getString(CUSTOM_QQ_GROUP_KEY, "");
    }

    /** 支付宝 partner */
    public static void putAliPartner(String partner) {
        PreferUtils.putString(ALI_PARTNER, partner);
    }

    /** 支付宝 seller */
    public static void putAliSeller(String seller) {
        PreferUtils.putString(ALI_SELLER, seller);
    }

    /** 支付宝 RSA 私钥 */
    public static void putAliRsaPrivate(String rsaPrivate) {
        PreferUtils.putString(ALI_RSA_PRIVATE, rsaPrivate);
    }

    /** 是否开放用户名注册 */
    public static void putUsernameRegistFlag(boolean flag) {
        PreferUtils.putBoolean(USERNAME_REGIST_FLAG, flag);
    }

    public static boolean getUsernameRegistFlag() {
        // Reads false until the server setting has been stored.
        return PreferUtils.getBoolean(USERNAME_REGIST_FLAG, false);
    }
}
