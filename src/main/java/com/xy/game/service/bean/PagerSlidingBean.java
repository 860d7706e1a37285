package com.xy.game.service.bean;

/**
 * Title and image of one category tab; built by the screen, not parsed.
 */
public class PagerSlidingBean {

    private String title;
    private String imageUrl;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
