/*
 * Contract shared by the charset decoders: byte-to-string decoding with optional half-width
 * mapping and an IVS condition, IVS rewriting of an existing string, the selector map left by the
 * last rewrite, and loading a user IVS table. The fixed-width decode overloads exist only on
 * AbstractDecoder.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsCodePoint;
import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsTable;
import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public interface Decoder {

	public String decode(byte[] bytes) throws CharConverterException;

	public String decode(byte[] bytes, boolean isHalf) throws CharConverterException;

	public String decode(byte[] bytes, boolean isHalf, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException;

	public String decode(byte[] bytes, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException;

	public String convertIVS(String convString, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException;

	public Map<IvsCodePoint, List<IvsCodePoint>> getSelectorMap();

	public void loadIvsTable(String tblFilePath) throws CharConverterException;
}
