/*
 * Supplies the KEIS decoding table as one shared instance built on first use, loading an EBCDIC
 * table and then the KEIS table and its extension. full2half returns its argument unchanged, so no
 * code is ever narrowed.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/**
 * 文字列をKEISから文字列へ変換するクラス
 *
 *<p>KEISの文字列をデコードするためのTBLを読み込んで、
 * KEISから文字列への変換を行う。
 *
 */
public class KEIS extends EncodeTable {
  private static KEIS instance = null;

  private KEIS() throws CharConverterException {
    load();
  }

  /**
   * KEISクラスのインスタンスを取得する
   * @return KEISクラスのインスタンス
   * @throws CharConverterException インスタンスを取得できない場合の例外
   */
  public static synchronized KEIS getInstance() throws CharConverterException {
    if (instance == null) { instance = new KEIS(); }
    return instance;
  }

  @Override protected void load() throws CharConverterException {
    loadTable("EBCDIC.TBL");
    loadTable("KEIS.TBL");
    loadTable("KEISExtension.TBL");
  }

  @Override public Integer full2half(int c) {
    return c;
  }
}
