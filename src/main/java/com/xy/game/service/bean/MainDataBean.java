/*
 * Splits a home-page response into the first-level navigation list at the root and the page
 * content in data: banners, recommend blocks and second-level entries. Each list getter returns a
 * new empty list for null, but getData can still return null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page of one navigation entry (getHomePage). oneNavigateList is at the root, the page itself in data.
 */
public class MainDataBean extends BaseBean {

    private List<MainOneNavigate> oneNavigateList;
    private Data data;

    public List<MainOneNavigate> getOneNavigateList() {
        return oneNavigateList == null ? new ArrayList<>() : oneNavigateList;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MainAds> adsList;
        private List<MainRecommend> recommendList;
        private List<TwoNavigate> twoNavigateList;

        public List<MainAds> getAdsList() {
            return adsList == null ? new ArrayList<>() : adsList;
        }

        public List<MainRecommend> getRecommendList() {
            return recommendList == null ? new ArrayList<>() : recommendList;
        }

        public List<TwoNavigate> getTwoNavigateList() {
            return twoNavigateList == null ? new ArrayList<>() : twoNavigateList;
        }
    }
}
