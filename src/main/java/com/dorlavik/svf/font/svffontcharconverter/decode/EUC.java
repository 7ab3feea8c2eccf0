/*
 * Lazily created, synchronized singleton table for EUC that merges the ASCII, main, extension and
 * half-width kana tables, with later files overwriting earlier entries for the same code.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

public class EUC extends EncodeTable {
	private static EUC instance = null;

	private EUC() throws CharConverterException {
		load();
	}

	public synchronized static EUC getInstance() throws CharConverterException {
		if (instance == null) {
			instance = new EUC();
		}
		return instance;
	}

	@Override
	protected void load() throws CharConverterException {
		loadTable("ASCII.TBL");
		loadTable("EUC.TBL");
		loadTable("EUCExtension.TBL");
		loadTable("EUCHalfKana.TBL");
	}

	/**
	 * Returns the code unchanged, so half-width mode makes no difference for EUC.
	 */
	@Override
	public Integer full2half(int c0) {
		//そのまま返す
		return c0;
	}
 
}
