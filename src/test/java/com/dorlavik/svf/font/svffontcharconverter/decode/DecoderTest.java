/*
 * Unit tests that build byte inputs with hex, decode them through decoders from DecoderFactory for
 * each Charset, and compare the result with the expected Java string. Cases cover the multibyte
 * charsets, folding full-width characters to half-width through the boolean flag, and fixed
 * per-character lengths through AbstractDecoder. One test writes its own tables into a tbl folder
 * next to the jar of EncodeTable, and another covers unmapped, zero, empty and null input.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsTable;
import com.dorlavik.svf.font.svffontcharconverter.util.AESCrypter;
import com.dorlavik.svf.font.svffontcharconverter.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

public class DecoderTest {

	/**
	 * Turns each pair of hex digits into one byte. The length is halved with integer division, so
	 * an odd last digit is dropped. Integer.parseInt throws NumberFormatException on a non-hex
	 * character. The cast wraps values above 7F, so "C1" becomes 193 and then (byte) -63.
	 */
	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	@Test
	public void decodesJefAndFallsBackToJef() throws Exception {
		assertEquals("漢字A1", DecoderFactory.createDecoder(Charset.JEF).decode(hex("28B4C1BBFA29C1F1")));
		// The JIPS decoder is expected to give the same text as JEF for the same bytes.
		assertEquals("漢字A1", DecoderFactory.createDecoder(Charset.JIPS).decode(hex("28B4C1BBFA29C1F1")));
	}

	@Test
	public void decodesIbm() throws Exception {
		assertEquals("漢字A", DecoderFactory.createDecoder(Charset.IBM).decode(hex("0E4F5848F20FC1")));
	}

	@Test
	public void decodesKeisSkippingBothShiftBytes() throws Exception {
		assertEquals("漢字A1", DecoderFactory.createDecoder(Charset.KEIS).decode(hex("0A42B4C1BBFA0A41C1F1")));
	}

	@Test
	public void decodesSjisWithExtension() throws Exception {
		Decoder decoder = DecoderFactory.createDecoder(Charset.SJIS);
		assertEquals("漢字Aｱ", decoder.decode(hex("8ABF8E9A41B1")));
		assertEquals("①", decoder.decode(hex("8740")));
	}

	@Test
	public void decodesEucKanaAndThreeByteCodes() throws Exception {
		assertEquals("漢字Aｱ丂", DecoderFactory.createDecoder(Charset.EUC).decode(hex("B4C1BBFA418EB18FB0A1")));
	}

	@Test
	public void decodesJisEscapeSequences() throws Exception {
		assertEquals("漢字A", DecoderFactory.createDecoder(Charset.JIS).decode(hex("1B244234413B7A1B284241")));
	}

	@Test
	public void convertsFullWidthToHalfWidth() throws Exception {
		Decoder jef = DecoderFactory.createDecoder(Charset.JEF);
		assertEquals("Ａ", jef.decode(hex("28A3C129")));
		// The one-argument call keeps the full-width letter, while passing true is expected to
		// fold it to half-width.
		assertEquals("A", jef.decode(hex("28A3C129"), true));
		assertEquals("A", DecoderFactory.createDecoder(Charset.IBM).decode(hex("0E42C10F"), true));
	}

	@Test
	public void decodesWithFixedCharLength() throws Exception {
		// The decode overloads that take a per-character byte length are called through
		// AbstractDecoder, so the cast is needed.
		AbstractDecoder jef = (AbstractDecoder) DecoderFactory.createDecoder(Charset.JEF);
		assertEquals("漢字", jef.decode(hex("B4C1BBFA"), 2));
		assertEquals("A", jef.decode(hex("A3C1"), 2, true));
	}

	@Test
	public void loadsCallersOwnTables() throws Exception {
		File dir = new File(FileUtil.getJarFolder(EncodeTable.class), "tbl");
		// mkdirs returns false when the folder already exists; that result is ignored, so repeated
		// runs still work.
		dir.mkdirs();
		File plain = new File(dir, "DecoderTestUser.ptf");
		File encrypted = new File(dir, "DecoderTestUser.TBL");
		try {
			Files.write(plain.toPath(), "0x41A1:0x4E00".getBytes("US-ASCII"));
			// The second table is encrypted with AESCrypter under its default key. Both tables use
			// the form 0xCODE:0xCODEPOINT.
			Files.write(encrypted.toPath(), AESCrypter.Encrypt("0x41A2:0x4E8C".getBytes("US-ASCII"), AESCrypter.NSConstant.DEFAULT_KEY));
			JEF.getInstance().loadUserTable(plain.getName());
			JEF.getInstance().loadUserTable(encrypted.getName());
			// Both tables are loaded into the JEF singleton and are expected to apply together, so
			// a decoder created afterwards resolves both codes.
			assertEquals("一二", DecoderFactory.createDecoder(Charset.JEF).decode(hex("2841A141A2")));
		} finally {
			plain.delete();
			encrypted.delete();
		}
	}

	@Test
	public void unmappedZeroAndEmptyInput() throws Exception {
		Decoder jef = DecoderFactory.createDecoder(Charset.JEF);
		// An unmapped code and a zero code are each expected to give a full-width space, and the
		// single byte a half-width space. Empty and null input give an empty string on every
		// overload shown.
		assertEquals("　", jef.decode(hex("2842A1")));
		assertEquals(" ", jef.decode(hex("30")));
		assertEquals("　", jef.decode(hex("280000")));
		assertEquals("", jef.decode(new byte[0]));
		assertEquals("", jef.decode(null));
		assertEquals("", jef.decode(null, true, EnumSet.of(IvsTable.CHAR_CODE.JIS90)));
	}
}
