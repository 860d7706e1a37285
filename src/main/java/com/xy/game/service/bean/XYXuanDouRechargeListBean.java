/*
 * Wraps a paged wallet-flow response: a code, a message, a total row count and a list of DataBean
 * rows. Each DataBean holds one operation with its time, game, direction, amounts, order number
 * and type, all as strings. DataBean getters map null to an empty string, and getDetailList maps a
 * null list to an empty one. The outer code and msg getters return null unchanged.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 充值流程列表
 */
public class XYXuanDouRechargeListBean {

    private String code;
    private String msg;
    private int totalRows;
    private List<DataBean> detailList;

    /**
     * Unlike the getters in the nested rows, this returns null when code was never set, so compare
     * it null-safely.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }


    public List<DataBean> getDetailList() {
        // Each call made while detailList is null returns a fresh empty list, so additions to that
        // list are lost; call setDetailList to keep a list.
        return detailList == null ? new ArrayList<>() : detailList;
    }

    public void setDetailList(List<DataBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * DataBean is a non-static inner class, so each instance is tied to an enclosing
     * XYXuanDouRechargeListBean and cannot be created with new DataBean() on its own.
     */
    public class DataBean {

        private String timestamp;
        private String createTime;
        private String gameName;
        private String inOutFlag;//收支方向：1：收入，2：支出；
        private String memPtbRestNum; // 用户剩余的简易钱包通币数量
        private String optPtbNum; // 操作简易钱包通币数量
        private String optRelationOrderNo; // 订单号
        private String optType; // 操作类型 1-游戏支付 2-系统充值 3-GM后台修改 4-玄互平台充值

        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGameName() {
            return gameName == null ? "" : gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        /**
         * Returns the raw direction code, "1" or "2" by the field's comment, or "" when it is
         * unset. Callers compare strings, not numbers.
         */
        public String getInOutFlag() {
            return inOutFlag == null ? "" : inOutFlag;
        }

        public void setInOutFlag(String inOutFlag) {
            this.inOutFlag = inOutFlag;
        }

        public String getMemPtbRestNum() {
            return memPtbRestNum == null ? "" : memPtbRestNum;
        }

        public void setMemPtbRestNum(String memPtbRestNum) {
            this.memPtbRestNum = memPtbRestNum;
        }

        /**
         * The amount stays a string; parse it before doing arithmetic and expect "" for a missing
         * value.
         */
        public String getOptPtbNum() {
            return optPtbNum == null ? "" : optPtbNum;
        }

        public void setOptPtbNum(String optPtbNum) {
            this.optPtbNum = optPtbNum;
        }

        public String getOptRelationOrderNo() {
            return optRelationOrderNo == null ? "" : optRelationOrderNo;
        }

        public void setOptRelationOrderNo(String optRelationOrderNo) {
            this.optRelationOrderNo = optRelationOrderNo;
        }

        public String getOptType() {
            return optType == null ? "" : optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }
    }
}
