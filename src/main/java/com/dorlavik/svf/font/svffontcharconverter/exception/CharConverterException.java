/*
 * Checked exception that the converter's utilities throw, carrying either a message or a wrapped
 * cause.
 */
package com.dorlavik.svf.font.svffontcharconverter.exception;

public class CharConverterException extends Exception
{
	/** serialVersionUID. */
	private static final long serialVersionUID = 1L;

	public CharConverterException(String string)
	{
		super(string);
	}

	public CharConverterException(Throwable e)
	{
		super(e);
	}
}
