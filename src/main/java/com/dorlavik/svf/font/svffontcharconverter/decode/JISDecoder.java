/*
 * Reads JIS escape sequences at the current position to switch the buffer between one-byte and
 * two-byte characters and to step pos past each sequence. The tables come from the JIS singleton.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

/** 文字列をJISから文字列へデコードするクラス. */
public class JISDecoder extends AbstractDecoder {

  public JISDecoder() throws CharConverterException {
    super();
  }

  private static final int maxUnitLength = 2;
  @Override protected int getMaxUnitLength() { return maxUnitLength; }

  /**
   * A non-escape byte sets width 1 only at pos 0, so the text starts as single-byte. Plain bytes
   * later in the buffer keep whatever width the last recognised escape chose.
   */
  @Override protected void getNextChar(ConvBuffer buf) {
    byte[] chars = buf.chars;
    int pos = buf.pos;

    // 文字を判定する
    if (chars[pos] == 0x1b) {
      // エスケープシーケンス

      if (chars.length - pos < 3) {
        // 末尾付近でエスケープシーケンスの終了がわからないため次へ
        buf.pos = chars.length;
        // Returning here skips any width change. With a length of 5 and 0x1b at pos 3, only 2
        // bytes remain, which is fewer than 3, so pos jumps to 5 and those bytes are never
        // decoded.
        return;
      }
      // A second or third byte that matches no branch changes neither pos nor charLength.
      if (chars[pos + 1] == 0x28) {
        if (chars[pos + 2] == 0x42 /* ascii */||
            chars[pos + 2] == 0x4a /* jisx0201_ROMAN */) {
          // シフトシーケンス　１バイト文字
          buf.charLength = 1;
          buf.pos += 3;
        }
      } else if (chars[pos + 1] == 0x24) {
        // For 0x1b 0x24 0x42 at pos 0, charLength becomes 2 and pos becomes 3.
        if (chars[pos + 2] == 0x40 /* jisx0208_78 */||
            chars[pos + 2] == 0x42 /* jisx0208_83 */) {
          // シフトシーケンス　２バイト文字
          buf.charLength = 2;
          buf.pos += 3;
        }
        else if (chars[pos + 2] == 0x28) {
          // シフトシーケンス　3文字目
          if (chars.length - pos < 4) {
            // 末尾付近でエスケープシーケンスの終了がわからないため次へ
            buf.pos = chars.length;
            return;
          }
          // This branch is reached only after the four-byte length check, so chars[pos + 3] is in
          // range.
          if (chars[pos + 3] == 0x44 /* jisx0212 */||
              chars[pos + 3] == 0x51 /* jisx0213_2004_1 */||
              chars[pos + 3] == 0x50 /* jisx0213_2000_2 */) {
            // シフトシーケンス　２バイト文字
            buf.charLength = 2;
            buf.pos += 4;
          }
        }
      }
    }
    else if (pos == 0) {
      // 1バイト文字
      buf.charLength = 1;
    }
  }

  @Override protected EncodeTable createEncodeTable() throws CharConverterException {
    return JIS.getInstance();
  }
}
