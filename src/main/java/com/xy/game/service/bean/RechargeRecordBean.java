package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's top-up orders (getChargeRecord), one page at a time.
 */
public class RechargeRecordBean {

    private String code;
    private String msg;
    private List<OrderInfo> data;
    private int totalRows;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<OrderInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
