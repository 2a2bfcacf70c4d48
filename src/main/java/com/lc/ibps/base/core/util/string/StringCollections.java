/*
 * Splits delimited text with Hutool's StrUtil.split, so "13800138000,13900139000" with "," gives
 * two entries.
 */
package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

import java.util.List;

public class StringCollections {

	/**
	 * 按分隔符拆分字符串为列表
	 */
	public static List<String> toList(String value, String separator) {
		return StrUtil.split(value, separator);
	}

}
