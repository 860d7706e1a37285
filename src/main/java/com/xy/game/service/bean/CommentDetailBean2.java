package com.xy.game.service.bean;

/**
 * Reply-list response (getGameCommentReplyList): data is the comment with its replies.
 */
public class CommentDetailBean2 {

    private String code;
    private String msg;
    private CommentDetailBean data;

    public CommentDetailBean getData() {
        return data;
    }
}
