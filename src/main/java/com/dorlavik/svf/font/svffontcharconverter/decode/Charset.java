/*
 * Names of the charsets callers may pass to DecoderFactory, which matches them case-insensitively
 * and sends JIS8, JIPS, JIPSE and LETSJ to the JEF decoder.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

public interface Charset {

	public static String JEF = "JEF";
	public static String JIS = "JIS";
	public static String IBM = "IBM";
	public static String KEIS = "KEIS";
	public static String SJIS = "SJIS";
	public static String EUC = "EUC";
	public static String JIS8 = "JIS8";// JIS8(未対応です。JISを使用してください)
	public static String JIPS = "JIPS";
	public static String JIPSE = "JIPSE";
	public static String LETSJ = "LETSJ";

}
