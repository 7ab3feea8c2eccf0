/*
 * Decodes shift-delimited IBM data: 0x0E switches to two-byte units and 0x0F switches back to
 * single bytes, and each shift byte is skipped.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

public class IBMDecoder extends AbstractDecoder {
	private static final int maxUnitLength = 2;

	public IBMDecoder() throws CharConverterException {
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
		// Other bytes leave charLength unchanged, so the shift state carries over in ConvBuffer
		// from unit to unit and starts out single-byte.
		if (c[i] == 0x0e) {
			// shift out ==漢字を開始する
			buf.charLength = 2;
			// Shift code
			buf.pos++;
		} else if (c[i] == 0x0f) {
			// shift in ==漢字を終了する
			buf.charLength = 1;
			// Shift code
			buf.pos++;
		} else if (c[i] == (byte) 0x1b) {
			// ESCは現状何もしない
		}
	}

	@Override
	protected EncodeTable createEncodeTable() throws CharConverterException {
		return IBM.getInstance();
	}
}
