package com.xy.game.service.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；炫豆充值折扣的活动时间
 */
public class TimeUtils {

    public static final String dateFormat_2 = "yyyy-MM-dd";

    /** 炫豆充值折扣活动的开始、结束时间 */
    private static final String DISCOUNT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISCOUNT_START = "2020-01-01 00:00:00";
    private static final String DISCOUNT_END = "2030-12-31 23:59:59";

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前是否在折扣活动时间内
     */
    public static boolean getDiscountSwitch() {
        SimpleDateFormat format = new SimpleDateFormat(DISCOUNT_FORMAT, Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            return now >= format.parse(DISCOUNT_START).getTime() && now <= format.parse(DISCOUNT_END).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
