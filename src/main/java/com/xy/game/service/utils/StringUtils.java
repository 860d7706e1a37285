/*
 * String helpers for null-aware checks, masking phone numbers and trimming trailing decimal zeros,
 * plus building the image-captcha URL from the base URL declared as an annotation default on
 * HttpRequest.
 */
package com.xy.game.service.utils;

import com.xy.game.service.http.HttpRequest;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 图形验证码图片的接口路径 */
    private static final String IMAGE_CODE_PATH = "api/member/getImageCode";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String str1, String str2) {
        // Two nulls count as equal; a null and a non-null do not.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * 隐藏手机号中间四位：13812345678 → 138****5678
     */
    public static String getJMPhone(String phone) {
        // Null or shorter input comes back unmasked; longer input keeps everything from index 7,
        // so a 12-digit string keeps its last five digits.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 去掉小数末尾多余的 0 和小数点：10.50 → 10.5，10.0 → 10
     */
    public static String subZeroAndDot(String number) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is untouched. "10.500" becomes "10.5", and "10.000" becomes "10." and then
        // "10".
        if (number != null && number.indexOf(".") > 0) {
            number = number.replaceAll("0+$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    /**
     * 图形验证码图片地址（宽、高为像素，codeKey 为本次验证码的 key）
     */
    public static String getImageCodeUrl(int width, int height, String codeKey) {
        String baseURL;
        try {
            // Reads the default value of HttpRequest's baseURL annotation element by reflection;
            // if that element is missing, the exception becomes an IllegalStateException.
            baseURL = (String) HttpRequest.class.getMethod("baseURL").getDefaultValue();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return ProxyUtils.getUrl(baseURL, IMAGE_CODE_PATH)
                + "?width=" + width + "&height=" + height + "&codeKey=" + codeKey;
    }
}
