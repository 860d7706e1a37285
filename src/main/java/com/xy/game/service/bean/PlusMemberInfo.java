/*
 * Holds a response made of a code, a message, a plusEffectDate string and a list of PlusInfo
 * entries, each entry carrying five String fields. Every String getter returns "" in place of
 * null, and the list getter returns an empty list instead of null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class PlusMemberInfo {
    private String code;
    private String msg;
    private String plusEffectDate;

    private List<PlusInfo> dataList;

    public String getCode() {
        return null == code ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A null field gives a new empty ArrayList that is not stored, so items added to it are lost
     * and each call returns another list; use setDataList to keep one.
     */
    public List<PlusInfo> getDataList() {
        return null == dataList ? new ArrayList<PlusInfo>() : dataList;
    }

    public void setDataList(List<PlusInfo> dataList) {
        this.dataList = dataList;
    }

    public String getMsg() {
        return null == msg ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPlusEffectDate() {
        return null == plusEffectDate ? "" : plusEffectDate;
    }

    public void setPlusEffectDate(String plusEffectDate) {
        this.plusEffectDate = plusEffectDate;
    }

    /**
     * Non-static inner class: each PlusInfo holds a reference to an enclosing PlusMemberInfo, so
     * code outside must create it as outer.new PlusInfo().
     */
    public class PlusInfo {
        private String plusDays;
        private String plusMoney;
        private String plusName;
        private String plusType;
        private String plusUnit;

        public String getPlusDays() {
            return null == plusDays ? "" : plusDays;
        }

        public void setPlusDays(String plusDays) {
            this.plusDays = plusDays;
        }

        public String getPlusMoney() {
            return null == plusMoney ? "" : plusMoney;
        }

        public void setPlusMoney(String plusMoney) {
            this.plusMoney = plusMoney;
        }

        public String getPlusName() {
            return null == plusName ? "" : plusName;
        }

        public void setPlusName(String plusName) {
            this.plusName = plusName;
        }

        public String getPlusType() {
            return null == plusType ? "" : plusType;
        }

        public void setPlusType(String plusType) {
            this.plusType = plusType;
        }

        public String getPlusUnit() {
            return null == plusUnit ? "" : plusUnit;
        }

        public void setPlusUnit(String plusUnit) {
            this.plusUnit = plusUnit;
        }
    }
}
