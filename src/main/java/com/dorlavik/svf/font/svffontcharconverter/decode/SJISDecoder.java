/*
 * Chooses each SJIS character's width from its lead byte alone, with no shift state, and uses the
 * SJIS singleton for the tables.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/** 文字列をSJISから文字列へデコードするクラス. */
public class SJISDecoder extends AbstractDecoder {

  public SJISDecoder() throws CharConverterException {
    super();
  }

  private static final int maxUnitLength = 2;
  @Override protected int getMaxUnitLength() { return maxUnitLength; }

  /**
   * Masking with 0xff turns the signed byte into a value from 0 to 255 before the range test. For
   * example, 0x82 is -126 as a byte but 130 after masking, so charLength becomes 2. pos is never
   * advanced here.
   */
  @Override protected void getNextChar(ConvBuffer buf) {
    byte[] chars = buf.chars;
    int pos = buf.pos;

    // 文字を判定する（先頭バイトが 0x81-0x9f, 0xe0-0xef なら2バイト文字）
    if ((((chars[pos] & 0xff) >= 0x81) && ((chars[pos] & 0xff) <= 0x9f)) ||
          (((chars[pos] & 0xff) >= 0xe0) && ((chars[pos] & 0xff) <= 0xef))) {
      // 2バイト文字
      buf.charLength = 2;
    } else {
      // 1バイト文字
      buf.charLength = 1;
    }
  }

  @Override protected EncodeTable createEncodeTable() throws CharConverterException {
    return SJIS.getInstance();
  }
}
