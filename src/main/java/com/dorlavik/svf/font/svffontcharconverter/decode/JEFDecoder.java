/*
 * Detects JEF shift bytes at the buffer position and records the resulting character width, while
 * the decoding itself uses the shared JEF table.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/**
 * 文字列をJEFから文字列へ変換するクラス
 *
 *<p>JEFの文字列をデコードするためのTBLを読み込んで、
 * JEFから文字列への変換を行う。
 *
 */
public class JEFDecoder extends AbstractDecoder {

  public JEFDecoder() throws CharConverterException {
    super();
  }

  private static final int maxUnitLength = 2;
  @Override protected int getMaxUnitLength() { return maxUnitLength; }

  /**
   * Only a shift byte is consumed, and only one position at a time. With 0x28 at pos 0, charLength
   * becomes 2 and pos becomes 1. Any other byte, 0x1b included, leaves both fields as they were,
   * so the last width stays in force.
   */
  @Override protected void getNextChar(ConvBuffer buf) {
    byte[] chars = buf.chars;
    int pos = buf.pos;

    // 文字を判定する
    if (chars[pos] == 0x38 || chars[pos] == 0x28) {
      // シフトコード　２バイト文字
      buf.charLength = 2;
      buf.pos++;
    } else if (chars[pos] == 0x29) {
      // シフトコード　１バイト文字
      buf.charLength = 1;
      buf.pos++;
    } else if (chars[pos] == 0x1b) {
      // エスケープシーケンス（何もしない）
    }
  }
  @Override protected EncodeTable createEncodeTable() throws CharConverterException {
    return JEF.getInstance();
  }
}
