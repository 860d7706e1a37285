package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages (getMemberMsgList, viewMemberMsg), one page at a time.
 */
public class NewsList extends BaseBean {

    private List<News> dataList;
    private int totalRows;

    public List<News> getDataList() {
        return dataList == null ? new ArrayList<>() : dataList;
    }

    public int getTotalRows() {
        return totalRows;
    }
}
