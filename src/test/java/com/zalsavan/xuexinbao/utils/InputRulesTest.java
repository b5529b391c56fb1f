/*
 * Pins the input checks: PhoneUtils accepts only eleven-digit mobile numbers and masks them for
 * display, and AppUtils tells a finished money amount apart from one still being typed.
 */
package com.zalsavan.xuexinbao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOneThenThreeToNine() {
		assertTrue(PhoneUtils.isValidPhone("13800138000"));
		assertTrue(PhoneUtils.isValidPhone("19912345678"));
		assertFalse(PhoneUtils.isValidPhone("1380013800"));
		assertFalse(PhoneUtils.isValidPhone("138001380001"));
		// A second digit of 2 fails, because the second digit must be 3 to 9.
		assertFalse(PhoneUtils.isValidPhone("12800138000"));
		assertFalse(PhoneUtils.isValidPhone("23800138000"));
		assertFalse(PhoneUtils.isValidPhone("1380013800a"));
		assertFalse(PhoneUtils.isValidPhone(""));
	}

	@Test
	public void phoneIsShownMaskedAndANameAsItIs() {
		// The middle four digits become asterisks, so 13800138000 shows as 138****8000; text that
		// is not a phone number comes back unchanged.
		assertEquals("138****8000", PhoneUtils.formatPhone("13800138000"));
		assertEquals("张三", PhoneUtils.formatPhone("张三"));
	}

	@Test
	public void amountIsWholeOrHasAtMostTwoDecimals() {
		assertTrue(AppUtils.isMoneyFormat("12"));
		assertTrue(AppUtils.isMoneyFormat("12.5"));
		assertTrue(AppUtils.isMoneyFormat("0.01"));
		assertFalse(AppUtils.isMoneyFormat("12.345"));
		// A trailing dot is not a finished amount, though isNumber below accepts it while the
		// amount is still being typed.
		assertFalse(AppUtils.isMoneyFormat("12."));
		assertFalse(AppUtils.isMoneyFormat("-5"));
		assertFalse(AppUtils.isMoneyFormat("1,000"));
	}

	@Test
	public void amountBeingTypedIsANumberOnlyIfItParses() {
		assertTrue(AppUtils.isNumber("12."));
		assertTrue(AppUtils.isNumber(".5"));
		assertFalse(AppUtils.isNumber("1.2.3"));
		assertFalse(AppUtils.isNumber("abc"));
		assertFalse(AppUtils.isNumber(""));
	}
}
