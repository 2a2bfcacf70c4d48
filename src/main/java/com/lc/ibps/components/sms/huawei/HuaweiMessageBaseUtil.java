/*
 * Builds the application/x-www-form-urlencoded body for the Huawei template SMS request. Each
 * value is URL-encoded as UTF-8, and optional fields that are blank are left out.
 */
package com.lc.ibps.components.sms.huawei;

import com.lc.ibps.base.core.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HuaweiMessageBaseUtil {

	private final static Logger LOGGER = LoggerFactory.getLogger(HuaweiMessageBaseUtil.class);

	/**
	 * 构造请求Body体
	 */
	public static String buildRequestBody(String sender, String receiver, String templateId, String templateParas, String signature) throws UnsupportedEncodingException {

		// Sender, receiver and template id are required, and if any of them is blank the method
		// returns null, which the caller treats as a failed send. Because sender is always
		// present, the body always starts with from= and no leading ampersand appears.
		if (StringUtil.isBlank(sender) || StringUtil.isBlank(receiver) || StringUtil.isBlank(templateId)) {
			if (LOGGER.isWarnEnabled()) {
				LOGGER.warn("buildRequestBody(): sender, receiver or templateId is null.");
			}
			return null;
		}
		StringBuilder body = new StringBuilder();
		appendToBody(body, "from=", sender);
		appendToBody(body, "&to=", receiver);
		appendToBody(body, "&templateId=", templateId);
		appendToBody(body, "&templateParas=", templateParas);
		appendToBody(body, "&signature=", signature);

		return body.toString();
	}

	private static void appendToBody(StringBuilder body, String key, String val) throws UnsupportedEncodingException {
		if (StringUtil.isNotBlank(val)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Print appendToBody: {}:{}", key, val);
			}
			// Example: to=+8613800000000 is written as to=%2B8613800000000, commas between numbers
			// become %2C, and a template value ["hi"] becomes %5B%22hi%22%5D.
			body.append(key).append(URLEncoder.encode(val, "UTF-8"));
		}
	}

}
