/*
 * Carries one row of the history table (text, time and type, all strings) from MyDbDao.findAll to
 * its callers. Setters store values as given and getters return them as stored, nulls included.
 */
package com.xy.game.service.bean;

/**
 * 描述: 历史搜索信息
 */
public class SearchHistoryInfo {
    private String searchtext;
    private String searchtime;
    private String searchtype;

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public String getSearchtime() {
        return searchtime;
    }

    public void setSearchtime(String searchtime) {
        this.searchtime = searchtime;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
}
