/*
 * Holds the settings for one SMS template: an enabled flag that starts false, a not-supported flag
 * that defaults to true, and the template ID.
 */
package com.lc.ibps.components.sms.tencent;

/**
 * 短信模板配置
 */
public class TencentSmsTemplateConfig{
	/**
	 * 是否开启短信服务
	 */
	private boolean enabled;

	/**
	 * 是否不支持该短信类型
	 */
	private boolean notSupported = true;

	/**
	 * 短信模板号码
	 */
	private String templateId;
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	
	public boolean isNotSupported() {
		return notSupported;
	}

	public void setNotSupported(boolean notSupported) {
		this.notSupported = notSupported;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	
}
