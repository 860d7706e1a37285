package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's top-up orders (getChargeRecord), one page at a time.
 */
public class RechargeRecordBean extends BaseBean {

    private List<OrderInfo> data;
    private int totalRows;

    public List<OrderInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
