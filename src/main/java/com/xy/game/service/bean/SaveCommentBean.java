package com.xy.game.service.bean;

/**
 * Result of saving a game comment (saveGameComment): callers read only the code.
 */
public class SaveCommentBean extends BaseBean {
}
