package com.jf.share;

import android.graphics.Bitmap;

/**
 * What to share: title, text, link and icon address. bitmap is the loaded icon, set locally; it is
 * transient so that Gson skips it when this object sits in a parsed bean.
 */
public class ShareUrlInfo {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareIcon;
    private transient Bitmap bitmap;

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIcon() {
        return shareIcon == null ? "" : shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
