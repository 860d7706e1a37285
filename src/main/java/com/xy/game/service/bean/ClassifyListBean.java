/*
 * Parses a category's sub-categories, each carrying its games, plus a total row count. getData may
 * be null; the lists and strings below it come back empty instead of null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-categories of a category with their games (getSmallTypes).
 */
public class ClassifyListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<SmallType> smallTypeList;
        private int totalRows;

        public List<SmallType> getSmallTypeList() {
            return smallTypeList == null ? new ArrayList<>() : smallTypeList;
        }

        public int getTotalRows() {
            // Reads 0 when the response omits it.
            return totalRows;
        }
    }

    /**
     * One sub-category and its games.
     */
    public static class SmallType {

        private String smallTypeId;
        private String smallTypeName;
        private List<GameInfoBean> gameList;

        public String getSmallTypeId() {
            return smallTypeId == null ? "" : smallTypeId;
        }

        public String getSmallTypeName() {
            return smallTypeName == null ? "" : smallTypeName;
        }

        public List<GameInfoBean> getGameList() {
            // A missing list gives a new empty list that is not stored, so additions to it do not
            // persist.
            return gameList == null ? new ArrayList<>() : gameList;
        }
    }
}
