/*
 * Checks the byte, number and string helpers of BinaryUtil and StringUtil against fixed values.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UtilTest {

	@Test
	public void convertsBytesAndStrings() throws Exception {
		byte[] code = {(byte) 0x8F, (byte) 0xB0, (byte) 0xA1};
		// toInt reads the bytes big-endian, so 8F B0 A1 gives 0x8FB0A1. toLongWithReverse reads
		// them low byte first, giving 0xA1B08F.
		assertEquals(0x8FB0A1, BinaryUtil.toInt(code));
		assertEquals(0xA1B08FL, BinaryUtil.toLongWithReverse(code));
		// toByte writes the given width high byte first, and toByteWithReverse is expected to put
		// the low byte first.
		assertArrayEquals(new byte[] {0x4E, 0x02}, BinaryUtil.toByte(0x4E02, 2));
		assertArrayEquals(new byte[] {0x02, 0x4E}, BinaryUtil.toByteWithReverse(0x4E02));
		assertEquals("[8F,B0,A1]", BinaryUtil.getByteString(code));

		assertEquals(0x8FB0A1L, StringUtil.toLong("0x8FB0A1"));
		assertEquals(12, StringUtil.toInt("12"));
		// isInteger accepts a leading minus, while isUnsignedNumeric rejects one.
		assertTrue(StringUtil.isInteger("-12"));
		assertFalse(StringUtil.isUnsignedNumeric("-1.5"));
		assertEquals("a&amp;b", StringUtil.encodeXml("a&b"));
		// Every listed character is stripped from both ends.
		assertEquals("abc", StringUtil.trim("**abc*", new char[] {'*'}));
	}
}
