/*
 * Parses one coupon's detail: name, face value, validity, scope, conditions, content and
 * instructions, plus two flags. Neither getData nor any Data getter replaces null, so each may
 * return null and callers must check before use.
 */
package com.xy.game.service.bean;

/**
 * Coupon detail response (getCouponDetail). The data getters return values as stored, null when absent.
 */
public class CouponDetailBean extends BaseBean {

    private Data data;

    /**
     * Null when the response has no data object.
     */
    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * buttonFlag and newCouponFlag are kept as the text the server sends; nothing here
         * interprets their values.
         */
        private String buttonFlag;
        private String couponContent;
        private String couponEffectTime;
        private String couponFaceValue;
        private String couponInstruction;
        private String couponName;
        private String couponReceiveCondition;
        private String couponScope;
        private String couponUseCondition;
        private String newCouponFlag;

        public String getButtonFlag() {
            return buttonFlag;
        }

        public String getCouponContent() {
            return couponContent;
        }

        public String getCouponEffectTime() {
            return couponEffectTime;
        }

        public String getCouponFaceValue() {
            return couponFaceValue;
        }

        public String getCouponInstruction() {
            return couponInstruction;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponReceiveCondition() {
            return couponReceiveCondition;
        }

        public String getCouponScope() {
            return couponScope;
        }

        public String getCouponUseCondition() {
            return couponUseCondition;
        }

        public String getNewCouponFlag() {
            return newCouponFlag;
        }
    }
}
