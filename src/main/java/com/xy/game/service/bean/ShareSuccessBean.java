package com.xy.game.service.bean;

/**
 * Result of reporting a finished share (shareSuccess): callers read nothing from it.
 */
public class ShareSuccessBean extends BaseBean {
}
