/*
 * Formats epoch milliseconds with a given pattern in the China locale, and gives a fixed on value
 * for the discounted recharge display.
 */
package com.xy.game.service.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；炫豆充值折扣的开关
 */
public class TimeUtils {

    public static final String dateFormat_2 = "yyyy-MM-dd";

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and
        // must not be shared; it uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 炫豆充值是否按折扣显示：开着时每个金额都向服务器取折扣（getChargeConfig，discount 为 100 时不打折），
     * 活动有没有、打几折由服务器按金额答复，客户端没有活动时间可比较，所以一直开着
     */
    public static boolean getDiscountSwitch() {
        return true;
    }
}
