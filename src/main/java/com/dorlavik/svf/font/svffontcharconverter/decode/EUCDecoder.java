/*
 * Splits EUC input into units by the first byte: 0x8F starts three bytes, 0x8E and 0xA0–0xFF start
 * two, and anything else is one byte, padded to three for the EUC table lookup.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

public class EUCDecoder extends AbstractDecoder {

	private final static int maxUnitLength = 3;

	public EUCDecoder() throws CharConverterException {
		super();
	}

	@Override
	protected int getMaxUnitLength() {
		return maxUnitLength;
	}

	@Override
	protected void getNextChar(ConvBuffer buf) {
		byte[] c = buf.chars;
		int i = buf.pos;
		// These are signed byte comparisons, so (byte) 0xa0 to (byte) 0xff is -96 to -1 and takes
		// the whole 0xA0–0xFF range, while the 0x21–0x7E test only meets non-negative bytes.
		if ((c[i] >= 0x21 && c[i] <= 0x7e)) {
			// ASCII印字可能文字
			buf.charLength = 1;
		} else if ((c[i] >= (byte) 0xa0 && c[i] <= (byte) 0xff)) {
			// 2byte文字 kana Kanji
			buf.charLength = 2;
		} else if ((c[i] == (byte) 0x8e)) {
			// 2byte半角カナ
			buf.charLength = 2;
		} else if ((c[i] == (byte) 0x8f)) {
			// 3byte EUC
			buf.charLength = 3;
		} else {
			// その他(制御コード、スペース等)
			buf.charLength = 1;
		}
	}

	@Override
	protected EncodeTable createEncodeTable() throws CharConverterException {
		return EUC.getInstance();
	}
}
