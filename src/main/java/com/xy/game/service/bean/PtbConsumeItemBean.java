/*
 * Holds one record of six String fields, each with a plain setter and a getter that returns "" in
 * place of null, so a record missing any value still yields non-null text.
 */
package com.xy.game.service.bean;

public class PtbConsumeItemBean {
    private String createTime;
    private String gameName;
    private String inOutFlag;
    private String optPtbNum;
    private String optRelationOrderNo;
    private String optType;

    public String getCreateTime() {
        return null == createTime ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGameName() {
        return null == gameName ? "" : gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getInOutFlag() {
        return null == inOutFlag ? "" : inOutFlag;
    }

    public void setInOutFlag(String inOutFlag) {
        this.inOutFlag = inOutFlag;
    }

    /**
     * The amount is kept as text; a caller needing a number must parse it and handle "" for a
     * missing value.
     */
    public String getOptPtbNum() {
        return null == optPtbNum ? "" : optPtbNum;
    }

    public void setOptPtbNum(String optPtbNum) {
        this.optPtbNum = optPtbNum;
    }

    public String getOptRelationOrderNo() {
        return null == optRelationOrderNo ? "" : optRelationOrderNo;
    }

    public void setOptRelationOrderNo(String optRelationOrderNo) {
        this.optRelationOrderNo = optRelationOrderNo;
    }

    /**
     * Returned as raw text, so callers compare it as a String.
     */
    public String getOptType() {
        return null == optType ? "" : optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }
}
