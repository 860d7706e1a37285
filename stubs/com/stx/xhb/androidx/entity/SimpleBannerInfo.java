/*
 * Stand-in for SimpleBannerInfo of the XBanner library (com.stx.xhb.androidx), which no package
 * registry serves. Written for this project from its callers: the base type of a banner item; the
 * project's MainAds extends it and overrides getXBannerUrl().
 */
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
