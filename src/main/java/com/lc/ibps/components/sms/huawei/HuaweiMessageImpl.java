/*
 * Sends one text to one or more numbers through a Huawei Cloud SMS gateway, using the notice
 * template from the Huawei configuration. The list overload prefixes each number with +86 and
 * joins the numbers with commas. The string overload checks the template's notSupported flag,
 * builds a form body with HuaweiMessageBaseUtil and signs it with the API gateway SDK. It then
 * posts the request through an HttpClient shared by every call. The JSON reply decides the boolean
 * result, and failures are logged rather than thrown.
 */
package com.lc.ibps.components.sms.huawei;

import cn.hutool.core.util.StrUtil;

import com.cloud.apigateway.sdk.utils.Client;
import com.cloud.apigateway.sdk.utils.Request;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.SmsConfigUtil;

import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.stereotype.Component;

@Component("huaweiMessage")
@ConditionalOnClass({Client.class})
public class HuaweiMessageImpl implements IShortMessage {

	private final static Logger logger = LoggerFactory.getLogger(HuaweiMessageImpl.class);

	// Created once when the class loads and reused for every send across all instances.
	private static CloseableHttpClient client = null;

	private static CloseableHttpClient createHttpClient() {
		return HttpClients.createDefault();
	}
	static {
		try {
			client = createHttpClient();
		} catch (Exception e) {
			logger.error("httpclient create failure", e);
			System.exit(-1);
		}
	}

	/**
	 * 进行短信发送
	 */
	@Override
	public boolean sendSms(List<String> mobiles, String message) {
		if (BeanUtils.isEmpty(mobiles)) {
			return false;
		}
		// Example: ["13800000000","13900000000"] becomes "+8613800000000,+8613900000000"; numbers
		// passed straight to the string overload get no prefix.
		StringJoiner joiner = new StringJoiner(",");
		for (String mobile : mobiles) {
			joiner.add(StringUtil.build("+86", mobile));
		}
		return sendSms(joiner.toString(), message);
	}

