/*
 * Contract for sending one text to several mobile numbers, given either as a list or as one
 * comma-joined string; each overload reports success as a boolean.
 */
package com.lc.ibps.components.sms;

import java.util.List;
import java.util.Map;

/**
 * 短信发送接口
 */
public interface IShortMessage {

	/**
	 * 发送短信给多个手机号
	 */
	boolean sendSms(List<String> mobiles, String message);

	/**
	 * 发送短信，手机号以逗号分隔
	 */
	boolean sendSms(String mobiles, String message);

	boolean sendSms(List<String> mobiles, String message, Map<String, String> params);

	boolean sendSms(String mobiles, String message, Map<String, String> params);

}
