/*
 * Plain holder that pairs a signature name with a template code; it has no defaults or checks, so
 * both fields start as null.
 */
package com.lc.ibps.components.sms.alibaba;

public class AliyunSmsTemplateConfig {

	/**
	 * 签名
	 */
	private String signName;

	/**
	 * 模板编码
	 */
	private String templateCode;

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

}
