/*
 * Boots the example application, starts a local server on loopback ports that answers as the three
 * SMS providers, and routes traffic to it. Aliyun traffic goes through an HTTP proxy, and Tencent
 * traffic goes over TLS with a JVM-wide trust store. OutputCaptureExtension captures the lines the
 * server prints for each accepted number, and every assertion checks those lines. Each provider
 * has a success test and a refusal test. Shared config beans are mutated inside try/finally, so
 * later tests see the original values.
 */
package com.lc.ibps.components.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.aliyuncs.utils.EnvironmentUtils;
import com.lc.ibps.components.sms.example.SmsExample;
import com.lc.ibps.components.sms.huawei.HuaweiSmsTemplateConfig;
import com.lc.ibps.components.sms.tencent.TencentSmsConfig;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import standin.SmsStandIn;

/**
 * 经示例应用的Spring上下文，向替身服务发送短信
 */
@SpringBootTest(classes = SmsExample.class)
@ExtendWith(OutputCaptureExtension.class)
class SmsSendTest {

	/**
	 * Two valid mainland numbers; the expected output shows Huawei and Tencent sending them with
	 * +86 and Aliyun sending them bare.
	 */
	private static final List<String> MOBILES = List.of("13800138000", "13900139000");

	/**
	 * Three IShortMessage beans exist, so Spring picks each one by matching the field name to the
	 * bean name; renaming a field breaks injection.
	 */
	@Autowired
	private IShortMessage huaweiMessage;

	@Autowired
	private IShortMessage aliEnterpriseMessage;

	@Autowired
	private IShortMessage tencentMessage;

	@BeforeAll
	static void startStandIn() throws Exception {
		// The key here must equal the configured appkeys; tencentRefusals restores "standin-key"
		// for that reason.
		SmsStandIn.main(new String[] {"standin-key", "18080", "18081", "18443"});
		EnvironmentUtils.setHttpProxy("http://127.0.0.1:18081");
		// The default SSL context reads these properties once, when it is first created, so they
		// must be set before any HTTPS call.
		System.setProperty("javax.net.ssl.trustStore", "stubs/standin.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
	}

	@Test
	void huaweiSendsToTwoMobiles(CapturedOutput output) {
		// The quotes are escaped twice in the expected output: once by the JSON array that carries
		// the template parameters, and again by the Java literal.
		assertThat(huaweiMessage.sendSms(MOBILES, "验证码\"1234\"")).isTrue();
		assertThat(output).contains("受理短信 +8613800138000：[\"验证码\\\"1234\\\"\"]", "受理短信 +8613900139000：");
	}

	@Test
	void huaweiRefusals(CapturedOutput output) {
		assertThat(huaweiMessage.sendSms(List.of(), "你好")).isFalse();
		assertThat(huaweiMessage.sendSms(" ", "你好")).isFalse();
		// The output check below expects E000510, the code the server returns when any number in a
		// request fails its +861 and ten digits pattern.
		assertThat(huaweiMessage.sendSms(List.of("12345"), "你好")).isFalse();
		HuaweiSmsTemplateConfig notice = SmsConfigUtil.getHuaweiSmsConfig().getNotice();
		// The notice config is a shared singleton; finally turns the flag back off so the other
		// Huawei test can still send.
		notice.setNotSupported(true);
		try {
			assertThat(huaweiMessage.sendSms(MOBILES, "你好")).isFalse();
		} finally {
			notice.setNotSupported(false);
		}
		// doesNotContain proves that none of these calls got a single number accepted.
		assertThat(output).contains("华为短信异常编码：E000510").doesNotContain("受理短信");
	}

	@Test
	void aliyunSendsToTwoMobiles(CapturedOutput output) {
		assertThat(aliEnterpriseMessage.sendSms(MOBILES, "验证码\"1234\"")).isTrue();
		// Aliyun numbers carry no +86, and the text arrives as a JSON object under the key
		// message.
		assertThat(output).contains("受理短信 13800138000：{\"message\":\"验证码\\\"1234\\\"\"}", "受理短信 13900139000：");
	}

	@Test
	void aliyunRefusals(CapturedOutput output) {
		assertThat(aliEnterpriseMessage.sendSms(List.of(), "你好")).isFalse();
		assertThat(aliEnterpriseMessage.sendSms(" ", "你好")).isFalse();
		// The server rejects the whole comma list when any number is malformed, so even the valid
		// first number is not accepted.
		assertThat(aliEnterpriseMessage.sendSms("13800138000,12345", "你好")).isFalse();
		assertThat(output).contains("code isv.MOBILE_NUMBER_ILLEGAL").doesNotContain("受理短信");
	}

	@Test
	void tencentSendsToTwoMobiles(CapturedOutput output) {
		assertThat(tencentMessage.sendSms(MOBILES, "验证码1234")).isTrue();
		assertThat(output).contains("受理短信 +8613800138000：验证码1234", "受理短信 +8613900139000：验证码1234");
	}

	@Test
	void tencentRefusals(CapturedOutput output) {
		assertThat(tencentMessage.sendSms(List.of(), "你好")).isFalse();
		assertThat(tencentMessage.sendSms(" ", "你好")).isFalse();
		// A bad number makes the send fail whether it comes first or last, although the server
		// still accepts the valid number in the same request.
		assertThat(tencentMessage.sendSms(List.of("12345", "13800138000"), "你好")).isFalse();
		assertThat(tencentMessage.sendSms(List.of("13800138000", "12345"), "你好")).isFalse();
		assertThat(output).contains("腾讯短信异常编码：InvalidParameterValue.IncorrectPhoneNumber");
		TencentSmsConfig config = SmsConfigUtil.getTencentSmsConfig();
		config.setAppkey("wrong-key");
		try {
			assertThat(tencentMessage.sendSms(MOBILES, "你好")).isFalse();
		} finally {
			config.setAppkey("standin-key");
		}
		// The check uses the second number because the mixed sends above already had the first
		// number accepted.
		assertThat(output).contains("AuthFailure.SecretIdNotFound").doesNotContain("受理短信 +8613900139000");
	}

}
