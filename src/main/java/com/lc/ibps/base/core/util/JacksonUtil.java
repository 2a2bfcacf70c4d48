/*
 * Parses JSON text into a map, using one ObjectMapper that every call shares.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * JSON字符串转为Map，嵌套的对象转为Map，数组转为List
	 */
	public static Map<String, Object> toMapRecursion(String json) throws JsonProcessingException {
		// Malformed JSON or a top-level array throws JsonProcessingException, and the literal null
		// yields null.
		return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
	}

}
