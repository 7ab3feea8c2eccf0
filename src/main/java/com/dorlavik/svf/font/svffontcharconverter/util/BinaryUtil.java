/*
 * Converts between integers and byte arrays in big-endian order, or in little-endian order for the
 * Reverse variants. It also offers small byte helpers: hex listing, counting by unit, zero-filling
 * and fixed-width string conversion. All methods are static and keep no state.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

public class BinaryUtil
{
	public static int toInt(byte[] data)
	{
		return BinaryUtil.toInt(data, false);
	}

	public static int toInt(byte data)
	{
		return data & 0xFF;
	}

	/**
	 * Each byte is shifted by its distance from the end of the array, or from the start when
	 * isReverse is set, so {0x01,0x02} gives 258 big-endian and 513 reversed.
	 */
	public static int toInt(byte[] data, boolean isReverse)
	{
		int value = 0;
		for (int i = 0; i < data.length; i++)
		{
			int offset = isReverse ? i : data.length - (i + 1);
			value += ((data[i] & 0xff) << (offset * 8));
		}
		return value;
	}

	public static int toIntWithReverse(byte[] data)
	{
		return BinaryUtil.toInt(data, true);
	}

	public static long toLong(byte[] data)
	{
		return BinaryUtil.toLong(data, false);
	}

	public static long toLong(byte[] data, boolean isReverse)
	{
		long value = 0;
		for (int i = 0; i < data.length; i++)
		{
			int offset = isReverse ? i : data.length - (i + 1);
			value += ((long) (data[i] & 0xff) << (offset * 8));
		}
		return value;
	}

	public static long toLongWithReverse(byte[] data)
	{
		return BinaryUtil.toLong(data, true);
	}

	/**
	 * Writes the lowest byteLength bytes least significant first and drops any higher bytes, so
	 * value 0x1234 gives {0x34,0x12}.
	 */
	public static byte[] toByteWithReverse(int value, int byteLength)
	{
		byte bytes[] = new byte[byteLength];
		for (int i = 0; i < byteLength; i++)
		{
			int offset = i;
			bytes[i] = (byte) ((value >> (8 * offset)) & 0xFF);
		}

		return bytes;
	}

	public static byte[] toByteWithReverse(int value)
	{
		// Two bytes by default, so bits above 0xFFFF are dropped.
		return BinaryUtil.toByteWithReverse(value, 2);
	}

	public static byte[] toByteWithReverse(long value, int byteLength)
	{
		byte bytes[] = new byte[byteLength];
		for (int i = 0; i < byteLength; i++)
		{
			int offset = i;
			bytes[i] = (byte) ((value >> (8 * offset)) & 0xFF);
		}

		return bytes;
	}

	public static byte[] toByteWithReverse(long value)
	{
		return BinaryUtil.toByteWithReverse(value, 4);
	}

	/**
	 * Writes the most significant byte first, so 0x1234 over two bytes gives {0x12,0x34} and over
	 * three bytes gives {0x00,0x12,0x34}.
	 */
	public static byte[] toByte(int value, int byteLength)
	{
		byte bytes[] = new byte[byteLength];
		for (int i = 0; i < byteLength; i++)
		{
			int offset = byteLength - (i + 1);
			bytes[i] = (byte) ((value >> (8 * offset)) & 0xFF);
		}

		return bytes;
	}

	public static byte[] toByte(int value)
	{
		return BinaryUtil.toByte(value, 2);
	}

	public static byte[] toByte(long value, int byteLength)
	{
		byte bytes[] = new byte[byteLength];
		for (int i = 0; i < byteLength; i++)
		{
			int offset = byteLength - (i + 1);
			bytes[i] = (byte) ((value >> (8 * offset)) & 0xFF);
		}

		return bytes;
	}

	public static byte[] toByte(long value)
	{
		return BinaryUtil.toByte(value, 4);
	}

	public static String getByteString(byte[] data)
	{
		// Null prints as an empty string, while an empty array prints as "[]".
		if(data == null)
		{
			return "";
		}

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for(int i=0; i<data.length; i++)
		{
			if(i != 0)
			{
				sb.append(",");
			}
			sb.append(StringUtil.toHexString(data[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static String getByteString(byte[] data, String def)
	{
		if(data == null)
		{
			return def;
		}

		return BinaryUtil.getByteString(data);
	}

	/**
	 * Counts whole units by integer division, so 7 bytes at unit 2 gives 3. Null or empty arrays
	 * give 0 without dividing, but a zero unit on a nonempty array throws ArithmeticException.
	 */
	public static int getCharCount(byte[] b, int unit)
	{
		if( b == null
				|| b.length == 0)
		{
			return 0;
		}

		return BinaryUtil.getCharCount(b.length, unit);
	}

	public static int getCharCount(int length, int unit)
	{
		return length / unit;
	}

	public static int getCharCount(byte[] b)
	{
		return BinaryUtil.getCharCount(b, 1);
	}

	public static int getCharCount(int length)
	{
		return BinaryUtil.getCharCount(length, 1);
	}

	/**
	 * Zeroes the first len bytes; a len above the array length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void ClearBuf(byte[] dataBuf, int len)
	{
		for (int i = 0; i < len; i++)
		{
			dataBuf[i] = 0;
		}
	}

	public static String toString(byte[] data)
	{
		// Decodes with the platform default charset, and trim strips zero padding such as the
		// padding fromString writes.
		String text = new String(data);
		return text.trim();
	}

	/**
	 * Encodes with the platform default charset into exactly length bytes, zero-padded at the end,
	 * so "ab" with length 4 gives {'a','b',0,0}.
	 */
	public static byte[] fromString(String d, int length) throws CharConverterException
	{
		byte[] bd = d.getBytes();
		byte[] rtn = new byte[length];
		if(bd.length > length)
		{
			throw new CharConverterException("String is too long");
		}

		// コピーする
		System.arraycopy(bd, 0, rtn, 0, bd.length);
		return rtn;
	}
}
