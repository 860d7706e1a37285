package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Game list response (searchGameList, searchGameListLenovo, getHotSearchList, getGameListByFlag,
 * getGameRank). Most lists come in data; the recommend list comes as gameList and totalRows at the root.
 */
public class RecomentGamesBean extends BaseBean {

    private Data data;
    private List<GameInfoBean> gameList;
    private int totalRows;

    public Data getData() {
        return data;
    }

    public List<GameInfoBean> getGameList() {
        return gameList == null ? new ArrayList<>() : gameList;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public static class Data {

        private List<GameInfoBean> dataList;
        private int totalRows;
        private boolean lastPage;

        public List<GameInfoBean> getDataList() {
            return dataList == null ? new ArrayList<>() : dataList;
        }

        public int getTotalRows() {
            return totalRows;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }
}
