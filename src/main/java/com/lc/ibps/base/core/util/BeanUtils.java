/*
 * Static emptiness check that delegates to Spring's ObjectUtils, which also treats an empty
 * Optional as empty.
 */
package com.lc.ibps.base.core.util;

import org.springframework.util.ObjectUtils;

public class BeanUtils {

	/**
	 * 判断对象是否为空：null、空字符串、空数组、空集合或空Map
	 */
	public static boolean isEmpty(Object object) {
		return ObjectUtils.isEmpty(object);
	}

}
