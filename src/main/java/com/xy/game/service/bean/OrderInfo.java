/*
 * Holds one order's details: game, account, role and server, money fields, payment and status
 * data, and images that describe the charge. Most string getters return a default for null. That
 * is usually an empty string, but "0.00" for two amount fields and "无备注" for the remark, and two
 * getters shorten long text. getReal_pay_with_coupon works out the amount after the coupon from
 * orderTotalMoney and orderCouponMoney and caches the result in a field, so both inputs should be
 * set before its first call.
 */
package com.xy.game.service.bean;

import com.xy.game.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
	private String baseGameId;//游戏id

	/**
	 * Starts at -1, which getOrderStatus returns until setOrderStatus is called.
	 */
	private int orderStatus = -1;
	private String baseGameName;
	private String chargeDescImg;
	private String chargeDiscountVal;
	private String errorReason;
	private String gameAccountName;
	private String gameAreaServer;
	private String gameRoleName;
	private String goodsTotalMoney;
	private String memName;
	private String orderCouponMoney;
	private String orderCreateTime;
	private String orderFactMoney;
	private String orderNo;
	private String orderPayTime;
	private String orderPayWay;
	private String orderPtbNum;
	private String orderRemark;
	private String platfromName;
	private String platfromType;
	/**
	 * Boxed Double with no default; getOrderTotalMoney returns null when it was never set.
	 */
	private Double orderTotalMoney;

	/**
	 * The field behind these accessors is declared just below them; Java does not care where in
	 * the class a field is declared.
	 */
	public String getControl_grade() {
		return control_grade == null ? "" : control_grade;
	}

	public void setControl_grade(String control_grade) {
		this.control_grade = control_grade;
	}

    private String control_grade;
    private String whiteListFlag;
    private String expiredTime;
    private String icon;
	private String rechargeDesc;
	private List<String> chargeDescImgs;

	/**
	 * Cache for getReal_pay_with_coupon; the value -1 marks it as not yet computed.
	 */
	private double real_pay_with_coupon = -1;

	public double getReal_pay_with_coupon() {
		// The coupon string is parsed on every call. A null or non-numeric value throws inside the
		// try block, the stack trace is printed and the coupon counts as 0.
		double orderCouponMoneyDouble = 0;
		try {
			orderCouponMoneyDouble = Double.parseDouble(orderCouponMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Computes only while the cache is negative. For example, a total of 30.0 and a coupon of
		// "5" give 25.0, which is kept, and later changes to either input are then ignored. A
		// result below zero, when the coupon exceeds the total, leaves the check true, so it is
		// recomputed on each call.
		if (real_pay_with_coupon < 0)
			real_pay_with_coupon = BigDecimalUtil.sub(getOrderTotalMoney(), orderCouponMoneyDouble).doubleValue();
		return real_pay_with_coupon;
	}


	public String getWhiteListFlag() {
		return whiteListFlag == null ? "" : whiteListFlag;
	}

	public void setWhiteListFlag(String whiteListFlag) {
		this.whiteListFlag = whiteListFlag;
	}

	public String getBaseGameName() {
		// Names longer than six characters are cut to six plus "...", so "ABCDEFGH" shows as
		// "ABCDEF..."; names of six or fewer pass through unchanged.
		return baseGameName == null ? "" : baseGameName.length() > 6 ? baseGameName.substring(0, 6) + "..." : baseGameName;
	}

	public void setBaseGameName(String baseGameName) {
		this.baseGameName = baseGameName;
	}

	public String getChargeDescImg() {
		return chargeDescImg == null ? "" : chargeDescImg;
	}

	public void setChargeDescImg(String chargeDescImg) {
		this.chargeDescImg = chargeDescImg;
	}

	public String getChargeDiscountVal() {
		return chargeDiscountVal == null ? "" : chargeDiscountVal;
	}

	public void setChargeDiscountVal(String chargeDiscountVal) {
		this.chargeDiscountVal = chargeDiscountVal;
	}

	public String getErrorReason() {
		return errorReason == null ? "" : errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getGameAccountName() {
		return gameAccountName == null ? "" : gameAccountName;
	}

	public void setGameAccountName(String gameAccountName) {
		this.gameAccountName = gameAccountName;
	}

	public String getGameAreaServer() {
		return gameAreaServer == null ? "" : gameAreaServer;
	}

	public void setGameAreaServer(String gameAreaServer) {
		this.gameAreaServer = gameAreaServer;
	}

	public String getGameRoleName() {
		return gameRoleName == null ? "" : gameRoleName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public String getGoodsTotalMoney() {
		return goodsTotalMoney == null ? "" : goodsTotalMoney;
	}

	public void setGoodsTotalMoney(String goodsTotalMoney) {
		this.goodsTotalMoney = goodsTotalMoney;
	}

	public String getMemName() {
		return memName == null ? "" : memName;
	}

	public void setMemName(String memName) {
		this.memName = memName;
	}

	public String getOrderCouponMoney() {
		return orderCouponMoney == null ? "" : orderCouponMoney;
	}

	public void setOrderCouponMoney(String orderCouponMoney) {
		this.orderCouponMoney = orderCouponMoney;
	}

	public String getOrderCreateTime() {
		return orderCreateTime == null ? "" : orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getOrderFactMoney() {
		// Defaults to "0.00" rather than an empty string, so an unset amount still reads as a
		// number. This field is separate from the value getReal_pay_with_coupon computes.
		return orderFactMoney == null ? "0.00" : orderFactMoney;
	}

	public void setOrderFactMoney(String orderFactMoney) {
		this.orderFactMoney = orderFactMoney;
	}

	public String getOrderNo() {
		return orderNo == null ? "" : orderNo;
	}

	public String getOrderNo2() {
		// Only numbers longer than ten characters are cut, to eight characters plus "...". A
		// 12-character number shows as 11 characters, while one of nine or ten passes through
		// whole.
		return orderNo == null ? "" : orderNo.length() > 10 ? orderNo.substring(0, 8) + "..." : orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderPayTime() {
		return orderPayTime == null ? "" : orderPayTime;
	}

	public void setOrderPayTime(String orderPayTime) {
		this.orderPayTime = orderPayTime;
	}

	public String getOrderPayWay() {
		return orderPayWay == null ? "" : orderPayWay;
	}

	public void setOrderPayWay(String orderPayWay) {
		this.orderPayWay = orderPayWay;
	}

	public String getOrderPtbNum() {
		return orderPtbNum == null ? "0.00" : orderPtbNum;
	}

	public void setOrderPtbNum(String orderPtbNum) {
		this.orderPtbNum = orderPtbNum;
	}

	public String getOrderRemark() {
		return orderRemark == null ? "无备注" : orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPlatfromName() {
		return platfromName == null ? "" : platfromName;
	}

	public void setPlatfromName(String platfromName) {
		this.platfromName = platfromName;
	}

	public String getPlatfromType() {
		return platfromType == null ? "" : platfromType;
	}

	public void setPlatfromType(String platfromType) {
		this.platfromType = platfromType;
	}

	public Double getOrderTotalMoney() {
		return orderTotalMoney;
	}

	public void setOrderTotalMoney(Double orderTotalMoney) {
		this.orderTotalMoney = orderTotalMoney;
	}

	public String getExpiredTime() {
		return expiredTime == null ? "" : expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getIcon() {
		return icon == null ? "" : icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getRechargeDesc() {
		return rechargeDesc == null ? "" : rechargeDesc;
	}

	public void setRechargeDesc(String rechargeDesc) {
		this.rechargeDesc = rechargeDesc;
	}
	public List<String> getChargeDescImgs() {
		// The empty list is new on each call and not stored, so adding to it does not change this
		// order.
		return chargeDescImgs == null ? new ArrayList<String>() : chargeDescImgs;
	}

	public void setChargeDescImgs(List<String> chargeDescImgs) {
		this.chargeDescImgs = chargeDescImgs;
	}

	public String getBaseGameId() {
		return baseGameId == null ? "" : baseGameId;
	}

	public void setBaseGameId(String baseGameId) {
		this.baseGameId = baseGameId;
	}
}
