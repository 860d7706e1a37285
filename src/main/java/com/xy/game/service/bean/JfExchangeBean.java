/*
 * Holds a points-exchange response: code, msg, the member's points total and a list of
 * ExchangeBean items. ExchangeBean holds every item field in one flat class, along with optTime,
 * optType and relationId. Every String getter maps null to "", and getData returns a new empty
 * list when unset. The int fields default to 0 and need no null handling, but a 0 cannot be told
 * apart from a missing value.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class JfExchangeBean {

    private String code;
    private String msg;
    /**
     * Points total as text; parse it before comparing with needJfNum. For example, "150" parsed to
     * 150 covers an item needing 120, and "" from a null field throws on parse.
     */
    private String jfNum;
    private List<ExchangeBean> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns a fresh empty list when unset, so adding to the result without calling setData
     * leaves the bean unchanged.
     */
    public List<ExchangeBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<ExchangeBean> data) {
        this.data = data;
    }

    public String getJfNum() {
        return jfNum == null ? "" : jfNum;
    }

    public void setJfNum(String jfNum) {
        this.jfNum = jfNum;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    
    /**
     * Inner class, so each item belongs to a JfExchangeBean instance. Its Strings read "" when
     * unset and its ints read 0, so a missing dayGetNum looks the same as a limit of zero.
     */
    public class ExchangeBean {
            
        //type ==1 需要字段
        private String rowId;
        private String giftName; //礼品名称
        /**
         * Nothing here keeps getNum at or below dayGetNum. A count a caller derives, such as 5 - 2
         * = 3, goes negative when getNum is set above dayGetNum.
         */
        private int dayGetNum; //每日最多兑换数量
        private int getNum;//已兑换数量

        //type 不为1  需要字段
        private String validityPeriod; //领取后有效期
        private String limitTimes; //每人限领次数
        /**
         * couponCondition is text while couponVal is an int, so comparing them needs parsing
         * first, e.g. "100" against a couponVal of 10.
         */
        private String couponCondition; //使用限制(优惠券专用) 单位 元
        private int couponVal;  //优惠券面值(优惠券专用)  单位 元
        private String giftImg; //礼品图
        /**
         * Text, so match it with equals("5") rather than numerically; unset reads as "", which
         * matches none of the listed types.
         */
        private String giftType; //礼品类型，1：实物 2：卡密 3：链接， 4：优惠码  5：优惠券
        /**
         * An int, while jfNum below is text; the two are separate fields, and neither getter
         * derives one from the other.
         */
        private int needJfNum;//兑换积分
        private String jfNum;//对应礼品类型会员所需积分
        private String remark;//活动说明
        /**
         * A text count; Integer.parseInt throws on the "" returned when it is unset.
         */
        private String giftRestNum;//个人剩余数量
        /**
         * Unset reads as "", which is neither 0 nor 1.
         */
        private String couponGameFlag;//优惠券游戏标志（0是通用券，1是游戏专用券）
        private String couponGame;//优惠券专用游戏id

        /**
         * Like the other Strings, optTime, optType and relationId read "" when unset.
         */
        private String optTime;
        private String optType;
        private String relationId;

        public String getJfNum() {
            return jfNum == null ? "" : jfNum;
        }

        public void setJfNum(String jfNum) {
            this.jfNum = jfNum;
        }

        public String getOptTime() {
            return optTime == null ? "" : optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getOptType() {
            return optType == null ? "" : optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public String getGiftName() {
            return giftName == null ? "" : giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftType() {
            return giftType == null ? "" : giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
        }

        public String getRelationId() {
            return relationId == null ? "" : relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getRowId() {
            return rowId == null ? "" : rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getValidityPeriod() {
            return validityPeriod == null ? "" : validityPeriod;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public String getLimitTimes() {
            return limitTimes == null ? "" : limitTimes;
        }

        public void setLimitTimes(String limitTimes) {
            this.limitTimes = limitTimes;
        }

        public String getCouponCondition() {
            return couponCondition == null ? "" : couponCondition;
        }

        public void setCouponCondition(String couponCondition) {
            this.couponCondition = couponCondition;
        }

        public String getGiftImg() {
            return giftImg == null ? "" : giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public int getDayGetNum() {
            return dayGetNum;
        }

        public void setDayGetNum(int dayGetNum) {
            this.dayGetNum = dayGetNum;
        }

        public int getGetNum() {
            return getNum;
        }

        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGiftRestNum() {
            return giftRestNum == null ? "" : giftRestNum;
        }

        public void setGiftRestNum(String giftRestNum) {
            this.giftRestNum = giftRestNum;
        }

        public String getCouponGameFlag() {
            return couponGameFlag == null ? "" : couponGameFlag;
        }

        public void setCouponGameFlag(String couponGameFlag) {
            this.couponGameFlag = couponGameFlag;
        }

        public String getCouponGame() {
            return couponGame == null ? "" : couponGame;
        }

        public void setCouponGame(String couponGame) {
            this.couponGame = couponGame;
        }

        public int getCouponVal() {
            return couponVal;
        }

        public void setCouponVal(int couponVal) {
            this.couponVal = couponVal;
        }

        public int getNeedJfNum() {
            return needJfNum;
        }

        public void setNeedJfNum(int needJfNum) {
            this.needJfNum = needJfNum;
        }
    }
}
