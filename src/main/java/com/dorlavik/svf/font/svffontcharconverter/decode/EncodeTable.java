/*
 * Holds a code-to-bytes lookup built from text table files found under tbl, first inside the jar
 * and then in the jar's folder. Each line holds comma-separated source:target pairs, and both
 * sides go through StringUtil.toLong before the target is stored as a two-byte array. Subclasses
 * fill the map in load, and loadUserTable adds more entries to the same map.
 */
package com.dorlavik.svf.font.svffontcharconverter.decode;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;
import com.dorlavik.svf.font.svffontcharconverter.util.BinaryUtil;
import com.dorlavik.svf.font.svffontcharconverter.util.FileUtil;
import com.dorlavik.svf.font.svffontcharconverter.util.JARHelper;
import com.dorlavik.svf.font.svffontcharconverter.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public abstract class EncodeTable {

	private Map<Long, byte[]> map = null;

	protected void loadTable(String fileName) throws CharConverterException {
		reader(fileName);
	}

	private void reader(String fileNm) throws CharConverterException {

		BufferedReader tableReader = null;
		try {
			// The map is created lazily and kept across calls, so each loaded file adds to it and
			// a repeated source code keeps the last value read. After clear, the next load starts
			// a new map.
			if (map == null) {
				map = new HashMap<Long, byte[]>();
			}
			tableReader = createBufferedReader(fileNm);

			String line = null;
			while ((line = tableReader.readLine()) != null) {
				String[] arr = line.split(",");
				for (int i = 0; i < arr.length; i++) {
					String[] codes = arr[i].split(":");
					// Pieces without exactly one colon, such as blank lines, are skipped.
					if (codes.length == 2) {
						map.put(StringUtil.toLong(codes[0]), BinaryUtil.toByte(StringUtil.toLong(codes[1]), 2));
					}
				}
			}
		} catch (IOException e) {
			throw new CharConverterException(e);
		} finally {
			if (tableReader != null) {
				try {
					tableReader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private BufferedReader createBufferedReader(String fileName) throws CharConverterException {
	
		String table = FileUtil.union("tbl", fileName);

		// まずはjar内を検索、次にJarのフォルダ内を検索する
		try{
			InputStream is = JARHelper.getCipherFileInJar(EncodeTable.class,table);
			return new BufferedReader(new InputStreamReader(is));
		} catch (CharConverterException e) {
			try{
				InputStream is = JARHelper.getCipherFileInJarFolder(EncodeTable.class,table);
				return new BufferedReader(new InputStreamReader(is));
			} catch (CharConverterException e2) {
			;
			}
		}
		throw new CharConverterException("Failed to load table.");

	}

	public byte[] getCode(int srcCode) throws CharConverterException {

		// An absent code returns null, which doDecode turns into a space.
		if (map.containsKey((long) srcCode) == false) {
			return null;
		} else {
			return map.get((long) srcCode);
		}
	}

	public void loadUserTable(String fileName) throws CharConverterException {
		reader(fileName);
	}

	protected abstract void load() throws CharConverterException;

	/**
	 * 全角のコードを半角に変換する。
	 *
	 * @param c0 コード値
	 * @return 変換した半角のコード値
	 */
	public abstract Integer full2half(int c0);

	public void clear() {
		map.clear();
		map = null;
	}
}
