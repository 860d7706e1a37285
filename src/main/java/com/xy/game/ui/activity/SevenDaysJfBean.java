/*
 * Holds seven per-day strings plus a remark and a row id, with plain setters and with getters that
 * return an empty string in place of null, so callers can use the values directly.
 */
package com.xy.game.ui.activity;

public class SevenDaysJfBean {

    /**
     * One value for each day of a seven-day sequence, day1 through day7; each may be null until it
     * is set, and its getter hides that.
     */
    private String day1;
    private String day2;
    private String day3;
    private String day4;
    private String day5;
    private String day6;
    private String day7;
    private String remarkInfo;
    /**
     * Returned as empty when unset, so to callers an empty rowId looks the same as a missing one.
     */
    private String rowId;

    public String getDay1() {
        return day1==null?"":day1;
    }

    public void setDay1(String day1) {
        this.day1 = day1;
    }

    public String getDay2() {
        return day2==null?"":day2;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public String getDay3() {
        return day3==null?"":day3;
    }

    public void setDay3(String day3) {
        this.day3 = day3;
    }

    public String getDay4() {
        return day4==null?"":day4;
    }

    public void setDay4(String day4) {
        this.day4 = day4;
    }

    public String getDay5() {
        return day5==null?"":day5;
    }

    public void setDay5(String day5) {
        this.day5 = day5;
    }

    public String getDay6() {
        return day6==null?"":day6;
    }

    public void setDay6(String day6) {
        this.day6 = day6;
    }

    public String getDay7() {
        return day7==null?"":day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getRemarkInfo() {
        return remarkInfo==null?"":remarkInfo;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public String getRowId() {
        return rowId==null?"":rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }
}