	@Override
	public boolean sendSms(String mobiles, String message) {
		if (StringUtil.isBlank(mobiles)) {
			return false;
		}
		// notSupported defaults to true, so nothing is sent until configuration sets it to false
		// for the notice template.
		if (SmsConfigUtil.getHuaweiSmsConfig().getNotice().isNotSupported()) {
			if (logger.isWarnEnabled()) {
				logger.warn("<<<<<<<<<<<<<<<<<<<<<No supported huawei sms<<<<<<<<<<<<<<<<<<<<<");
			}
			return false;
		}
		// The request address is url and method concatenated exactly as given, so any separator
		// between them must be part of one of the configured values.
		String url = SmsConfigUtil.getHuaweiSmsConfig().getUrl();
		String method = SmsConfigUtil.getHuaweiSmsConfig().getMethod();
		String accessKeyId = SmsConfigUtil.getHuaweiSmsConfig().getAppkey();
		String accessKeySecret = SmsConfigUtil.getHuaweiSmsConfig().getSecret();
		// 短信编码
		String sender = SmsConfigUtil.getHuaweiSmsConfig().getNotice().getPassageway();
		// 短信模版
		String templateId = SmsConfigUtil.getHuaweiSmsConfig().getNotice().getTemplateId();
		// The message becomes the single element of a JSON array of template variables, escaped as
		// in the Aliyun sender; a null message is concatenated as the text null.
		String signature = SmsConfigUtil.getHuaweiSmsConfig().getNotice().getSignName();
		// 手机号
		String receiver = mobiles;
		// 短信模板变量，变量个数需要与模版配置的变量个数一致
		String templateParas = "[\"" + escapeJson(message) + "\"]";
		try {
			// A null body means that the sender, the template id or the receiver is blank.
			String body = HuaweiMessageBaseUtil.buildRequestBody(sender, receiver, templateId, templateParas, signature);
			if (null == body || body.isEmpty()) {
				if (logger.isWarnEnabled()) {
					logger.warn("body is null.");
				}
				return false;
			}

			// 签名
			Request request = new Request();
			request.setKey(accessKeyId);
			request.setSecret(accessKeySecret);
			request.setMethod("POST");
			request.setUrl(StringUtil.build(url, method));
			request.addHeader("Content-Type", "application/x-www-form-urlencoded");
			request.setBody(body);

			if (logger.isDebugEnabled()) {
				logger.debug("Print the body: {}", body);
			}

			// The SDK signs the request with the key pair under the SDK-HMAC-SHA256 scheme and
			// returns an HttpClient request that carries the authorization header.
			HttpRequestBase signedRequest = Client.sign(request, "SDK-HMAC-SHA256");

			if (logger.isDebugEnabled()) {
				// Only whether an Authorization header exists is logged, never its value.
				logger.debug("Print the authorization: {}", signedRequest.getHeaders("Authorization").length > 0 ? "******" : "none");
			}

			Header[] requestAllHeaders = signedRequest.getAllHeaders();
			for (Header h : requestAllHeaders) {
				if (logger.isDebugEnabled()) {
					logger.debug("req Header with name: {} and value: {}", h.getName(),
							"Authorization".equalsIgnoreCase(h.getName()) ? "******" : h.getValue());
				}
			}

			HttpResponse response = client.execute(signedRequest);
			int httpStatusCode = response.getStatusLine().getStatusCode();

			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				String respStr = EntityUtils.toString(resEntity, "UTF-8");
				if (logger.isDebugEnabled()) {
					logger.debug("Processing Body with name: {} and value: {}", System.getProperty("line.separator"), respStr);
				}
				// The body is parsed before the status check so that the error branch can read the
				// per-recipient results.
				Map<String, Object> respMap = JacksonUtil.toMapRecursion(respStr);
				// 发送结果
				String code = MapUtil.getString(respMap, "code");
				// Success needs both HTTP 200 and a code field equal to 000000; if either is
				// missing, the error branch runs.
				if (httpStatusCode == 200 && "000000".equals(code)) {
					if (logger.isInfoEnabled()) {
						String[] mobileArray = mobiles.split(",");
						StringBuilder builder = new StringBuilder();
						for (String mobile: mobileArray) {
							// Numbers from the list overload carry the +86 prefix, so masking
							// index 6 up to 10 hides the four digits after the first three:
							// +8613812345678 logs as +86138****5678.
							builder.append(StrUtil.hide(mobile, 6, 10)).append(",");
						}
						builder.setLength(builder.length() - 1);
						logger.info(StringUtil.build(builder, "，消息内容：\"", message, "\""));
					}
					return true;
				} else {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> resultMaps = (List<Map<String, Object>>) MapUtil.get(respMap, "result");
					StringBuilder errMsg = new StringBuilder();
					for (Map<String, Object> resultMap: resultMaps) {
						String originTo = MapUtil.getString(resultMap, "originTo");
						String status = MapUtil.getString(resultMap, "status");
						if (!"000000".equals(status)) {
							errMsg.append(StrUtil.hide(originTo, 6, 10)).append("-").append(status).append("-")
									.append(I18nUtil.getMessage(status));
						}
					}
					logger.error("华为短信异常编码：{}，错误状态：{}，模版变量内容：'{}'", code, errMsg, message);
				}
			} else {
				logger.error("response is null");
			}
		} catch (Exception e) {
			// Any exception, whether from encoding, signing, transport or parsing, is logged and
			// the method returns false.
			logger.error("华为短信服务异常：{}", e.getMessage(), e);
		}
		return false;
	}

	/**
	 * 转义JSON字符串值中的反斜杠和双引号
	 */
	private static String escapeJson(String value) {
		// Same escaping as the Aliyun sender: backslashes first, then quotes.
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
