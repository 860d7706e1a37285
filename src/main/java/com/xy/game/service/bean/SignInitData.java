/*
 * Models the sign-in calendar as flat root values: the month, whether today is signed, the days of
 * the calendar and the reward steps, each step with its coupon prizes. Lists and strings come back
 * empty in place of null. PrizeInfo is also reused by LoginBean for the prizes given on
 * registration.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in calendar (signData). Its values are at the root, not under data.
 */
public class SignInitData extends BaseBean {

    private String currentMonth;
    /**
     * A root-level boolean for the whole calendar, unlike the per-day signInFlag in WeekData,
     * which is an int.
     */
    private boolean signInFlag;
    private List<WeekData> weekData;
    private List<PrizeData> prizeData;

    public String getCurrentMonth() {
        return currentMonth == null ? "" : currentMonth;
    }

    public boolean isSignInFlag() {
        return signInFlag;
    }

    public List<WeekData> getWeekData() {
        return weekData == null ? new ArrayList<>() : weekData;
    }

    public List<PrizeData> getPrizeData() {
        return prizeData == null ? new ArrayList<>() : prizeData;
    }

    /**
     * One day of the calendar: signInFlag is its sign-in state.
     */
    public static class WeekData {

        private String day;
        /**
         * An int state, not a boolean; nothing here limits its values, and it stays 0 when unset.
         */
        private int signInFlag;
        private boolean today;

        public String getDay() {
            return day == null ? "" : day;
        }

        public int getSignInFlag() {
            return signInFlag;
        }

        public boolean isToday() {
            return today;
        }
    }

    /**
     * One reward step: prizeLimit days signed in give the prizes; getFlag tells whether it was taken.
     */
    public static class PrizeData {

        /**
         * Held as text, so comparing it with a count of signed days needs parsing first.
         */
        private String prizeLimit;
        private boolean getFlag;
        private List<PrizeInfo> prizeInfo;

        public String getPrizeLimit() {
            return prizeLimit == null ? "" : prizeLimit;
        }

        public boolean isGetFlag() {
            return getFlag;
        }

        public List<PrizeInfo> getPrizeInfo() {
            return prizeInfo == null ? new ArrayList<>() : prizeInfo;
        }

        /**
         * One prize (a coupon) of a reward step.
         */
        public static class PrizeInfo {

            private String prizeEffectTime;
            private String prizeFace;
            /**
             * Same name as PrizeData.prizeLimit but a separate field of one prize, so the two
             * values need not match.
             */
            private String prizeLimit;
            private String prizeUseRemark;

            public String getPrizeEffectTime() {
                return prizeEffectTime == null ? "" : prizeEffectTime;
            }

            public String getPrizeFace() {
                return prizeFace == null ? "" : prizeFace;
            }

            public String getPrizeLimit() {
                return prizeLimit == null ? "" : prizeLimit;
            }

            public String getPrizeUseRemark() {
                return prizeUseRemark == null ? "" : prizeUseRemark;
            }
        }
    }
}
