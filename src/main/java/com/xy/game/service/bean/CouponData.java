package com.xy.game.service.bean;

import java.io.Serializable;

/**
 * One coupon of the user, passed between screens as a Serializable extra. couponStatus is 10, 20,
 * 30 or 40 as sent, or a value a screen sets; amounts are numbers.
 */
public class CouponData implements Serializable {

    private String couponEffectTime;
    private long couponEffectTimeMilli;
    private double couponLimitMoney;
    private double couponMoney;
    private String couponNo;
    private int couponStatus;
    private String couponUseRemark;

    public String getCouponEffectTime() {
        return couponEffectTime == null ? "" : couponEffectTime;
    }

    public long getCouponEffectTimeMilli() {
        return couponEffectTimeMilli;
    }

    public double getCouponLimitMoney() {
        return couponLimitMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public String getCouponNo() {
        return couponNo == null ? "" : couponNo;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponUseRemark() {
        return couponUseRemark == null ? "" : couponUseRemark;
    }
}
