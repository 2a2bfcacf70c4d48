/*
 * Checks that SmsType lookup ignores case and gives null or false for unknown or null values.
 * Jackson writes the type as an object of value, label and color rather than as the enum name.
 */
package com.lc.ibps.components.sms;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SmsTypeTest {

	@Test
	void findsTypeByValueWhateverItsCase() {
		assertThat(SmsType.get("HuaWei")).isEqualTo(SmsType.HUAWEI);
		assertThat(SmsType.isValid("TENCENT")).isTrue();
		assertThat(SmsType.get("unknown")).isNull();
		assertThat(SmsType.isValid("unknown")).isFalse();
		assertThat(SmsType.get(null)).isNull();
		assertThat(SmsType.isValid(null)).isFalse();
	}

	@Test
	void jacksonWritesTypeAsObject() {
		assertThat(new ObjectMapper().convertValue(SmsType.ALIYUN, Map.class))
				.isEqualTo(Map.of("value", "aliyun", "label", "阿里云", "color", "#FF0000"));
	}

}
