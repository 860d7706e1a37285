package com.xy.game.service.bean;

/**
 * One reply to a comment: who replied and what. Also built locally for a reply just sent.
 */
public class CommentReplyDetailBean {

    private String replyName;
    private String replyContent;

    public String getReplyName() {
        return replyName == null ? "" : replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent == null ? "" : replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
