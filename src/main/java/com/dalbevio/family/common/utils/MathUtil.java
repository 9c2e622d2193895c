package com.dalbevio.family.common.utils;

import java.math.BigDecimal;

public class MathUtil {
	/**
	 * 四舍五入保留2位小数
	 * 
	 * @return
	 */
	public static Double getRountNum(Double num) {
		// Going through toString() gives BigDecimal the Double's shortest decimal text instead of
		// its exact binary value, so 2.675 rounds up to 2.68. A null num throws.
		return new BigDecimal(num.toString()).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入
	 * 
	 * @param num
	 * @param newScale
	 * @return
	 */
	public static BigDecimal getRountNum(BigDecimal num, int newScale) {
		return num.setScale(newScale, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 乘法
	 * 
	 * @param num1
	 * @param num2
	 * @param newScale
	 * @return
	 */
	public static BigDecimal multiply(BigDecimal num1, BigDecimal num2,
			int newScale) {
		return getRountNum(num1.multiply(num2), newScale);
	}

	/**
	 * 乘法
	 * 
	 * @param num1
	 * @param num2
	 * @param newScale
	 * @return
	 */
	public static BigDecimal multiply(Double num1, Double num2, int newScale) {
		BigDecimal b1 = new BigDecimal(num1.toString());
		BigDecimal b2 = new BigDecimal(num2.toString());
		return multiply(b1, b2, newScale);

	}

	/**
	 * 分隔符格式化积分，eg：20,000,000
	 * 
	 * @param point
	 * @return
	 */
	public static String PointFormatToString(long point) {
		StringBuffer sb = new StringBuffer(String.valueOf(point));
		int len = sb.length();
		// Inserting right to left keeps each index len - i valid, because every comma lands left
		// of the earlier ones.
		for (int i = 2; i <= len; i++) {
			if (i % 3 == 0) {
				sb.insert(len - i, ',');
			}
		}
		// When the digit count is a multiple of three, the last pass puts a comma at index 0. For
		// example, 123456 becomes ",123,456" and is trimmed here.
		if (sb.toString().startsWith(",")) {
			return sb.toString().substring(1);
		}
		return sb.toString();
	}
}
