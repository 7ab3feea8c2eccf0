/*
 * Chooses a Decoder implementation from a charset name by comparing it case-insensitively with the
 * Charset constants, and separately builds the decoder used for IVS conversion.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/**
 * Decoderを生成するクラス
 */
public class DecoderFactory {

	/**
	 * 指定された文字コードのDecoderの実装クラスを生成します
	 * 未対応の文字コードの場合はJEFのDecoderを生成します
	 * @param charset 文字コード名
	 * @return Decoderの実装クラスのインスタンス
	 * @throws CharConverterException
	 */
	public static Decoder createDecoder(String charset) throws CharConverterException {
		// A null name matches nothing, because equalsIgnoreCase returns false for null, so it
		// falls through to the JEF decoder like any unknown name.
		if( Charset.JEF.equalsIgnoreCase(charset)) {
			return new JEFDecoder();
		} else if (Charset.IBM.equalsIgnoreCase(charset)){
			return new IBMDecoder();
		}  else if(Charset.KEIS.equalsIgnoreCase(charset)) {
			return new KEISDecoder();
		}  else if(Charset.SJIS.equalsIgnoreCase(charset)) {
			return new SJISDecoder();
		}  else if(Charset.EUC.equalsIgnoreCase(charset)) {
			return new EUCDecoder();
		}  else if(Charset.JIS.equalsIgnoreCase(charset)) {
			return new JISDecoder();
		} else {
			return new JEFDecoder();
		}

	}

	/**
	 * IVS変換用のDecoderの実装クラスを生成します
	 * @return Decoderの実装クラスのインスタンス
	 * @throws CharConverterException
	 */
	public static Decoder createDecoder() throws CharConverterException {
		return new IVSDecoder();
	}
}
