/*
 * Sends one text to one or more phone numbers through the Aliyun SMS SDK, filling the configured
 * notice template with the message as its only variable. The list overload joins its numbers with
 * commas and hands them to the string overload. The string overload reads keys and template
 * settings from SmsConfigUtil, builds a new client, posts the request and reports success as a
 * boolean instead of throwing. The bean is registered only when the SDK client class is on the
 * classpath.
 */
package com.lc.ibps.components.sms.alibaba.aliyun;

import cn.hutool.core.util.StrUtil;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.SmsConfigUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;

/**
 * aliyun短信发送实现
 */
@Component("aliEnterpriseMessage")
@ConditionalOnClass({DefaultAcsClient.class})
public class AliyunMessageImpl implements IShortMessage {

	private static final Logger logger = LoggerFactory.getLogger(AliyunMessageImpl.class);

	/**
	 * 发送消息
	 */
	@Override
	public boolean sendSms(List<String> mobiles, String message) {
		if (BeanUtils.isEmpty(mobiles)) {
			return false;
		}
		// Example: ["13800000000","13900000000"] becomes "13800000000,13900000000", the
		// comma-separated form that the string overload sends unchanged.
		return sendSms(StringUtil.join(mobiles.toArray(), ","), message);
	}

	@Override
	public boolean sendSms(String mobiles, String message) {
		if (StringUtil.isBlank(mobiles)) {
			return false;
		}
		// 可自助调整超时时间
		System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
		System.setProperty("sun.net.client.defaultReadTimeout", "10000");
		// 初始化acsClient,暂不支持region化
		String product = "Dysmsapi";
		String accessKeyId = SmsConfigUtil.getAliyunSmsConfig().getAppkey();
		String accessKeySecret = SmsConfigUtil.getAliyunSmsConfig().getSecret();
		try {
			// A new profile and client are built on every send, with a fixed region, and the
			// endpoint for the Dysmsapi product is registered before the client is created.
			IClientProfile profile = DefaultProfile.getProfile("cn-hangzhou", accessKeyId, accessKeySecret);
			DefaultProfile.addEndpoint("cn-hangzhou", "cn-hangzhou", product);
			IAcsClient acsClient = new DefaultAcsClient(profile);

			// 组装请求对象
			SendSmsRequest request = new SendSmsRequest();
			// 必填:待发送手机号
			request.setSysMethod(MethodType.POST);
			// The whole comma-separated string goes out in one request, and the message travels as
			// the template variable named message, escaped so that quotes in the text cannot end
			// the JSON string.
			request.setPhoneNumbers(mobiles);
			// 必填:短信签名
			request.setSignName(SmsConfigUtil.getAliyunSmsConfig().getNotice().getSignName());
			// 必填:短信模板
			request.setTemplateCode(SmsConfigUtil.getAliyunSmsConfig().getNotice().getTemplateCode());
			// 模板中的变量替换JSON串
			request.setTemplateParam(StringUtil.build("{\"message\":\"", escapeJson(message), "\"}"));

			// 此处可能会抛出异常，注意catch
			SendSmsResponse sendSmsResponse = acsClient.getAcsResponse(request);
			// Only a response code equal to OK counts as success; any other code, including null,
			// is logged with the response message and the method falls through to return false.
			if (sendSmsResponse.getCode() != null && sendSmsResponse.getCode().equals("OK")) {
				// 请求成功
				if (logger.isInfoEnabled()) {
					String[] mobileArray = mobiles.split(",");
					StringBuilder builder = new StringBuilder();
					for (String mobile: mobileArray) {
						// StrUtil.hide masks the characters from index 3 up to 7, so 13812345678
						// is logged as 138****5678.
						builder.append(StrUtil.hide(mobile, 3, 7)).append(",");
					}
					// Drops the comma appended after the last number.
					builder.setLength(builder.length() - 1);
					logger.info(StringUtil.build(builder, "，消息内容：\"", message, "\""));
				}
				return true;
			} else {
				logger.error("阿里云通信短信服务异常：code {} message {}.", sendSmsResponse.getCode(), sendSmsResponse.getMessage());
			}
		} catch (ServerException e) {
			// SDK exceptions are logged and turned into a false result instead of propagating to
			// the caller.
			logger.error("阿里云通信短信服务异常：{}", e.getMessage(), e);
		} catch (ClientException e) {
			logger.error("阿里云通信短信服务异常：{}", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * 转义JSON字符串值中的反斜杠和双引号
	 */
	private static String escapeJson(String value) {
		// A null value stays null. Backslashes are doubled before quotes are escaped, so the
		// backslash added for a quote is not doubled again: a"b\c becomes a\"b\\c.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public boolean sendSms(List<String> mobiles, String message, Map<String, String> params) {
		// 参数暂未使用
		return sendSms(mobiles, message);
	}

	@Override
	public boolean sendSms(String mobiles, String message, Map<String, String> params) {
		// 参数暂未使用
		return sendSms(mobiles, message);
	}

}
