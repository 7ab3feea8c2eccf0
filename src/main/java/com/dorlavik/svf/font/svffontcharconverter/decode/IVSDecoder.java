/*
 * Decoder that DecoderFactory builds for IVS conversion. It has no encode table and a zero unit
 * width, so the inherited convertIVS is its working path.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

public class IVSDecoder extends AbstractDecoder {
	public IVSDecoder() throws CharConverterException {
		super();
	}

	@Override
	protected int getMaxUnitLength() {
		return 0;
	}

	@Override
	protected void getNextChar(ConvBuffer buf) {
	}

	@Override
	protected EncodeTable createEncodeTable() throws CharConverterException {
		return null;
	}
}
