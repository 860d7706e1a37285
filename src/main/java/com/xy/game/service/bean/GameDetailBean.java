package com.xy.game.service.bean;

/**
 * Game detail response (getGameDetail). data is the game itself; the nested classes are the row
 * types of GameInfoBean's gift, coupon, label and image lists. String getters return "" in place of null.
 */
public class GameDetailBean extends BaseBean {

    private GameInfoBean data;

    public GameInfoBean getData() {
        return data;
    }

    /**
     * One gift of a game. giftButtonName is the state code "1".."4" that picks the button text.
     */
    public static class GameGift {

        private String giftButtonName;
        private String giftEffectTime;
        private String giftId;
        private String giftTitle;

        public String getGiftButtonName() {
            return giftButtonName == null ? "" : giftButtonName;
        }

        public String getGiftEffectTime() {
            return giftEffectTime == null ? "" : giftEffectTime;
        }

        public String getGiftId() {
            return giftId == null ? "" : giftId;
        }

        public String getGiftTitle() {
            return giftTitle == null ? "" : giftTitle;
        }
    }

    /**
     * One coupon of a game. couponButtonName is the state code "1".."3" that picks the button text.
     */
    public static class GameCoupon {

        private String couponButtonName;
        private String couponDetailId;
        private String couponId;
        private String couponInstruction;
        private String couponName;

        public String getCouponButtonName() {
            return couponButtonName == null ? "" : couponButtonName;
        }

        public String getCouponDetailId() {
            return couponDetailId == null ? "" : couponDetailId;
        }

        public String getCouponId() {
            return couponId == null ? "" : couponId;
        }

        public String getCouponInstruction() {
            return couponInstruction == null ? "" : couponInstruction;
        }

        public String getCouponName() {
            return couponName == null ? "" : couponName;
        }
    }

    /**
     * One label (tag) of a game.
     */
    public static class GameLabel {

        private String labelName;

        public String getLabelName() {
            return labelName == null ? "" : labelName;
        }
    }

    /**
     * One screenshot of a game.
     */
    public static class Images {

        private String imgPath;

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }
    }
}
