package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize records and prize notices (getPrizeLog, getPrizeAd).
 */
public class LotteryBean {

    private String code;
    private String msg;
    private List<Prize> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<Prize> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * One prize: when it was won, its name and a notice text.
     */
    public static class Prize {

        private String getTime;
        private String prizeName;
        private String desc;

        public String getGetTime() {
            return getTime == null ? "" : getTime;
        }

        public String getPrizeName() {
            return prizeName == null ? "" : prizeName;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }
    }
}
