/*
 * Spring binds properties under the prefix sms.huawei.api onto this bean through its setters, so
 * sms.huawei.api.appkey fills appkey. Being a singleton, any value changed at run time applies to
 * every later send until it is set back.
 */
package com.lc.ibps.components.sms.huawei;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("sms.huawei.api")
public class HuaweiSmsConfig {

	private String url;

	private String method;

	private String appkey;

	private String secret;

	/**
	 * Bound from the nested sms.huawei.api.notice keys; the send test turns its notSupported flag
	 * on and off at run time.
	 */
	private HuaweiSmsTemplateConfig notice;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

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

	public HuaweiSmsTemplateConfig getNotice() {
		return notice;
	}

	public void setNotice(HuaweiSmsTemplateConfig notice) {
		this.notice = notice;
	}

}
