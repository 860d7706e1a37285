package com.xy.game.service.bean;

/**
 * Result of receiving a coupon and of sending feedback (receiveCoupon, getFeedBack): code and msg only.
 */
public class GetCouponSuccessBean extends BaseBean {
}
