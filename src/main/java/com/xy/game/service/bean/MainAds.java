/*
 * Banner entry that extends the banner library's SimpleBannerInfo, so a list of these can feed a
 * banner view, and adds a title, a jump type, an image path, a link and an attached game.
 */
package com.xy.game.service.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class MainAds extends SimpleBannerInfo {

    private String adTitle,forwardType,imgPath,linkUrl;
    private GameInfoBean gameInfo;

    public String getAdTitle() {
        return adTitle == null ? "":adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getForwardType() {
        return forwardType == null ? "":forwardType;
    }

    public void setForwardType(String forwardType) {
        this.forwardType = forwardType;
    }

    public String getImgPath() {
        return imgPath == null ? "":imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLinkUrl() {
        return linkUrl == null ? "":linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Unlike the string getters, this returns null when no game was set.
     */
    public GameInfoBean getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfoBean gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Returns null, so the banner library gets no image from this hook; the only image reference
     * on this class is imgPath.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
