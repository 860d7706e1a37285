/*
 * Builds random alphanumeric strings by drawing each character from a 62-character set with one
 * shared SecureRandom.
 */
package com.xy.game.service.utils;

import java.security.SecureRandom;

/**
 * 随机串
 */
public class SignUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 指定长度的随机字母数字串（如图形验证码的 key）
     */
    public static String getRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives every character the same chance; length 0 yields an empty string,
            // and a negative length makes the StringBuilder constructor throw.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
