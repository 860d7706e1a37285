/*
 * Holds one page of the user's received gifts as parsed from a response: data carries the list and
 * a lastPage flag, and each GiftInfoBean describes one gift with its game and code. Every getter
 * turns a missing string or list into an empty one, though getData itself can still return null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's gift list (getUserGiftList), one page at a time.
 */
public class GiftDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<GiftInfoBean> dataList;
        private boolean lastPage;

        public List<GiftInfoBean> getDataList() {
            // A new empty list is built on each call while dataList is null, so anything added to
            // it is not kept.
            return dataList == null ? new ArrayList<>() : dataList;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }

    /**
     * One received gift with its code.
     */
    public static class GiftInfoBean {

        private String gameIcon;
        private String gameName;
        private String giftCode;
        private String giftEffectTime;
        private String giftId;

        public String getGameIcon() {
            return gameIcon == null ? "" : gameIcon;
        }

        public String getGameName() {
            return gameName == null ? "" : gameName;
        }

        public String getGiftCode() {
            return giftCode == null ? "" : giftCode;
        }

        public String getGiftEffectTime() {
            return giftEffectTime == null ? "" : giftEffectTime;
        }

        public String getGiftId() {
            return giftId == null ? "" : giftId;
        }
    }
}
