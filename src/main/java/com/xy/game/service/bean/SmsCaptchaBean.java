package com.xy.game.service.bean;

/**
 * Result of the SMS and phone-check requests. data.way names the human check to show ("slide", "img").
 */
public class SmsCaptchaBean extends BaseBean {

    private Data data;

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
