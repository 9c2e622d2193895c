/*
 * Checks the phone-number, email, digits-only, empty-text and MD5 helpers in Utils and UserUtils
 * against fixed inputs.
 */
package com.dalbevio.family.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void mobileNumbersAreElevenDigitsStartingWith13To19() {
		assertTrue(Utils.isMobileNumber("13812345678"));
		assertTrue(Utils.isMobileNumber("19912345678"));
		// The prefix 12 is outside 13 to 19, and 10 or 12 digits are refused as well as a letter.
		assertFalse(Utils.isMobileNumber("12812345678"));
		assertFalse(Utils.isMobileNumber("1381234567"));
		assertFalse(Utils.isMobileNumber("138123456789"));
		assertFalse(Utils.isMobileNumber("1381234567a"));
		assertFalse(Utils.isMobileNumber(""));
	}

	@Test
	public void emailAndNumberRulesDecideTheAccountKind() {
		assertFalse(Utils.isNotEmail("zhang.san@dalbevio.com"));
		assertTrue(Utils.isNotEmail("zhang.san@dalbevio"));
		assertTrue(Utils.isNotEmail("13812345678"));
		assertTrue(UserUtils.isEmailLogin("zhang.san@dalbevio.com"));
		assertFalse(UserUtils.isEmailLogin("13812345678"));
		assertFalse(Utils.isNotNumber("13812345678"));
		assertTrue(Utils.isNotNumber("138-1234"));
		assertTrue(Utils.isNullText(""));
		// Only the empty string counts as null text; a single space does not.
		assertFalse(Utils.isNullText(" "));
	}

	@Test
	public void md5IsLowerCaseHex() {
		// Both digests are the standard MD5 values, written as 32 lower-case hex characters.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Utils.getMd5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.getMd5(""));
	}
}
