/*
 * Base64-encodes and decodes strings as UTF-8 bytes with NO_WRAP, so encoded output has no line
 * breaks; null passes through as null.
 */
package com.xy.game.service.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求参数的 Base64 编码、解码（UTF-8）
 */
public class SecurityUtils {

    public static String encodeBase64String(String str) {
        if (str == null) {
            return null;
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64String(String str) {
        if (str == null) {
            return null;
        }
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException, and it is not
        // caught here.
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
