/*
 * Holds the home-page list response as plain mutable fields: a top-level code and msg, plus one
 * Data object. Data carries the left and right recommend slots, a single ad, a carousel of AdsList
 * entries and the transverse rows of RecommendListBean, each row with its own game list. Nothing
 * is computed; callers fill values through setters and read them back through getters. Data,
 * RecommendListBean and AdsList are non-static inner classes, so building one in code needs an
 * enclosing instance, as in outer.new Data(). Only some Data getters turn a null field into "", so
 * callers must still check the rest for null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

//首页列表接口
public class HomeDataBean  {
    /**
     * code and msg are returned exactly as stored, so either reads as null when never set rather
     * than "".
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called, and getData hands it back as is, so code that reads nested
     * fields must check it first.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of the home response. Getters for the forward type and forward data of both slots,
     * the three ad fields, hasNewActivity, h5IsOk and h5GameLink return "" in place of null. The
     * ids, images, titles, maxPage and both lists come back raw and may be null. As an inner
     * class, each instance keeps a hidden reference to its HomeDataBean.
     */
    public class Data {
        /**
         * Page count carried as text with no defaulting in its getter; a value such as "3" must go
         * through Integer.parseInt before any comparison, and an absent value reads as null.
         */
        private String maxPage;
        private String leftRecommendId;
        private String leftRecommendImg;
        private String leftRecommendForwardType;
        private String leftRecommendForwardData;
        private String rightRecommendId;
        private String rightRecommendImg;
        private String rightRecommendForwardType;
        private String rightRecommendForwardData;
        /**
         * The getter returns this same list reference or null, so changes made through its result
         * alter the bean's own carousel.
         */
        private ArrayList<AdsList> adsList;
        private String leftRecommendMainTitle;
        private String rightRecommendMainTitle;
        /**
         * Five fields in one declaration; each has its own getter that maps null to "", so callers
         * see an absent value as an empty string.
         */
        private String adData, adImg, adType, h5IsOk, h5GameLink;
        /**
         * Rows of recommended games; each RecommendListBean carries its own title, subtitle, style
         * and game list.
         */
        private ArrayList<RecommendListBean> transverseList;
        private String hasNewActivity;  //是否有活动新内容 0无 1是

        /**
         * Returns "" when the field is null, so callers can call equals or isEmpty on the result
         * without a null check.
         */
        public String getRightRecommendForwardType() {
            return rightRecommendForwardType == null ? "" : rightRecommendForwardType;
        }

        public void setRightRecommendForwardType(String rightRecommendForwardType) {
            this.rightRecommendForwardType = rightRecommendForwardType;
        }

        public String getLeftRecommendForwardType() {
            return leftRecommendForwardType == null ? "" : leftRecommendForwardType;
        }

        public void setLeftRecommendForwardType(String leftRecommendForwardType) {
            this.leftRecommendForwardType = leftRecommendForwardType;
        }

        public String getAdData() {
            return adData == null ? "" : adData;
        }

        public void setAdData(String adData) {
            this.adData = adData;
        }

        public String getAdImg() {
            return adImg == null ? "" : adImg;
        }

        public void setAdImg(String adImg) {
            this.adImg = adImg;
        }

        public String getAdType() {
            return adType == null ? "" : adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        /**
         * Unlike the forward-type getters above, this and the image and title getters return null
         * when unset.
         */
        public String getLeftRecommendId() {
            return leftRecommendId;
        }

        public void setLeftRecommendId(String leftRecommendId) {
            this.leftRecommendId = leftRecommendId;
        }

        public String getLeftRecommendImg() {
            return leftRecommendImg;
        }

        public void setLeftRecommendImg(String leftRecommendImg) {
            this.leftRecommendImg = leftRecommendImg;
        }

        public String getRightRecommendId() {
            return rightRecommendId;
        }

        public void setRightRecommendId(String rightRecommendId) {
            this.rightRecommendId = rightRecommendId;
        }

        public String getRightRecommendImg() {
            return rightRecommendImg;
        }

        public void setRightRecommendImg(String rightRecommendImg) {
            this.rightRecommendImg = rightRecommendImg;
        }


        /**
         * No empty-list fallback here, unlike the list getters in JfCenterBean and InviteBeanNew;
         * iterate only after a null check.
         */
        public ArrayList<AdsList> getAdsList() {
            return adsList;
        }

        public void setAdsList(ArrayList<AdsList> adsList) {
            this.adsList = adsList;
        }

        public String getLeftRecommendMainTitle() {
            return leftRecommendMainTitle;
        }

        public void setLeftRecommendMainTitle(String leftRecommendMainTitle) {
            this.leftRecommendMainTitle = leftRecommendMainTitle;
        }

        public String getRightRecommendMainTitle() {
            return rightRecommendMainTitle;
        }

        public void setRightRecommendMainTitle(String rightRecommendMainTitle) {
            this.rightRecommendMainTitle = rightRecommendMainTitle;
        }

        public ArrayList<RecommendListBean> getTransverseList() {
            return transverseList;
        }

        public void setTransverseList(ArrayList<RecommendListBean> transverseList) {
            this.transverseList = transverseList;
        }


        /**
         * Returns null when unset; parse before any paging arithmetic.
         */
        public String getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(String maxPage) {
            this.maxPage = maxPage;
        }

        public String getLeftRecommendForwardData() {
            return leftRecommendForwardData == null ? "" : leftRecommendForwardData;
        }

        public void setLeftRecommendForwardData(String leftRecommendForwardData) {
            this.leftRecommendForwardData = leftRecommendForwardData;
        }

        public String getRightRecommendForwardData() {
            return rightRecommendForwardData == null ? "" : rightRecommendForwardData;
        }

        public void setRightRecommendForwardData(String rightRecommendForwardData) {
            this.rightRecommendForwardData = rightRecommendForwardData;
        }

        /**
         * Unset reads as "", which is neither documented value, so a check like equals("1") treats
         * it the same as no new content.
         */
        public String getHasNewActivity() {
            return hasNewActivity == null ? "" : hasNewActivity;
        }

        public void setHasNewActivity(String hasNewActivity) {
            this.hasNewActivity = hasNewActivity;
        }

        /**
         * Reads "" when unset; compare with equals, never with ==.
         */
        public String getH5IsOk() {
            return h5IsOk == null ? "" : h5IsOk;
        }

        public void setH5IsOk(String h5IsOk) {
            this.h5IsOk = h5IsOk;
        }

        public String getH5GameLink() {
            return h5GameLink == null ? "" : h5GameLink;
        }

        public void setH5GameLink(String h5GameLink) {
            this.h5GameLink = h5GameLink;
        }

        /**
         * One transverse row. As an inner class of Data, each instance is tied to a Data instance,
         * which in turn is tied to a HomeDataBean. All getters return raw values, including null,
         * and recommendStyle is free text with no range check here.
         */
        public class RecommendListBean {
            private String recommendMainTitle;
            private String recommendSubTitle;
            private String recommendId;
            private String recommendStyle;
            /**
             * Games shown in this row, returned as stored and possibly null.
             */
            private List<GameInfoBean> recommendGameList;

            public List<GameInfoBean> getRecommendGameList() {
                return recommendGameList;
            }

            public void setRecommendGameList(List<GameInfoBean> recommendGameList) {
                this.recommendGameList = recommendGameList;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public String getRecommendMainTitle() {
                return recommendMainTitle;
            }

            public void setRecommendMainTitle(String recommendMainTitle) {
                this.recommendMainTitle = recommendMainTitle;
            }

            public String getRecommendStyle() {
                return recommendStyle;
            }

            public void setRecommendStyle(String recommendStyle) {
                this.recommendStyle = recommendStyle;
            }

            public String getRecommendSubTitle() {
                return recommendSubTitle;
            }

            public void setRecommendSubTitle(String recommendSubTitle) {
                this.recommendSubTitle = recommendSubTitle;
            }

        }

        //首页和频道页轮播图列表（只针对首页和频道页面 不取其他页面）
        public class AdsList {

            /**
             * Every AdsList field is a String returned as stored. A value such as adOrderNo must
             * be parsed before sorting numerically, since as text "10" sorts before "9".
             */
            private String adOrderNo;
            private String adSite;
            private String adState;
            private String rowId;
            /**
             * This adType getter can return null, unlike Data.getAdType, which maps null to "".
             */
            private String adType;
            private String adTitle;
            private String imgPath;
            private String linkUrl;
            private String createTime;
            private String forwardType;

            /**
             * Kept as raw text; no parsing or format check happens here.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getAdState() {
                return adState;
            }

            public void setAdState(String adState) {
                this.adState = adState;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getAdSite() {
                return adSite;
            }

            public void setAdSite(String adSite) {
                this.adSite = adSite;
            }

            public String getRowId() {
                return rowId;
            }

            public void setRowId(String rowId) {
                this.rowId = rowId;
            }

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getAdOrderNo() {
                return adOrderNo;
            }

            public void setAdOrderNo(String adOrderNo) {
                this.adOrderNo = adOrderNo;
            }

            public String getForwardType() {
                return forwardType;
            }

            public void setForwardType(String forwardType) {
                this.forwardType = forwardType;
            }
        }
    }
}
