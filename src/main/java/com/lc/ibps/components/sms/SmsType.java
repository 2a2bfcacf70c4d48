/*
 * Lists the supported SMS providers, each with a display label, a lowercase lookup value and a
 * color. Jackson writes each constant as an object of these getter properties rather than as a
 * bare name.
 */
package com.lc.ibps.components.sms;

import com.fasterxml.jackson.annotation.JsonFormat;

/**
 * 短信类型
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SmsType {

	ALIYUN("阿里云", "aliyun", "#FF0000"),
	HUAWEI("华为", "huawei", "#FF6600"),
	Tencent("腾讯", "tencent", "#FF6600");


	private final String label;
	private final String value;
	private final String color;


	SmsType(String label, String value, String color) {
		this.value = value;
		this.label = label;
		this.color = color;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Returns the lookup value, not the constant name, so Tencent prints as "tencent".
	 */
	@Override
	public String toString() {
		return getValue();
	}

	/**
	 * Matches the value case-insensitively, so "HUAWEI" and "huawei" both pass, while a null value
	 * matches nothing and gives false.
	 */
	public static boolean isValid(String value) {
		for (SmsType item : SmsType.values()) {
			if (value != null && item.value.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same matching as isValid and returns the matching constant, or null for a null or
	 * unknown value.
	 */
	public static SmsType get(String value) {
		for (SmsType item : SmsType.values()) {
			if (value != null && item.value.equalsIgnoreCase(value)) {
				return item;
			}
		}
		return null;
	}

}
