/*
 * Turns legacy multibyte code bytes into Java strings and can then rewrite ideographic variation
 * sequences through an IvsTable. doDecode splits the input into units with getUnit and a
 * ConvBuffer that holds the read position and the current unit length, then maps each unit through
 * the subclass's EncodeTable to UTF-16BE text. Subclasses set unit boundaries in getNextChar, the
 * padded width in getMaxUnitLength and the table in createEncodeTable. convertIVS refills
 * selectorMap on every call, and getSelectorMap exposes it until the next call.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsCodePoint;
import com.dorlavik.svf.font.svffontcharconverter.decode.ivs.IvsTable;
import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;
import com.dorlavik.svf.font.svffontcharconverter.util.BinaryUtil;

import java.io.UnsupportedEncodingException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDecoder implements Decoder {

	protected final String DECODE_CHARSET = "UTF-16BE";

	protected IvsTable ivsTable = null;

	protected EncodeTable encodeTable = null;

	protected Map<IvsCodePoint, List<IvsCodePoint>> selectorMap = null;

	/**
	 * createEncodeTable is called from this constructor before any subclass instance field
	 * initializers run, so implementations must not rely on subclass instance fields.
	 */
	public AbstractDecoder() throws CharConverterException {
		this.ivsTable = new IvsTable();
		this.encodeTable = createEncodeTable();
		selectorMap = new HashMap<IvsCodePoint, List<IvsCodePoint>>();
	}

	@Override
	public void loadIvsTable(String tblFilePath) throws CharConverterException{
		if(ivsTable!=null){
			ivsTable.loadUserTable(tblFilePath);
		}
	}

	public String decode(byte[] bytes, boolean isHalf, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException{
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		// -1 tells doDecode to find each unit's length with getNextChar instead of using a fixed
		// width.
		String s = doDecode(bytes, isHalf, -1);
		return convertIVS(s, ivsCondition);
	}

	public String decode(byte[] bytes,EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException{
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		String s = doDecode(bytes, false, -1);
		return convertIVS(s, ivsCondition);
	}

	public String decode(byte[] bytes) throws CharConverterException{
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		return doDecode(bytes, false, -1);
	}

	public String decode(byte[] bytes, boolean isHalf) throws CharConverterException {
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		return doDecode(bytes, isHalf, -1);
	}

	public String decode(byte[] bytes, int charLength, boolean isHalf, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException{
		String s = doDecode(bytes, isHalf, charLength);
		return convertIVS(s, ivsCondition);
	}

	public String decode(byte[] bytes, int charLength) throws CharConverterException{
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		return doDecode(bytes, false, charLength);
	}

	public String decode(byte[] bytes, int charLength, boolean isHalf) throws CharConverterException{
		if (bytes == null || bytes.length == 0) {
			return new String("");
		}
		return doDecode(bytes, isHalf, charLength);
	}

	/**
	 * Each code point is looked up together with a following variation selector, if there is one.
	 * A table hit emits the first candidate, and a hit with several candidates is also recorded in
	 * selectorMap under a copy of the source pair.
	 */
	public String convertIVS(String convString, EnumSet<IvsTable.CHAR_CODE> ivsCondition) throws CharConverterException {
		final StringBuilder sb = new StringBuilder();
		//マルチセレクタ選択の結果を格納するマップを初期化
		selectorMap.clear();
		// One mutable key is reused for every lookup, which is why the map entry below stores a
		// new IvsCodePoint.
		IvsCodePoint fromcp = new IvsCodePoint(0, 0);
		int cp = 0;
		for(int i=0;i<convString.length();i+=Character.charCount(cp)){
			cp = convString.codePointAt(i);
			fromcp.setCodePoint(cp);
			fromcp.setselector(0);
			//次の文字がセレクタかチェックする
			int next = i + Character.charCount(cp);
			if(next < convString.length()){
				int sel = convString.codePointAt(next);
				//VS1～VS16 または VS17～VS256
				if((sel >= 0xFE00 && sel <= 0xFE0F)
						|| (sel >= 0xE0100 && sel <= 0xE01EF)){
					fromcp.setselector(sel);
				}
			}
			List<IvsCodePoint> ivsList = ivsTable.getSelectorList(fromcp, ivsCondition);
			if (ivsList != null) {
				//マルチセレクタ選択の場合は最初の文字コードを対象とする
				IvsCodePoint tocp = ivsList.get(0);
				sb.appendCodePoint(tocp.getCodePoint());
				if(tocp.getselector() > 0){
					sb.appendCodePoint(tocp.getselector());
				}
				if (ivsList.size() > 1) {
					//マルチセレクタ選択の場合はマップに格納する
					selectorMap.put(new IvsCodePoint(fromcp.getCodePoint(), fromcp.getselector()), ivsList);
				}
			} else {
				sb.appendCodePoint(fromcp.getCodePoint());
				if (fromcp.getselector() > 0) {
					sb.appendCodePoint(fromcp.getselector());
				}
			}
			//セレクタを読み飛ばすための処理
			//for文でセレクタのコードポイント分を加算する時にセレクタを読み飛ばす
			if (fromcp.getselector() > 0) {
				// Steps past the base character here, and the loop step then adds the selector's
				// width. For U+845B followed by U+E0100, i goes from 0 to 1 here and to 3 in the
				// step.
				i += Character.charCount(cp);
				cp = fromcp.getselector();
			}
		}
		return sb.toString();
	}
 
	public Map<IvsCodePoint, List<IvsCodePoint>> getSelectorMap() {
		return selectorMap;
	}

	/**
	 * Unmapped codes above 0x00FF come out as the full-width ideographic space and smaller ones as
	 * an ASCII space: 0x1234 gives U+3000 and 0x41 gives U+0020.
	 */
	protected String getSpace(int value) {
		if (value > 0x00FF) {
			return "　";
		}
		return " ";
	}

	protected String doDecode(byte[] bytes, boolean isHalf, int charLength) throws CharConverterException {

		StringBuilder sb = new StringBuilder();
		try {
			ConvBuffer buf = new ConvBuffer(bytes);
			boolean bCalcLength = true;
			// A caller-given width fixes every unit at that many bytes and keeps getNextChar from
			// being called.
			if(charLength != -1) {
				buf.charLength = charLength;
				bCalcLength = false;
			}
			byte[] code = null;

			while ((code = getUnit(buf, bCalcLength)) != null) {
				int codeValue = BinaryUtil.toInt(code);
				// Only multibyte units get the half-width mapping, or, without it, have a zero
				// code turned into 0x4040 before the table lookup.
				if (buf.charLength > 1) {
					if (isHalf ) {
						Integer c1 = encodeTable.full2half(codeValue);
						if( c1 != null) {
							codeValue = c1;
						}
					} else {
						if (codeValue == 0) {
							//スペース
							codeValue = 0x4040;
						}
					}
				}
				byte[] mapped = encodeTable.getCode(codeValue);
				if (mapped == null) {
					sb.append(getSpace(codeValue));
					continue;
				}
				String one = new String(mapped,DECODE_CHARSET );
				sb.append(one);
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			throw new CharConverterException(e);
		}
	}

	protected byte[] getUnit(ConvBuffer buf, boolean bCalcLength) {
		byte[] code = new byte[getMaxUnitLength()];

		// Returns null at the end of input and also when fewer bytes remain than the unit length,
		// so a truncated last character is dropped.
		if (buf.chars.length <= buf.pos) {
			return null;
		}
		if(bCalcLength) {
			getNextChar(buf);
		}
		if ((buf.chars.length - buf.pos) < buf.charLength) {
			// 残りのバイト数が足りない
			return null;
		}

		// 後ろ詰めしてコピー、足りないバイトはゼロで埋める
		for (int j = 0; j < getMaxUnitLength(); j++) {
			code[j] = 0x00;
		}
		// Units are right-aligned and zero-padded to the maximum width, so with width 3 a one-byte
		// 0x41 becomes {00,00,41} and a two-byte A1 A2 becomes {00,A1,A2}.
		System.arraycopy(buf.chars, buf.pos, code, getMaxUnitLength() - buf.charLength, buf.charLength);
		buf.pos += buf.charLength;
		return code;

	}

	/**
	 * Must set buf.charLength for the unit at buf.pos, and may advance buf.pos past bytes that
	 * carry no character.
	 */
	abstract protected void getNextChar(ConvBuffer buf);

	protected class ConvBuffer {
		public byte[] chars = null;
		public int pos = 0;
		public int charLength = 1;

		public ConvBuffer(byte[] c) {
			this.chars = c;
			resetPosition();
		}

		public void resetPosition() {
			pos = 0;
			charLength = 1;
		}
	}


	abstract protected int getMaxUnitLength();
	abstract protected EncodeTable createEncodeTable() throws CharConverterException;
}
