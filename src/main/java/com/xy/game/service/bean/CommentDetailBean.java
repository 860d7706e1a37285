/*
 * Holds one comment as parsed from the comment-list or reply-list responses. The setters let a
 * screen update the id, praise state, praise count and reply count locally. An unset replyNum
 * reads as 0, and an absent reply list comes back as a new empty list that is not stored.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One game comment with its first replies. praiseNum is text holding a number; replyNum is the
 * reply count. String getters return "" in place of null.
 */
public class CommentDetailBean {

    private String commentId;
    private String content;
    private String createTime;
    private String isPraise;
    private String memName;
    private String portrait;
    private String praiseNum;
    /**
     * An int, so it reads 0 when the response omits it.
     */
    private int replyNum;
    private List<CommentReplyDetailBean> replyComments;

    public String getCommentId() {
        return commentId == null ? "" : commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getIsPraise() {
        return isPraise == null ? "" : isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getMemName() {
        return memName == null ? "" : memName;
    }

    public String getPortrait() {
        return portrait == null ? "" : portrait;
    }

    public String getPraiseNum() {
        return praiseNum == null ? "" : praiseNum;
    }

    /**
     * Takes text, so a caller changing the count must turn the number back into a string.
     */
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public List<CommentReplyDetailBean> getReplyComments() {
        // Adding to this list changes the bean only when replyComments was present.
        return replyComments == null ? new ArrayList<>() : replyComments;
    }
}
