/*
 * Holds one selectable entry: five String fields whose getters return "" for null, two doubles
 * that start at 0.0, and a choosed flag for selection state.
 */
package com.xy.game.service.bean;

public class PtbFaceValue {
    private String ptbMoney;
    private String cfgStatus;
    private String cfgFlagTxt;
    private String sortNum;
    private String rowId;
    private double ptbNum;
    private double extNum;
    /**
     * Starts false and changes only through setChoosed; nothing here links it to the other fields.
     */
    private boolean choosed = false;

    public String getPtbMoney() {
        return null == ptbMoney ? "" : ptbMoney;
    }

    public void setPtbMoney(String ptbMoney) {
        this.ptbMoney = ptbMoney;
    }

    public String getCfgStatus() {
        return null == cfgStatus ? "" : cfgStatus;
    }

    public void setCfgStatus(String cfgStatus) {
        this.cfgStatus = cfgStatus;
    }

    public String getCfgFlagTxt() {
        return null == cfgFlagTxt ? "" : cfgFlagTxt;
    }

    public void setCfgFlagTxt(String cfgFlagTxt) {
        this.cfgFlagTxt = cfgFlagTxt;
    }

    /**
     * The sort value is a String, so comparing it directly puts "10" before "9"; parse it first to
     * order numerically.
     */
    public String getSortNum() {
        return null == sortNum ? "" : sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getRowId() {
        return null == rowId ? "" : rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Primitive, so an unset value reads as 0.0 rather than null.
     */
    public double getPtbNum() {
        return ptbNum;
    }

    public void setPtbNum(double ptbNum) {
        this.ptbNum = ptbNum;
    }

    public double getExtNum() {
        return extNum;
    }

    public void setExtNum(double extNum) {
        this.extNum = extNum;
    }
}
