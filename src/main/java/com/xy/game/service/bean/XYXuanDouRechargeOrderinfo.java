/*
 * Holds one wallet operation record with the same fields as XYXuanDouRechargeListBean.DataBean
 * except timestamp. It is the element type of XYXuanDouRechargeList30Bean.getData and, as a
 * top-level class, can be created on its own. Every getter maps null to an empty string, so a
 * missing field reads as "".
 */
package com.xy.game.service.bean;

/**
 * 描述: 充值流程列表
 */
public class XYXuanDouRechargeOrderinfo {

    private String createTime;  //充值成功的时间
    private String gameName; //游戏名称： 可以获取到，就显示游戏名称，无法获取，显示空
    private String inOutFlag; //收支方向：1：收入，2：支出；
    private String memPtbRestNum; //用户剩余的简易钱包通币数量
    private String optPtbNum; //操作简易钱包通币数量
    private String optRelationOrderNo;//订单号
    private String optType; //操作类型 1-游戏支付 2-系统充值 3-GM后台修改 4-玄互平台充值

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getGameName() {
        return gameName == null ? "" : gameName;
    }

    public String getInOutFlag() {
        return inOutFlag == null ? "" : inOutFlag;
    }

    /**
     * Balances and amounts are kept as strings, so parse them before comparing or adding, and
     * handle "" for unset values.
     */
    public String getMemPtbRestNum() {
        return memPtbRestNum == null ? "" : memPtbRestNum;
    }

    public String getOptPtbNum() {
        return optPtbNum == null ? "" : optPtbNum;
    }

    public String getOptRelationOrderNo() {
        return optRelationOrderNo == null ? "" : optRelationOrderNo;
    }

    public String getOptType() {
        return optType == null ? "" : optType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setInOutFlag(String inOutFlag) {
        this.inOutFlag = inOutFlag;
    }

    public void setMemPtbRestNum(String memPtbRestNum) {
        this.memPtbRestNum = memPtbRestNum;
    }

    public void setOptPtbNum(String optPtbNum) {
        this.optPtbNum = optPtbNum;
    }

    public void setOptRelationOrderNo(String optRelationOrderNo) {
        this.optRelationOrderNo = optRelationOrderNo;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }
}
