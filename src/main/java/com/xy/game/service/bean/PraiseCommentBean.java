package com.xy.game.service.bean;

/**
 * Result of praising a comment (praiseComment): callers read only the code.
 */
public class PraiseCommentBean extends BaseBean {
}
