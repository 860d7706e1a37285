package com.xy.game.service.bean;

/**
 * Result of the SMS and phone-check requests. data.way names the human check to show ("slide", "img").
 */
public class SmsCaptchaBean {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String way;

        public String getWay() {
            return way == null ? "" : way;
        }
    }
}
