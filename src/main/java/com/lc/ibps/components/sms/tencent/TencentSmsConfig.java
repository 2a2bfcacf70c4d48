/*
 * Spring binds properties under the prefix sms.tencent.api onto this singleton through its
 * setters, with nested notice keys filling the template settings. Changes made at run time, as the
 * send test makes, affect every later send until they are reset.
 */
package com.lc.ibps.components.sms.tencent;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("sms.tencent.api")
public class TencentSmsConfig {

	private String url;

	private String appId;

	/**
	 * The send test shows that this value reaches the server as the SecretId: a wrong value yields
	 * AuthFailure.SecretIdNotFound.
	 */
	private String appkey;

	private String secret;

	private String signName;

	private TencentSmsTemplateConfig notice;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public TencentSmsTemplateConfig getNotice() {
		return notice;
	}

	public void setNotice(TencentSmsTemplateConfig notice) {
		this.notice = notice;
	}

}
