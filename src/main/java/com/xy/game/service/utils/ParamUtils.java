/*
 * Collects page-jump arguments as an ordered list of name/value pairs through a chained builder,
 * for IntentUtils to turn into Intent extras.
 */
package com.xy.game.service.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转参数：ParamUtils.build().put(name, value)...create()
 */
public class ParamUtils {

    /**
     * Keeps insertion order and duplicate names.
     */
    public List<NameValue> nameValueArray = new ArrayList<>();

    public static ParamUtils build() {
        return new ParamUtils();
    }

    public ParamUtils put(String name, Object value) {
        nameValueArray.add(new NameValue(name, value));
        return this;
    }

    public List<NameValue> create() {
        // Returns the builder's own list rather than a copy, so later put() calls on the same
        // builder change a list already handed out.
        return nameValueArray;
    }

    public static class NameValue {
        public String name;
        public Object value;

        public NameValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
