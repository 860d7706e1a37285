/*
 * Maps a login or registration response: data holds the session token and account details, and
 * prizeData sits at the root beside data, not inside it. The list getter and the string getters
 * return empty values in place of null, while getData may return null and hasPayPwd defaults to 0.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Login and registration response (login, smsLogin, regist, getMobile, autoLogin). prizeData, at the
 * root, holds the new-player prizes given on registration.
 */
public class LoginBean extends BaseBean {

    private Data data;
    /**
     * Reuses the coupon prize type of the sign-in rewards, so each entry has the same four fields
     * as a sign-in prize.
     */
    private List<SignInitData.PrizeData.PrizeInfo> prizeData;

    public Data getData() {
        return data;
    }

    public List<SignInitData.PrizeData.PrizeInfo> getPrizeData() {
        // A new empty list is built on each call while prizeData is null, so changes to it are not
        // stored.
        return prizeData == null ? new ArrayList<>() : prizeData;
    }

    public static class Data {

        private String token;
        private String userName;
        private String ptbNum;
        private String portrait;
        private String mobile;
        private String realName;
        private String cardId;
        private String isProve;
        private int hasPayPwd;

        public String getToken() {
            return token == null ? "" : token;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public String getPtbNum() {
            return ptbNum == null ? "" : ptbNum;
        }

        public String getPortrait() {
            return portrait == null ? "" : portrait;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public String getRealName() {
            return realName == null ? "" : realName;
        }

        public String getCardId() {
            return cardId == null ? "" : cardId;
        }

        public String getIsProve() {
            return isProve == null ? "" : isProve;
        }

        public int getHasPayPwd() {
            return hasPayPwd;
        }
    }
}
