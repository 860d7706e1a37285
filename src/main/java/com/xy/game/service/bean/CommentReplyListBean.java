package com.xy.game.service.bean;

/**
 * Reply-list response (getGameCommentReplyList): data is the comment with its replies.
 */
public class CommentReplyListBean extends BaseBean {

    private CommentDetailBean data;

    public CommentDetailBean getData() {
        return data;
    }
}
