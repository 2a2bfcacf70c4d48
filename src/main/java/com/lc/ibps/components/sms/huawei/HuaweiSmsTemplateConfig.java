/*
 * Carries the settings of one Huawei SMS template; HuaweiMessageImpl reads the notice instance for
 * its sender code, template id and signature.
 */
package com.lc.ibps.components.sms.huawei;

public class HuaweiSmsTemplateConfig {

	/**
	 * 是否启用
	 */
	private boolean enabled;

	/**
	 * 是否不支持
	 */
	private boolean notSupported = true;

	/**
	 * 签名
	 */
	private String signName;

	/**
	 * 短信编码
	 */
	private String passageway;

	/**
	 * 模板编码
	 */
	private String templateId;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * True unless configuration sets it otherwise, so a template left out of configuration blocks
	 * sending.
	 */
	public boolean isNotSupported() {
		return notSupported;
	}

	public void setNotSupported(boolean notSupported) {
		this.notSupported = notSupported;
	}

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	/**
	 * Sent as the from field of the request body.
	 */
	public String getPassageway() {
		return passageway;
	}

	public void setPassageway(String passageway) {
		this.passageway = passageway;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

}
