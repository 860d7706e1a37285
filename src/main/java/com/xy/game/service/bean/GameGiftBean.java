package com.xy.game.service.bean;

/**
 * Result of binding a QQ number or a phone (bindQq, bindOrUpdateUserPhone): code and msg only.
 */
public class GameGiftBean extends BaseBean {
}
