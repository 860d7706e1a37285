package com.xy.game.service.bean;

/**
 * Result of saving a log (saveLog, saveInfo); PtbItemInfo is one platform-currency in/out record.
 */
public class PtbOutInInfo extends BaseBean {

    /**
     * One in/out record: when, how much, why.
     */
    public static class PtbItemInfo {

        private String createTime;
        private String optPtbNum;
        private String optRemark;

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getOptPtbNum() {
            return optPtbNum == null ? "" : optPtbNum;
        }

        public String getOptRemark() {
            return optRemark == null ? "" : optRemark;
        }
    }
}
