package com.xy.game.service.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * json 解析：整个返回对象转成结果 bean（bean 的字段名即 json 的 key）
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Object parserJSONObject(JSONObject json, Class<?> cls) {
        return GSON.fromJson(json.toString(), cls);
    }
}
