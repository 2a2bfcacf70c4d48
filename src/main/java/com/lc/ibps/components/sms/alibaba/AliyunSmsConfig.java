/*
 * Holds the access key pair and three message templates, which Spring Boot binds from properties
 * under the sms.aliyun.api prefix. Nested keys such as register, captcha or notice fill the
 * template objects.
 */
package com.lc.ibps.components.sms.alibaba;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("sms.aliyun.api")
public class AliyunSmsConfig {

	/**
	 * Passed as the access key id when AliyunMessageImpl builds its client profile.
	 */
	private String appkey;

	private String secret;

	private AliyunSmsTemplateConfig register;

	private AliyunSmsTemplateConfig captcha;

	/**
	 * The only template AliyunMessageImpl reads; it takes the sign name and template code from it.
	 */
	private AliyunSmsTemplateConfig notice;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public AliyunSmsTemplateConfig getRegister() {
		return register;
	}

	public void setRegister(AliyunSmsTemplateConfig register) {
		this.register = register;
	}

	public AliyunSmsTemplateConfig getCaptcha() {
		return captcha;
	}

	public void setCaptcha(AliyunSmsTemplateConfig captcha) {
		this.captcha = captcha;
	}

	public AliyunSmsTemplateConfig getNotice() {
		return notice;
	}

	public void setNotice(AliyunSmsTemplateConfig notice) {
		this.notice = notice;
	}

}
