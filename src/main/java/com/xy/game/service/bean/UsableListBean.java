/*
 * Holds one coupon as six strings, such as its face value and validity text, each returned as ""
 * when absent. Nothing here parses numbers, so arithmetic on the face value needs it converted
 * first.
 */
package com.xy.game.service.bean;

/**
 * One coupon row of the coupon holders.
 */
public class UsableListBean {

    private String couponDetailId;
    private String couponEffectTime;
    private String couponFaceValue;
    private String couponId;
    private String couponInstruction;
    private String couponName;

    public String getCouponDetailId() {
        return couponDetailId == null ? "" : couponDetailId;
    }

    public String getCouponEffectTime() {
        return couponEffectTime == null ? "" : couponEffectTime;
    }

    public String getCouponFaceValue() {
        return couponFaceValue == null ? "" : couponFaceValue;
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
