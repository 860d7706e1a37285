/*
 * Parses the category list. getData can return null when data is absent, while getBigTypeList and
 * the BigType string getters return empty values in place of null.
 */
package com.xy.game.service.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Game categories (getClassifyList).
 */
public class ClassifyBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<BigType> bigTypeList;

        public List<BigType> getBigTypeList() {
            // The empty list is new on each call and is not stored, so items added to it are lost.
            return bigTypeList == null ? new ArrayList<>() : bigTypeList;
        }
    }

    /**
     * One top-level category.
     */
    public static class BigType {

        private String bigTypeId;
        private String bigTypeName;
        private String image;

        public String getBigTypeId() {
            return bigTypeId == null ? "" : bigTypeId;
        }

        public String getBigTypeName() {
            return bigTypeName == null ? "" : bigTypeName;
        }

        public String getImage() {
            return image == null ? "" : image;
        }
    }
}
