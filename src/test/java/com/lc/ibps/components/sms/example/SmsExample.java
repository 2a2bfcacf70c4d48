/*
 * Command-line entry point that also serves as the Spring Boot configuration the send tests load.
 */
package com.lc.ibps.components.sms.example;

import com.lc.ibps.base.core.util.string.StringCollections;
import com.lc.ibps.components.sms.IShortMessage;
import com.lc.ibps.components.sms.none.NoneMessageImpl;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例应用：扫描短信组件，按bean名称取发送实现，发送短信并打印结果
 * 用法：<bean名称> <手机号，逗号分隔> <短信内容>
 */
@SpringBootApplication(scanBasePackages = {"com.lc.ibps.components.sms", "com.lc.ibps.base"})
public class SmsExample {

	public static void main(String[] args) {
		// try-with-resources closes the context after the send, so the JVM can exit.
		try (ConfigurableApplicationContext context = SpringApplication.run(SmsExample.class, args)) {
			// An unknown bean name falls back to NoneMessageImpl, whose sends return false, so a
			// typo prints false; fewer than three arguments throws ArrayIndexOutOfBoundsException.
			IShortMessage shortMessage = context.containsBean(args[0]) ? context.getBean(args[0], IShortMessage.class)
					: NoneMessageImpl.getInstance();
			// The numbers are split on commas and passed to the list overload.
			System.out.println(shortMessage.sendSms(StringCollections.toList(args[1], ","), args[2]));
		}
	}

}
