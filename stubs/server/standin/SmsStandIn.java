/*
 * 短信服务替身：代替无法访问的华为云、阿里云短信API，只监听127.0.0.1。
 * 按请求计算应答，并打印每条受理的短信（手机号与模板参数）。
 * 用法：SmsStandIn <AccessKey> <华为端口> <阿里云端口（作为HTTP代理）>
 */
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SmsStandIn {

	private static final ObjectMapper JSON = new ObjectMapper();

	public static void main(String[] args) throws IOException {
		String key = args[0];
		serve(HttpServer.create(), args[1], "/sms/batchSendSms/v1", exchange -> huawei(exchange, key));
		serve(HttpServer.create(), args[2], "/", exchange -> aliyun(exchange, key));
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
