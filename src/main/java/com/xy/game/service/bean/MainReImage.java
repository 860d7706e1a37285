package com.xy.game.service.bean;

/**
 * Image of a recommend block: the same fields as a banner item (MainAds).
 */
public class MainReImage extends MainAds {
}
