/*
 * Static string helpers built on Spring's StringUtils and on StringBuilder.
 */
package com.lc.ibps.base.core.util.string;

import org.springframework.util.StringUtils;

public class StringUtil {

	/**
	 * Blank means null, empty or whitespace only, as Spring's hasText decides.
	 */
	public static boolean isBlank(String value) {
		return !StringUtils.hasText(value);
	}

	public static boolean isNotBlank(String value) {
		return StringUtils.hasText(value);
	}

	/**
	 * 以分隔符连接数组元素
	 */
	public static String join(Object[] values, String separator) {
		// A null or empty array gives an empty string.
		return StringUtils.arrayToDelimitedString(values, separator);
	}

	/**
	 * 依次拼接各参数的字符串形式
	 */
	public static String build(Object... values) {
		StringBuilder builder = new StringBuilder();
		for (Object value : values) {
			// A null argument is appended as the text null, so build("a", null, 1) gives "anull1".
			builder.append(value);
		}
		return builder.toString();
	}

}
