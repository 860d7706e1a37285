package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize records and prize notices (getPrizeLog, getPrizeAd).
 */
public class LotteryBean extends BaseBean {

    private List<Prize> data;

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
