/*
 * Declares twenty-one private string fields describing an order: game, order number, times,
 * status, money amounts, payment, platform, member and error reason. There is no constructor,
 * accessor or method, so the fields can be reached only from inside the class or by reflection.
 */
package com.xy.game.service.bean;

/**
 * 描述: 测试
 */
public class test {

    private String baseGameName;
    private String orderNo;
    private String orderCreateTime;
    private String orderStatus;
    private String orderRemark;
    private String orderTotalMoney;
    private String orderFactMoney;
    private String gameAreaServer;
    private String gameAccountName;
    private String gameRoleName;
    private String chargeDescImg;
    private String chargeDiscountVal;
    private String orderPtbNum;
    private String orderCouponMoney;
    private String orderPayWay;
    private String platfromName;
    private String platfromType;
    private String memName;
    private String orderPayTime;
    private String goodsTotalMoney;
    private String errorReason;
}
