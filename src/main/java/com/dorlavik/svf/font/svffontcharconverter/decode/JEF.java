/*
 * Supplies the JEF decoding table as one shared instance built on first use. The private
 * constructor runs load, which calls the inherited loadTable for an EBCDIK table and then two JEF
 * tables, in that order, and getInstance hands that same object to every later caller. A separate
 * static map is filled once, when the class initialises and before any instance exists, and it
 * pairs two-byte codes with one-byte codes. full2half answers from that map, so among the four
 * tables here it is the only full2half that can return a different code, or null.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字列をJEFから文字列へ変換するクラス
 *
 * <p>JEFの文字列をデコードするためのTBLを読み込んで、
 * JEFから文字列への変換を行う。
 *
 */
public class JEF extends EncodeTable {
  /**
   * Null until the first successful getInstance call, and only read or written inside the
   * synchronized getInstance, so concurrent first calls still build a single instance.
   */
  private static JEF instance = null;

  /**
   * Public, static and shared by every full2half call, so any entry added or replaced at runtime
   * changes the result for all callers.
   */
  public static Map<Integer, Integer> FULL2HALF = new HashMap<Integer, Integer>();

  static {
    // Every key below is above 0xFF and every value fits in one byte. A code that is not listed
    // has no partner: 0xA5AC, for example, is absent even though its neighbours 0xA5AB and 0xA5AD
    // are present.
    FULL2HALF.put(0x4040, 0x40);
    FULL2HALF.put(0xA3B0, 0xF0);
    FULL2HALF.put(0xA3B1, 0xF1);
    FULL2HALF.put(0xA3B2, 0xF2);
    FULL2HALF.put(0xA3B3, 0xF3);
    FULL2HALF.put(0xA3B4, 0xF4);
    FULL2HALF.put(0xA3B5, 0xF5);
    FULL2HALF.put(0xA3B6, 0xF6);
    FULL2HALF.put(0xA3B7, 0xF7);
    FULL2HALF.put(0xA3B8, 0xF8);
    FULL2HALF.put(0xA3B9, 0xF9);
    FULL2HALF.put(0xA3C1, 0xC1);
    FULL2HALF.put(0xA3C2, 0xC2);
    FULL2HALF.put(0xA3C3, 0xC3);
    FULL2HALF.put(0xA3C4, 0xC4);
    FULL2HALF.put(0xA3C5, 0xC5);
    FULL2HALF.put(0xA3C6, 0xC6);
    FULL2HALF.put(0xA3C7, 0xC7);
    FULL2HALF.put(0xA3C8, 0xC8);
    FULL2HALF.put(0xA3C9, 0xC9);
    FULL2HALF.put(0xA3CA, 0xD1);
    FULL2HALF.put(0xA3CB, 0xD2);
    FULL2HALF.put(0xA3CC, 0xD3);
    FULL2HALF.put(0xA3CD, 0xD4);
    FULL2HALF.put(0xA3CE, 0xD5);
    FULL2HALF.put(0xA3CF, 0xD6);
    FULL2HALF.put(0xA3D0, 0xD7);
    FULL2HALF.put(0xA3D1, 0xD8);
    FULL2HALF.put(0xA3D2, 0xD9);
    FULL2HALF.put(0xA3D3, 0xE2);
    FULL2HALF.put(0xA3D4, 0xE3);
    FULL2HALF.put(0xA3D5, 0xE4);
    FULL2HALF.put(0xA3D6, 0xE5);
    FULL2HALF.put(0xA3D7, 0xE6);
    FULL2HALF.put(0xA3D8, 0xE7);
    FULL2HALF.put(0xA3D9, 0xE8);
    FULL2HALF.put(0xA3DA, 0xE9);
    FULL2HALF.put(0xA3E1, 0x59);
    FULL2HALF.put(0xA3E2, 0x62);
    FULL2HALF.put(0xA3E3, 0x63);
    FULL2HALF.put(0xA3E4, 0x64);
    FULL2HALF.put(0xA3E5, 0x65);
    FULL2HALF.put(0xA3E6, 0x66);
    FULL2HALF.put(0xA3E7, 0x67);
    FULL2HALF.put(0xA3E8, 0x68);
    FULL2HALF.put(0xA3E9, 0x69);
    FULL2HALF.put(0xA3EA, 0x70);
    FULL2HALF.put(0xA3EB, 0x71);
    FULL2HALF.put(0xA3EC, 0x72);
    FULL2HALF.put(0xA3ED, 0x73);
    FULL2HALF.put(0xA3EE, 0x74);
    FULL2HALF.put(0xA3EF, 0x75);
    FULL2HALF.put(0xA3F0, 0x76);
    FULL2HALF.put(0xA3F1, 0x77);
    FULL2HALF.put(0xA3F2, 0x78);
    FULL2HALF.put(0xA3F3, 0x80);
    FULL2HALF.put(0xA3F4, 0x8B);
    FULL2HALF.put(0xA3F5, 0x9B);
    FULL2HALF.put(0xA3F6, 0x9C);
    FULL2HALF.put(0xA3F7, 0xA0);
    FULL2HALF.put(0xA3F8, 0xAB);
    FULL2HALF.put(0xA3F9, 0xB0);
    FULL2HALF.put(0xA3FA, 0xB1);
    FULL2HALF.put(0xA5A1, 0x47);
    FULL2HALF.put(0xA5A2, 0x81);
    FULL2HALF.put(0xA5A3, 0x48);
    FULL2HALF.put(0xA5A4, 0x82);
    FULL2HALF.put(0xA5A5, 0x49);
    FULL2HALF.put(0xA5A6, 0x83);
    FULL2HALF.put(0xA5A7, 0x51);
    FULL2HALF.put(0xA5A8, 0x84);
    FULL2HALF.put(0xA5A9, 0x52);
    FULL2HALF.put(0xA5AA, 0x85);
    FULL2HALF.put(0xA5AB, 0x86);
    FULL2HALF.put(0xA5AD, 0x87);
    FULL2HALF.put(0xA5AF, 0x88);
    FULL2HALF.put(0xA5B1, 0x89);
    FULL2HALF.put(0xA5B3, 0x8A);
    FULL2HALF.put(0xA5B5, 0x8C);
    FULL2HALF.put(0xA5B7, 0x8D);
    FULL2HALF.put(0xA5B9, 0x8E);
    FULL2HALF.put(0xA5BB, 0x8F);
    FULL2HALF.put(0xA5BD, 0x90);
    FULL2HALF.put(0xA5BF, 0x91);
    FULL2HALF.put(0xA5C1, 0x92);
    FULL2HALF.put(0xA5C3, 0x56);
    FULL2HALF.put(0xA5C4, 0x93);
    FULL2HALF.put(0xA5C5, 0x94);
    FULL2HALF.put(0xA5C7, 0x95);
    FULL2HALF.put(0xA5C9, 0x96);
    FULL2HALF.put(0xA5CB, 0x97);
    FULL2HALF.put(0xA5CC, 0x98);
    FULL2HALF.put(0xA5CD, 0x99);
    FULL2HALF.put(0xA5CE, 0x9A);
    FULL2HALF.put(0xA5CF, 0x9D);
    FULL2HALF.put(0xA5D2, 0x9E);
    FULL2HALF.put(0xA5D5, 0x9F);
    FULL2HALF.put(0xA5D8, 0xA2);
    FULL2HALF.put(0xA5DB, 0xA3);
    FULL2HALF.put(0xA5DE, 0xA4);
    FULL2HALF.put(0xA5DF, 0xA5);
    FULL2HALF.put(0xA5E0, 0xA6);
    FULL2HALF.put(0xA5E1, 0xA7);
    FULL2HALF.put(0xA5E2, 0xA8);
    FULL2HALF.put(0xA5E3, 0x53);
    FULL2HALF.put(0xA5E4, 0xA9);
    FULL2HALF.put(0xA5E5, 0x54);
    FULL2HALF.put(0xA5E6, 0xAA);
    FULL2HALF.put(0xA5E7, 0x55);
    FULL2HALF.put(0xA5E8, 0xAC);
    FULL2HALF.put(0xA5E9, 0xAD);
    FULL2HALF.put(0xA5EA, 0xAE);
    FULL2HALF.put(0xA5EB, 0xAF);
    FULL2HALF.put(0xA5EC, 0xBA);
    FULL2HALF.put(0xA5ED, 0xBB);
    FULL2HALF.put(0xA5EF, 0xBC);
    FULL2HALF.put(0xA5F2, 0x46);
    FULL2HALF.put(0xA5F3, 0xBD);
  }

  /**
   * A CharConverterException from load propagates before the assignment in getInstance, so
   * instance stays null and the next call tries again.
   */
  private JEF() throws CharConverterException {
    load();
  }

  /**
   * JEFクラスのインスタンスを取得する
   * @return JEFクラスのインスタンス
   * @throws CharConverterException インスタンスを取得できない場合の例外
   */
  public static synchronized JEF getInstance() throws CharConverterException {
    if (instance == null) { instance = new JEF(); }
    return instance;
  }

  /**
   * The three loads run in a fixed order, and an exception from any loadTable call skips the ones
   * after it.
   */
  @Override protected void load() throws CharConverterException {
    loadTable("EBCDIK.TBL");
    loadTable("JEF.TBL");
    loadTable("JEFExtension.TBL");
  }

  /**
   * The int is boxed for the HashMap lookup, so equal values match. full2half(0xA3B0) yields 0xF0,
   * while an unlisted code such as 0x0041 yields null rather than the input.
   */
  @Override public Integer full2half(int c) {
    return FULL2HALF.get(c);
  }
}
