/*
 * Static string helpers for the font character converter: empty checks, decimal or 0x-prefixed hex
 * parsing, byte-to-hex formatting, regex number validation, XML escaping, stripping and trimming a
 * set of characters, shortening paths by byte length, and encoding to bytes. The four validators
 * share one flow: reject null or empty text via isNull, then trim it and match an anchored
 * constant pattern through isMatch.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	//整数
	private static final String PATTERN_INTEGER = "^[-+]?\\d+$";
	//自然数
	private static final String PATTERN_UNSIGNED_INTEGER = "^\\d+$";

	//数値
	private static final String PATTERN_NUMERIC = "^[-+]?\\d+([.]\\d+)?$";
	//正数数値
	private static final String PATTERN_UNSIGNED_NUMERIC = "^\\d+([.]\\d+)?$";
	
	/**
	 * 入力値の判断(空、nullなど)
	 * @param s 入力値
	 * @return 結果
	 */
	public static boolean isNull(String s){
		return s==null || s.length() == 0;
	}
	
	/**
	 * String→Integer
	 * @param charCode
	 * @return
	 */
	public static int toInt(String charCode){
		//16進数
		if ( charCode.length() >= 2 && "0x".equalsIgnoreCase( charCode.substring(0, 2) ) ){
			// A case-insensitive "0x" prefix is stripped and the rest parsed in base 16, so "0x1F"
			// gives 31; other text is parsed as decimal and malformed text throws
			// NumberFormatException.
			charCode = charCode.substring(2);
			return Integer.parseInt(charCode, 16);
		}
		
		return Integer.parseInt(charCode);
	}

	
	/**
	 * String→Long
	 * @param charCode
	 * @return
	 */
	public static long toLong(String charCode){
		//16進数
		if ( charCode.length() >= 2 && "0x".equalsIgnoreCase( charCode.substring(0, 2) ) ){
			// Same rule as toInt, but with long range, so "0xFFFFFFFF" gives 4294967295 instead of
			// overflowing.
			charCode = charCode.substring(2);
			return Long.parseLong(charCode, 16);
		}
		
		return Long.parseLong(charCode);
	}
	
	public static String toHexString(byte b){
		// Masking with 0xff maps negative bytes into 0..255, so (byte)-1 gives "ff"; single digits
		// are padded, so 10 becomes "0A".
		String hex = Integer.toHexString(b&0xff);
		if(hex.length()==1){
			hex = '0' + hex;
		}
		return hex.toUpperCase();
	}
	
	/**
	 * 正規表現マッチ
	 * @param str 入力値
	 * @param pattern 正規表現
	 * @return 結果
	 */
	public final static boolean isMatch(String str, String pattern){
		// The pattern is compiled on every call, and matches() requires the whole string to match.
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(str);
		return matcher.matches();
	}

	/**
	 * 整数の判定
	 * @param integer
	 * @return
	 */
	public static boolean isInteger(String integer){
		if(isNull(integer)) return false;
		return isMatch(integer.trim(), PATTERN_INTEGER);
	}
	
	/**
	 * 自然数の判定
	 * @param integer
	 * @return
	 */
	public static boolean isUnsignedInteger(String integer){
		if(isNull(integer)) return false;
		return isMatch(integer.trim(), PATTERN_UNSIGNED_INTEGER);
	}
	
	/**
	 * 数値の判定
	 * @param numeric
	 * @return
	 */
	
	public static boolean isNumeric(String numeric){
		if(isNull(numeric)) return false;
		return isMatch(numeric.trim(), PATTERN_NUMERIC);
	}
	
	
	/**
	 * 正数数値の判定
	 * @param numeric
	 * @return
	 */
	public static boolean isUnsignedNumeric(String numeric){
		if(isNull(numeric)) return false;
		return isMatch(numeric.trim(), PATTERN_UNSIGNED_NUMERIC);

	}
	
	public static String encodeXml(String str){
		if(StringUtil.isNull(str)) return str;
		//Xmlでエスケープする必要のある文字列を置き換える
		str = str.replaceAll("[&]", "&amp;");
		str = str.replaceAll("[<]", "&lt;");
		str = str.replaceAll("[>]", "&gt;");
		str = str.replaceAll("[']", "&apos;");
		str = str.replaceAll("[\"]", "&quot;");
		return str;
	}
	
	public static char[] toCharArray(String str, String regex){
		if(isNull(str)) return null;
		
		String[] chars = str.split(regex);
		char[] c = new char[chars.length];
		for(int i = 0 ;i<chars.length;i++){
			if(chars[i].length() > 0){
				c[i] = chars[i].charAt(0);
			}
		}
		return c;
	}
	
	public static String cut(String src,char[] chars){
		if(chars==null || chars.length == 0) return src;
		for(int i = 0;i<chars.length;i++){
			// Removes every occurrence of each listed character from src.
			src = src.replace(chars[i]+"", "");
		}
		return src;
	}
	
	public static String trim(String src,char[] chars){
		if(chars==null || chars.length == 0) return src;

		int st = 0;
		char[] value = src.toCharArray();
		int len = value.length;

		// Works like String.trim with a custom set: "**ab*" with {'*'} gives "ab", and text made
		// only of set characters gives "".
		while ((st < len) && isInclude(value[st],chars)) {
		    st++;
		}
		while ((st < len) && isInclude(value[len-1],chars)) {
		    len--;
		}
		// Returns the same instance when nothing was stripped.
		return ((st > 0) || (len < value.length)) ? src.substring(st, len) : src;
	}
	
	private static boolean isInclude(char c, char[] chars){
		for(int i = 0;i<chars.length;i++){
			if(c == chars[i]){
				return true;
			}
		}
		return false;
	}
	

	//バイト長が上限を超えるパスを「ドライブ + ... + 末尾のパス」に短縮する
	public static String formatPath(String p,int length){
		File file = new File(p);
		if(!file.isAbsolute()){
			throw new IllegalArgumentException("Invalidate path.");
		}
		
		if(isNull(p)){
			return p;
		}
		
		// Length is measured in bytes of the platform default charset, not in characters.
		if(p.getBytes().length <= length){
			return p;
		}
		
		StringBuilder sb = new StringBuilder();
		
		int i = p.indexOf(":");
		String drive = "";
		if(i>0){
			// Keeps the colon plus one following separator, so "C:\aa\bbb\cc" gives drive "C:\";
			// with no colon, i is -1 and drive stays empty.
			drive = p.substring(0,i+2);
		}
		
		// Counts the drive bytes plus 3 for the "..." marker.
		int l = drive.getBytes().length+3;
		sb.append(drive).append("...");
		
		String right = p.substring(i+2);
		String[] steps = right.split("[\\\\|/]");
		int offset = 0;
		int counter = 0;
		// Segments, split on backslash, '/' or '|', are added from the end, each with one
		// separator byte. For "C:\aa\bbb\cc" and length 12: l=6, "cc" makes offset 3, "bbb" would
		// reach 13 > 12, so counter is 3 and the result is "C:\...\cc".
		for(int j = steps.length-1;j>=0;j--){
			offset = offset + steps[j].getBytes().length + 1;
			counter = counter + steps[j].length() + 1;
			if(l + offset > length){
				counter = counter - (steps[j].length() + 1);
				break;
			}
		}

		sb.append(right.substring(right.length() - counter));
		
		return sb.toString();
	}
	
	public static byte[] toByte(String s, String encode) throws CharConverterException {
		try {
			return s.getBytes(encode);
		} catch (UnsupportedEncodingException e) {
			// The checked encoding error is wrapped in the converter's own exception.
			throw new CharConverterException(e);
		}
	}
	
	public static String build(Object... objs){
		StringBuilder sb = new StringBuilder();
		for(Object o : objs){
			// Each object is appended via its string form, so a null becomes "null".
			sb.append(o);
		}
		return sb.toString();
	}

}
