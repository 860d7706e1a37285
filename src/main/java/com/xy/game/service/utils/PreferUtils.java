/*
 * Wraps one private SharedPreferences file used through static getters and setters. The static
 * field is filled only by openFile, so openFile must run before any other method.
 */
package com.xy.game.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。openFile 在 Application.onCreate 中最先调用，之后 SessionUtils 才能读写。
 */
public class PreferUtils {

    private static final String FILE_NAME = "xy_game_session";

    /**
     * Null until openFile runs; any get, put or remove before then throws NullPointerException.
     */
    private static SharedPreferences mPreferences;

    public static void openFile(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this already sees the value.
        mPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * All keys are removed in one edit and one apply; with no keys it only applies an empty edit.
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
