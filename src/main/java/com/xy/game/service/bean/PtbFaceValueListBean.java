package com.xy.game.service.bean;

/**
 * Result of the real-name request (realName): callers read only the code.
 */
public class PtbFaceValueListBean extends BaseBean {
}
