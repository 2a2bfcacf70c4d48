/*
 * 华为云API网关签名SDK（com.cloud.apigateway.sdk.utils）的替身：Maven中央仓库不提供该SDK，
 * 此处仅实现 HuaweiMessageImpl 调用的成员。签名为本项目自写：HMAC-SHA256（密钥为secret），
 * 签名内容为请求方法、URL路径、X-Sdk-Date与请求体SHA-256摘要，各占一行。
 */
package com.cloud.apigateway.sdk.utils;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

public class Client {

	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");

	/**
	 * 按请求的方法、URL、请求头和请求体构造Apache请求，并加上签名头
	 */
	public static HttpRequestBase sign(Request request, String algorithm) {
		HttpEntityEnclosingRequestBase httpRequest = new HttpEntityEnclosingRequestBase() {
			@Override
			public String getMethod() {
				return request.method;
			}
		};
		URI uri = URI.create(request.url);
		httpRequest.setURI(uri);
		request.headers.forEach(httpRequest::addHeader);
		String body = request.body == null ? "" : request.body;
		httpRequest.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
		String date = ZonedDateTime.now(ZoneOffset.UTC).format(DATE_FORMAT);
		String content = String.join("\n", request.method, uri.getRawPath(), date, DigestUtils.sha256Hex(body));
		String signature = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, request.secret).hmacHex(content);
		httpRequest.addHeader("X-Sdk-Date", date);
		// Here the Authorization value carries only Access and Signature, whereas the real SDK
		// also lists SignedHeaders.
		httpRequest.addHeader("Authorization", algorithm + " Access=" + request.key + ", Signature=" + signature);
		return httpRequest;
	}

}
