/*
 * Map lookups in which getString calls toString on the value, so 5 becomes "5", while a null value
 * also gives null.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;
import java.util.Objects;

public class MapUtil {

	public static Object get(Map<String, ?> map, String key) {
		return map.get(key);
	}

	/**
	 * 取值并转为字符串，不存在时返回null
	 */
	public static String getString(Map<String, ?> map, String key) {
		return Objects.toString(map.get(key), null);
	}

}
