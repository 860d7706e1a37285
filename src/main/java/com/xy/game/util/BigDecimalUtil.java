package com.xy.game.util;

import java.math.BigDecimal;

/**
 * Arithmetic helpers that route every operand through String.valueOf, so a double such as 0.1
 * becomes "0.1" rather than its binary expansion. A null operand becomes "null" and throws
 * NumberFormatException.
 */
public class BigDecimalUtil {

	private BigDecimalUtil() {
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param v1
	 *            被加数
	 * @param v2
	 *            加数
	 * @return 两个参数的和
	 */
	public static BigDecimal add(Object v1, Object v2) {

		return new BigDecimal(String.valueOf(v1)).add(new BigDecimal(
				String.valueOf(v2)));
	}

	/**
	 * 提供精确的加法运算。
	 * 
	 * @param objs
	 *            不定数个加数
	 * @return 返回第一个参数加上后续所有参数的总和
	 */
	public static BigDecimal add(Object... objs) {
		// Empty or null varargs sum to zero instead of failing.
		if (null == objs || objs.length==0) {
			return new BigDecimal("0");
		}
		int length = objs.length;
		BigDecimal  result = new BigDecimal(String.valueOf(objs[0]));
		if (length > 1) {
			for (int i = 1; i < objs.length; i++) {
				result = result.add(new BigDecimal(String.valueOf(objs[i])));
			}
		}
		return result;
	}


	/**
	 * 提供精确的减法运算。
	 * 
	 * @param v1
	 *            被减数
	 * @param v2
	 *            减数
	 * @return 两个参数的差
	 */
	public static BigDecimal sub(Object v1, Object v2) {

		return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(
				String.valueOf(v2)));
	}

	/**
	 * 提供精确的乘法运算。
	 * 
	 * @param v1
	 *            被乘数
	 * @param v2
	 *            乘数
	 * @return 两个参数的积
	 */
	public static BigDecimal mul(Object v1, Object v2) {

		return new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(
				String.valueOf(v2)));
	}

	/**
	 * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点后2位，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static BigDecimal div(Object v1, Object v2) {

		// Defaults to two decimal places with half-up rounding, e.g. 10 / 3 gives 3.33 and 2 / 3
		// gives 0.67.
		return div(v1, v2, 2);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时， 由scale参数指定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static BigDecimal div(Object v1, Object v2, int scale) {
		return div(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时， 由scale参数指定精度，以后的数字按 roundingMode决定的方式舍入
	 * roundingMode参考BigDecimal.ROUND_UP等等模式
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static BigDecimal div(Object v1, Object v2, int scale,
			int roundingMode) {

		// Throws ArithmeticException when the divisor is zero.
		return new BigDecimal(String.valueOf(v1)).divide(new BigDecimal(
				String.valueOf(v2)), scale, roundingMode);

	}

	/**
	 * 提供精确的小数位处理，多余的小数位直接舍去。
	 * 
	 * @param v1
	 *            需要处理的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 舍去后的结果
	 */
	public static BigDecimal setScale(Object v1, int scale) {

		// Truncates toward zero, e.g. 1.239 at scale 2 gives 1.23 and -1.239 gives -1.23.
		return setScale(v1, scale, BigDecimal.ROUND_DOWN);
	}

	/**
	 * 提供精确的小数位舍入处理。
	 * 
	 * @param v1
	 *            需要舍入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @param roundingMode
	 *            提供的舍入策略，参考BigDecimal.ROUND_UP等等模式
	 * @return 舍入后的结果
	 */
	public static BigDecimal setScale(Object v1, int scale, int roundingMode) {

		return new BigDecimal(String.valueOf(v1)).setScale(scale, roundingMode);
	}

}
