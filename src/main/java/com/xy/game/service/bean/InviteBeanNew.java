/*
 * Holds an invite-program response: code and msg at the top, then one Data object with counts,
 * money totals, a rate, share info and three lists of inviteInfo entries. Every String getter maps
 * null to "", the list getters return a new empty ArrayList, and getShareInfo returns a new
 * ShareUrlInfo, so getData is the only read that can yield null. Those fallback objects are built
 * on each call and never stored, so anything added to them is lost unless passed to the matching
 * setter. Data and inviteInfo are non-static inner classes of InviteBeanNew.
 */
package com.xy.game.service.bean;

import com.jf.share.ShareUrlInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteBeanNew {

    private String msg;
    private String code;
    /**
     * Not defaulted; getData returns null when unset, so guard it before reaching the Data
     * getters.
     */
    private Data data;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Money, counts and rate are all text and must be parsed before arithmetic. For example,
         * Double.parseDouble turns "12.5" into 12.5, while the "" returned for a null field throws
         * NumberFormatException.
         */
        private String ptbNum;
        private String payMoney;
        private String regMoney;
        private String extRegNum;
        private String extPayNum;
        private String extRegMoney;
        private String extPayMoney;
        private String backRate;
        private String totalIncome;
        /**
         * All three lists hold inviteInfo entries; each entry reads "" for any field left unset.
         */
        private List<inviteInfo> dataList;
        private List<inviteInfo> memInfo;
        /**
         * Primitive, so it is false when never set.
         */
        private boolean activeReciveFlag;
        private ShareUrlInfo shareInfo;
        private List<inviteInfo> inviteAdList;

        public String getExtPayMoney() {
            return extPayMoney == null ? "" : extPayMoney;
        }

        public void setExtPayMoney(String extPayMoney) {
            this.extPayMoney = extPayMoney;
        }

        public String getExtPayNum() {
            return extPayNum == null ? "" : extPayNum;
        }

        public void setExtPayNum(String extPayNum) {
            this.extPayNum = extPayNum;
        }

        public String getExtRegMoney() {
            return extRegMoney == null ? "" : extRegMoney;
        }

        public void setExtRegMoney(String extRegMoney) {
            this.extRegMoney = extRegMoney;
        }

        public String getExtRegNum() {
            return extRegNum == null ? "" : extRegNum;
        }

        public void setExtRegNum(String extRegNum) {
            this.extRegNum = extRegNum;
        }

        public String getPayMoney() {
            return payMoney == null ? "" : payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getRegMoney() {
            return regMoney == null ? "" : regMoney;
        }

        public void setRegMoney(String regMoney) {
            this.regMoney = regMoney;
        }

        public String getTotalIncome() {
            return totalIncome == null ? "" : totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        /**
         * While the field is null, each call builds a fresh ShareUrlInfo; two calls give two
         * distinct objects, and values set on one never reach the bean.
         */
        public ShareUrlInfo getShareInfo() {
            return shareInfo == null ? new ShareUrlInfo() : shareInfo;
        }

        public void setShareInfo(ShareUrlInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * When null, a new empty list comes back each time; to keep entries, build a list and pass
         * it to setMemInfo.
         */
        public List<inviteInfo> getMemInfo() {
            return memInfo == null ? new ArrayList<>() : memInfo;
        }

        public void setMemInfo(List<inviteInfo> memInfo) {
            this.memInfo = memInfo;
        }

        public boolean isActiveReciveFlag() {
            return activeReciveFlag;
        }

        public void setActiveReciveFlag(boolean activeReciveFlag) {
            this.activeReciveFlag = activeReciveFlag;
        }

        public List<inviteInfo> getInviteAdList() {
            return inviteAdList == null ? new ArrayList<>() : inviteAdList;
        }

        public void setInviteAdList(List<inviteInfo> inviteAdList) {
            this.inviteAdList = inviteAdList;
        }

        public String getPtbNum() {
            return ptbNum == null ? "" : ptbNum;
        }

        public void setPtbNum(String ptbNum) {
            this.ptbNum = ptbNum;
        }

        public String getBackRate() {
            return backRate == null ? "" : backRate;
        }

        public void setBackRate(String backRate) {
            this.backRate = backRate;
        }

        public List<inviteInfo> getDataList() {
            return dataList == null ? new ArrayList<>() : dataList;
        }

        /**
         * The parameter is named data but fills dataList, not the outer data field.
         */
        public void setDataList(List<inviteInfo> data) {
            this.dataList = data;
        }
    }


    /**
     * Declared at the InviteBeanNew level rather than inside Data, so it is created with an
     * InviteBeanNew instance even though Data's lists hold it. All its getters return "" for null.
     */
    public class inviteInfo {
        /**
         * Returned as stored text; no masking or format check is done here.
         */
        private String mobile;
        private String inviteTime;
        private String optType;
        private String ptbNum;
        private String adInfo;
        /**
         * Text like the other money fields; parse it before use.
         */
        private String factPayMoney;

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOptType() {
            return optType == null ? "" : optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public String getPtbNum() {
            return ptbNum == null ? "" : ptbNum;
        }

        public void setPtbNum(String ptbNum) {
            this.ptbNum = ptbNum;
        }

        public String getAdInfo() {
            return adInfo == null ? "" : adInfo;
        }

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        public String getInviteTime() {
            return inviteTime == null ? "" : inviteTime;
        }

        public void setInviteTime(String inviteTime) {
            this.inviteTime = inviteTime;
        }

        public String getFactPayMoney() {
            return factPayMoney == null ? "" : factPayMoney;
        }

        public void setFactPayMoney(String factPayMoney) {
            this.factPayMoney = factPayMoney;
        }
    }



}
