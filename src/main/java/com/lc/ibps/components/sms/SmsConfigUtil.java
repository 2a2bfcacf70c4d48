/*
 * Exposes the three provider configuration beans through static getters, so code that is not
 * itself a Spring bean can read them, including the send methods of the message implementations.
 * When Spring creates this component it calls the autowired instance setters, and each setter
 * copies its bean into a static field. Until that happens, every getter returns null.
 */
package com.lc.ibps.components.sms;

import com.lc.ibps.components.sms.alibaba.AliyunSmsConfig;
import com.lc.ibps.components.sms.huawei.HuaweiSmsConfig;
import com.lc.ibps.components.sms.tencent.TencentSmsConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SmsConfigUtil {

	private static HuaweiSmsConfig huaweiSmsConfig;

	private static AliyunSmsConfig aliyunSmsConfig;

	private static TencentSmsConfig tencentSmsConfig;

	@Autowired
	public void setHuaweiSmsConfig(HuaweiSmsConfig huaweiSmsConfig) {
		SmsConfigUtil.huaweiSmsConfig = huaweiSmsConfig;
	}

	@Autowired
	public void setAliyunSmsConfig(AliyunSmsConfig aliyunSmsConfig) {
		SmsConfigUtil.aliyunSmsConfig = aliyunSmsConfig;
	}

	@Autowired
	public void setTencentSmsConfig(TencentSmsConfig tencentSmsConfig) {
		SmsConfigUtil.tencentSmsConfig = tencentSmsConfig;
	}

	public static HuaweiSmsConfig getHuaweiSmsConfig() {
		return huaweiSmsConfig;
	}

	public static AliyunSmsConfig getAliyunSmsConfig() {
		return aliyunSmsConfig;
	}

	public static TencentSmsConfig getTencentSmsConfig() {
		return tencentSmsConfig;
	}

}
