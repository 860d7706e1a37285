/*
 * Parses one page of a game's comments together with the total count and the game name. getData
 * may be null, while the fields inside return empty values instead of null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment-list response (getGameCommentList). commentNums is the total count as text.
 */
public class CommentBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String commentNums;
        private List<CommentDetailBean> dataList;
        private String gameName;

        public String getCommentNums() {
            // Kept as the text sent; it is empty when absent.
            return commentNums == null ? "" : commentNums;
        }

        public List<CommentDetailBean> getDataList() {
            return dataList == null ? new ArrayList<>() : dataList;
        }

        public String getGameName() {
            return gameName == null ? "" : gameName;
        }
    }
}
