package com.xy.game.service.bean;

/**
 * Result of receiving a gift (receiveGift): data.code is the gift code given to the user.
 */
public class GetGiftSuccessBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String code;

        public String getCode() {
            return code == null ? "" : code;
        }
    }
}
