/*
 * Tests converting text into ideographic variation sequences, where a base code point is followed
 * by a selector from U+E0100 upward, chosen by sets of IvsTable.CHAR_CODE. They check the bundled
 * tables and the selector map a Decoder keeps for characters that had several candidates. They
 * also check tables loaded from a path and from a folder named by the ivstable.dir system
 * property.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode.ivs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlavik.svf.font.svffontcharconverter.decode.Decoder;
import com.dorlavik.svf.font.svffontcharconverter.decode.DecoderFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class IvsTableTest {

	/**
	 * Builds a String from code points, so selectors such as 0xE0102 become surrogate pairs. An
	 * invalid code point makes the constructor throw IllegalArgumentException.
	 */
	static String text(int... codePoints) {
		return new String(codePoints, 0, codePoints.length);
	}

	@Test
	public void convertsByBundledTables() throws Exception {
		Decoder decoder = DecoderFactory.createDecoder();
		assertEquals(text(0x845B, 0xE0102, 0x8FBB, 0xE0102),
				decoder.convertIVS("葛辻", EnumSet.of(IvsTable.CHAR_CODE.JIS2004)));
		// A character that already carries a selector is expected to keep it, while the bare
		// character after it gets one.
		assertEquals(text(0x845B, 0xE0103, 0x8FBB, 0xE0100),
				decoder.convertIVS(text(0x845B, 0xE0103, 0x8FBB), EnumSet.of(IvsTable.CHAR_CODE.JIS90)));
		assertEquals(text(0x845B, 0xE0100),
				DecoderFactory.createDecoder("EUC").decode(new byte[] {(byte) 0xB3, (byte) 0xEB}, EnumSet.of(IvsTable.CHAR_CODE.JIS90)));
	}

	@Test
	public void keepsTheChoicesOfEachCharacter() throws Exception {
		Decoder decoder = DecoderFactory.createDecoder();
		assertEquals(text(0x845B, 0xE0104, 0x8429, 0xE0102), decoder.convertIVS("葛萩", EnumSet.of(IvsTable.CHAR_CODE.JUKI)));
		// Only the character with several candidates is expected in the map. Its key is the base
		// code point with selector 0, and its value lists every candidate in order.
		assertEquals(1, decoder.getSelectorMap().size());
		assertEquals(Arrays.asList(new IvsCodePoint(0x845B, 0xE0104), new IvsCodePoint(0x845B, 0xE0105), new IvsCodePoint(0x845B, 0xE0106)),
				decoder.getSelectorMap().get(new IvsCodePoint(0x845B, 0)));

		// Each convertIVS call is expected to replace the map, not add to it. Two code sets give
		// two candidates, and a single set leaves the map empty.
		decoder.convertIVS("葛", EnumSet.of(IvsTable.CHAR_CODE.JIS2004, IvsTable.CHAR_CODE.KOSEKI));
		assertEquals(Arrays.asList(new IvsCodePoint(0x845B, 0xE0102), new IvsCodePoint(0x845B, 0xE0107)),
				decoder.getSelectorMap().get(new IvsCodePoint(0x845B, 0)));
		decoder.convertIVS("葛", EnumSet.of(IvsTable.CHAR_CODE.JIS2004));
		assertTrue(decoder.getSelectorMap().isEmpty());
	}

	@Test
	public void loadsCallersOwnTables(@TempDir Path dir) throws Exception {
		Path user = dir.resolve("mine.tblu");
		Files.write(user, "6F22\t6F22 E0101\n".getBytes("US-ASCII"));
		Decoder decoder = DecoderFactory.createDecoder();
		// Each user table line is hex: the source code point, a tab, then the base and the
		// selector separated by a space.
		decoder.loadIvsTable(user.toString());
		assertEquals(text(0x6F22, 0xE0101), decoder.convertIVS("漢", EnumSet.of(IvsTable.CHAR_CODE.USER)));

		Files.write(dir.resolve("juki.tblu"), "845B\t845B E0105\n".getBytes("US-ASCII"));
		// The property is set only around createDecoder and cleared in finally, so later tests see
		// the bundled tables again.
		System.setProperty("ivstable.dir", dir.toString());
		try {
			decoder = DecoderFactory.createDecoder();
		} finally {
			System.clearProperty("ivstable.dir");
		}
		// juki.tblu in that folder is expected to replace the bundled JUKI data, which leaves one
		// candidate and so no recorded choice.
		assertEquals(text(0x845B, 0xE0105), decoder.convertIVS("葛", EnumSet.of(IvsTable.CHAR_CODE.JUKI)));
		assertTrue(decoder.getSelectorMap().isEmpty());
	}
}
