/*
 * Rounds money values to two decimal places using half-up rounding.
 */
package com.xy.game.service.utils;

import java.math.BigDecimal;

/**
 * 金额计算与显示（保留两位小数）
 */
public class MathUtils {

    /**
     * 文本转为两位小数的数值，空文本为 0
     */
    public static double getDouble2(String number) {
        if (StringUtils.isEmpty(number)) {
            return 0;
        }
        // A string that is not a number makes the BigDecimal constructor throw
        // NumberFormatException; " 12.345 " is trimmed and gives 12.35.
        return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 数值转为两位小数的文本，如 80 → "80.00"
     */
    public static String getDoubleStr(double number) {
        // Double.toString keeps the short decimal text instead of the binary expansion, so 0.125
        // becomes "0.13" and 80 becomes "80.00".
        return new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
