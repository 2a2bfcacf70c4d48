/*
 * 短信服务替身：代替无法访问的华为云、阿里云、腾讯云短信API，只监听127.0.0.1。
 * 按请求计算应答，并打印每条受理的短信（手机号与模板参数）。
 * 用法：SmsStandIn <AccessKey> <华为端口> <阿里云端口（作为HTTP代理）> <腾讯云HTTPS端口>
 * 腾讯云的TLS证书（127.0.0.1，自签名）在 stubs/standin.p12，密码 standin，也是客户端的信任库。
 */
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SmsStandIn {

	private static final ObjectMapper JSON = new ObjectMapper();

	private static final char[] PASSWORD = "standin".toCharArray();

	public static void main(String[] args) throws Exception {
		String key = args[0];
		serve(HttpServer.create(), args[1], "/sms/batchSendSms/v1", exchange -> huawei(exchange, key));
		serve(HttpServer.create(), args[2], "/", exchange -> aliyun(exchange, key));
		SSLContext sslContext = SSLContext.getInstance("TLS");
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(KeyStore.getInstance(new File("stubs/standin.p12"), PASSWORD), PASSWORD);
		sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
		HttpsServer tencent = HttpsServer.create();
		tencent.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		serve(tencent, args[3], "/", exchange -> tencent(exchange, key));
	}

	private static void serve(HttpServer server, String port, String path, HttpHandler handler) throws IOException {
		server.bind(new InetSocketAddress("127.0.0.1", Integer.parseInt(port)), 0);
		server.createContext(path, handler);
		server.start();
	}

	/**
	 * 华为云短信：表单 from、to（逗号分隔的+86手机号）、templateId、templateParas
	 */
	private static void huawei(HttpExchange exchange, String key) throws IOException {
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		// Only the Access key is checked, and the signature is not verified, unlike the real
		// Huawei gateway, which rejects a wrong signature.
		if (authorization == null || !authorization.contains("Access=" + key + ",")) {
			reply(exchange, 401, Map.of("code", "E000101", "description", "Authentication failed."));
			return;
		}
		if (form.get("from") == null || form.get("to") == null || form.get("templateId") == null) {
			reply(exchange, 400, Map.of("code", "E000502", "description", "from, to and templateId are required."));
			return;
		}
		List<Map<String, String>> result = new ArrayList<>();
		boolean allAccepted = true;
		for (String to : form.get("to").split(",")) {
			boolean accepted = to.matches("\\+861\\d{10}");
			allAccepted &= accepted;
			if (accepted) {
				accept(to, form.get("templateParas"));
			}
			result.add(Map.of("originTo", to, "status", accepted ? "000000" : "E200028", "smsMsgId", UUID.randomUUID().toString(),
					"from", form.get("from"), "createTime", Instant.now().toString()));
		}
		reply(exchange, 200, Map.of("code", allAccepted ? "000000" : "E000510",
				"description", allAccepted ? "Success" : "Send sms failed.", "result", result));
	}

	/**
	 * 阿里云短信：作为HTTP代理收到发往dysmsapi的请求，参数都在查询串中
	 */
	private static void aliyun(HttpExchange exchange, String key) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String mobiles = query.get("PhoneNumbers");
		// Only AccessKeyId is compared, and the request's Signature parameter is ignored, unlike
		// the real Alibaba Cloud API, which answers SignatureDoesNotMatch.
		if (!key.equals(query.get("AccessKeyId"))) {
			aliyunReply(exchange, 404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.");
		} else if (mobiles == null || query.get("SignName") == null || query.get("TemplateCode") == null) {
			aliyunReply(exchange, 400, "MissingParameter", "PhoneNumbers, SignName and TemplateCode are required.");
		} else if (!mobiles.matches("1\\d{10}(,1\\d{10})*")) {
			aliyunReply(exchange, 200, "isv.MOBILE_NUMBER_ILLEGAL", "Illegal mobile number.");
		} else {
			for (String mobile : mobiles.split(",")) {
				accept(mobile, query.get("TemplateParam"));
			}
			aliyunReply(exchange, 200, "OK", "OK");
		}
	}

	private static void aliyunReply(HttpExchange exchange, int status, String code, String message) throws IOException {
		reply(exchange, status, Map.of("RequestId", UUID.randomUUID().toString(), "BizId", UUID.randomUUID().toString(),
				"Code", code, "Message", message));
	}

	/**
	 * 腾讯云短信：HTTPS表单 SecretId、SmsSdkAppId、SignName、TemplateId、PhoneNumberSet.n、TemplateParamSet.0
	 */
	private static void tencent(HttpExchange exchange, String key) throws IOException {
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		Map<String, Object> response = new HashMap<>(Map.of("RequestId", UUID.randomUUID().toString()));
		// Only SecretId is compared and no signature is verified, unlike the real Tencent Cloud
		// API.
		if (!key.equals(form.get("SecretId"))) {
			response.put("Error", Map.of("Code", "AuthFailure.SecretIdNotFound", "Message", "The SecretId is not found."));
		} else if (form.get("SmsSdkAppId") == null || form.get("SignName") == null || form.get("TemplateId") == null
				|| form.get("PhoneNumberSet.0") == null) {
			response.put("Error", Map.of("Code", "MissingParameter", "Message", "SmsSdkAppId, SignName, TemplateId and PhoneNumberSet are required."));
		} else {
			List<Map<String, Object>> sendStatusSet = new ArrayList<>();
			for (int i = 0; form.containsKey("PhoneNumberSet." + i); i++) {
				String mobile = form.get("PhoneNumberSet." + i);
				boolean accepted = mobile.matches("\\+861\\d{10}");
				if (accepted) {
					accept(mobile, form.get("TemplateParamSet.0"));
				}
				sendStatusSet.add(Map.of("SerialNo", UUID.randomUUID().toString(), "PhoneNumber", mobile, "Fee", accepted ? 1 : 0,
						"SessionContext", "", "Code", accepted ? "Ok" : "InvalidParameterValue.IncorrectPhoneNumber",
						"Message", accepted ? "send success" : "incorrect phone number", "IsoCode", "CN"));
			}
			response.put("SendStatusSet", sendStatusSet);
		}
		reply(exchange, 200, Map.of("Response", response));
	}

	private static void accept(String mobile, String text) {
		System.out.println("[短信替身] 受理短信 " + mobile + "：" + text);
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				params.put(URLDecoder.decode(pair.substring(0, at), UTF_8), URLDecoder.decode(pair.substring(at + 1), UTF_8));
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int status, Object answer) throws IOException {
		byte[] bytes = JSON.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

}
