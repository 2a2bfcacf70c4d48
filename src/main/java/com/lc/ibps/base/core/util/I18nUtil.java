/*
 * Resolves message codes to text in the current thread's locale through a MessageSource that
 * Spring injects into a static field, so callers need no bean reference.
 */
package com.lc.ibps.base.core.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class I18nUtil {

	private static MessageSource messageSource;

	@Autowired
	public void setMessageSource(MessageSource messageSource) {
		// This writes a static field, so getMessage only works after Spring has created this
		// component; before that the field is null and the call fails.
		I18nUtil.messageSource = messageSource;
	}

	/**
	 * 取当前语言环境下编码对应的信息，未定义时返回编码本身
	 */
	public static String getMessage(String code) {
		return messageSource.getMessage(code, null, code, LocaleContextHolder.getLocale());
	}

}
