/*
 * Reads two-byte KEIS shift sequences led by 0x0A to set the character width in the buffer. The
 * tables come from the KEIS singleton.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/** 文字列をKEISから文字列へデコードするクラス. */
public class KEISDecoder extends AbstractDecoder {

  public KEISDecoder() throws CharConverterException {
    super();
  }

  private static final int maxUnitLength = 2;
  @Override protected int getMaxUnitLength() { return maxUnitLength; }

  @Override protected void getNextChar(ConvBuffer buf) {
    byte[] chars = buf.chars;
    int pos = buf.pos;

    // 文字を判定する
    if (chars[pos] == 0x0A) {
      // エスケープシーケンス

      if (chars.length - pos < 2) {
        // 末尾付近でエスケープシーケンスの終了がわからないため次へ
        buf.pos = chars.length;
        // A 0x0A in the last byte cannot be resolved, so pos jumps to the end and the buffer's
        // remaining input is abandoned.
        return;
      }
      // For 0x0A 0x42 at pos 0, charLength becomes 2 and pos becomes 2. Any other second byte, or
      // any first byte other than 0x0A, changes nothing.
      if (chars[pos + 1] == 0x41) {
        // シフトシーケンス　１バイト文字
        buf.charLength = 1;
        buf.pos += 2;
      }
      else if (chars[pos + 1] == 0x42) {
        // シフトシーケンス　２バイト文字
        buf.charLength = 2;
        buf.pos += 2;
      }
    }
  }

  @Override protected EncodeTable createEncodeTable() throws CharConverterException {
    return KEIS.getInstance();
  }
}
