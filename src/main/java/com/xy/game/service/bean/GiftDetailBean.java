package com.xy.game.service.bean;

/**
 * Gift detail response (getGiftDetail). buttonFlag is returned as stored and may be null; giftId is
 * read as a public field by its caller.
 */
public class GiftDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String buttonFlag;
        private String gameIcon;
        private String gameName;
        private String giftContent;
        private String giftEffectTime;
        private String giftFunc;
        public String giftId;

        public String getButtonFlag() {
            return buttonFlag;
        }

        public String getGameIcon() {
            return gameIcon == null ? "" : gameIcon;
        }

        public String getGameName() {
            return gameName == null ? "" : gameName;
        }

        public String getGiftContent() {
            return giftContent == null ? "" : giftContent;
        }

        public String getGiftEffectTime() {
            return giftEffectTime == null ? "" : giftEffectTime;
        }

        public String getGiftFunc() {
            return giftFunc == null ? "" : giftFunc;
        }
    }
}
