package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Discount-account response (checkDiscountNum, getDiscountNum, getDiscountNumList). Callers read code,
 * data, hasAccount and receiveFlag as public fields; the list and its total through getters.
 */
public class DiscountBean {

    public String code;
    private String msg;
    public DiscountNumBean data;
    public boolean hasAccount;
    public boolean receiveFlag;
    private List<DiscountNumBean> dataList;
    private int totalRows;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<DiscountNumBean> getDataList() {
        return dataList == null ? new ArrayList<>() : dataList;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
