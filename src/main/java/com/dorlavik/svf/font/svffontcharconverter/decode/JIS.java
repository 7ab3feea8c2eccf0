/*
 * Supplies the JIS decoding table as one shared instance built on first use, loading an ASCII
 * table and then the JIS table and its extension. full2half passes every code through unchanged
 * and never returns null.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/**
 * 文字列をJISから文字列へ変換するクラス
 *
 *<p>JISの文字列をデコードするためのTBLを読み込んで、
 * JISから文字列への変換を行う。
 *
 */
public class JIS extends EncodeTable {
  private static JIS instance = null;

  /**
   * A load failure leaves instance null, so a later getInstance call retries the loads.
   */
  private JIS() throws CharConverterException {
    load();
  }

  /**
   * JISクラスのインスタンスを取得する
   * @return JISクラスのインスタンス
   * @throws CharConverterException インスタンスを取得できない場合の例外
   */
  public static synchronized JIS getInstance() throws CharConverterException {
    if (instance == null) { instance = new JIS(); }
    return instance;
  }

  @Override protected void load() throws CharConverterException {
    loadTable("ASCII.TBL");
    loadTable("JIS.TBL");
    loadTable("JISExtension.TBL");
  }

  @Override public Integer full2half(int c) {
    return c;
  }
}
