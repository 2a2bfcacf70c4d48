/*
 * Checks that the shared NoneMessageImpl instance returns false from both the list overload and
 * the comma-separated overload.
 */
package com.lc.ibps.components.sms.none;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

class NoneMessageImplTest {

	@Test
	void refusesListAndCommaSeparatedMobiles() {
		assertThat(NoneMessageImpl.getInstance().sendSms(List.of("13800138000"), "你好")).isFalse();
		assertThat(NoneMessageImpl.getInstance().sendSms("13800138000,13900139000", "你好")).isFalse();
	}

}
