/*
 * Supplies the SJIS decoding table as one shared instance built on first use, loading the ASCII,
 * SJIS, SJISExtension and SJISHalfKana tables in that order. full2half returns each code
 * unchanged.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/**
 * 文字列をSJISから文字列へ変換するクラス
 *
 *<p>SJISの文字列をデコードするためのTBLを読み込んで、
 * SJISから文字列への変換を行う。
 *
 */
public class SJIS extends EncodeTable {
  private static SJIS instance = null;

  /**
   * A CharConverterException from load leaves instance null, so the next getInstance call retries.
   */
  private SJIS() throws CharConverterException {
    load();
  }

  /**
   * SJISクラスのインスタンスを取得する
   * @return SJISクラスのインスタンス
   * @throws CharConverterException インスタンスを取得できない場合の例外
   */
  public static synchronized SJIS getInstance() throws CharConverterException {
    if (instance == null) { instance = new SJIS(); }
    return instance;
  }

  @Override protected void load() throws CharConverterException {
    loadTable("ASCII.TBL");
    loadTable("SJIS.TBL");
    loadTable("SJISExtension.TBL");
    loadTable("SJISHalfKana.TBL");
  }

  @Override public Integer full2half(int c) {
    return c;
  }
}
