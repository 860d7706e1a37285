/*
 * Wraps a response listing recharge records: a code, a message, a row count, a string total and a
 * list of XYXuanDouRechargeOrderinfo. The string getters turn null into an empty string and
 * getData turns a null list into an empty one, so callers can read fields without null checks.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 充值结果 -- 最近30个
 */
public class XYXuanDouRechargeList30Bean {
    private String code;
    private int totalRows;
    private String ptbNum; // 总通币数量
    private String msg;
    private List<XYXuanDouRechargeOrderinfo> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<XYXuanDouRechargeOrderinfo> getData() {
        // A new empty list is returned on every call while data is null, so items added to it are
        // not kept; use setData to store a list.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<XYXuanDouRechargeOrderinfo> data) {
        this.data = data;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public String getPtbNum() {
        return ptbNum == null ? "" : ptbNum;
    }

    public void setPtbNum(String ptbNum) {
        this.ptbNum = ptbNum;
    }
}
