/*
 * Models one recommendation block: title, style, order, a query count, an image, a list of
 * navigation entries and a list of games. The getters are built so that callers never see null.
 * Strings become empty, the image is created on first access and kept, and a missing list is
 * replaced by a fresh empty list.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

public class MainRecommend {

    private MainReImage imgInfo;
    private String orderNo;
    private String queryNums;
    private String recommendId;
    private String recommendMainTitle;
    private String recommendStyle;

    private List<MainTwoNavigate> twoNavigateList;
    private List<GameInfoBean> recommendGameList;

    public MainReImage getImgInfo() {
        // The created MainReImage is stored, so later calls return the same object and changes
        // made to it stay with this recommendation.
        if (imgInfo ==null){
            imgInfo = new MainReImage();
        }
        return imgInfo;
    }

    public void setImgInfo(MainReImage imgInfo) {
        this.imgInfo = imgInfo;
    }

    public String getOrderNo() {
        return orderNo == null ? "":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getQueryNums() {
        return queryNums == null ? "":queryNums;
    }

    public void setQueryNums(String queryNums) {
        this.queryNums = queryNums;
    }

    public String getRecommendId() {
        return recommendId == null ? "":recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendMainTitle() {
        return recommendMainTitle == null ? "":recommendMainTitle;
    }

    public void setRecommendMainTitle(String recommendMainTitle) {
        this.recommendMainTitle = recommendMainTitle;
    }

    public String getRecommendStyle() {
        return recommendStyle == null ? "":recommendStyle;
    }

    public void setRecommendStyle(String recommendStyle) {
        this.recommendStyle = recommendStyle;
    }

    public List<MainTwoNavigate> getTwoNavigateList() {
        // The empty ArrayList is new on each call and not stored, so items added to it are lost;
        // call setTwoNavigateList to attach a list. getRecommendGameList below behaves the same
        // way.
        return twoNavigateList == null ? new ArrayList<>()
                :twoNavigateList;
    }

    public void setTwoNavigateList(List<MainTwoNavigate> twoNavigateList) {
        this.twoNavigateList = twoNavigateList;
    }

    public List<GameInfoBean> getRecommendGameList() {
        return recommendGameList == null ? new ArrayList<>() : recommendGameList;
    }

    public void setRecommendGameList(List<GameInfoBean> recommendGameList) {
        this.recommendGameList = recommendGameList;
    }
}
