/*
 * Opens resources either as files beside the code source of a class or through class-loader
 * lookup, turning each failure into a CharConverterException with a fixed message.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Resources
{
	@SuppressWarnings({ "rawtypes", "resource" })
	public static InputStream openInJarFolder(Class c, String path) throws CharConverterException
	{
		if(c == null)
		{
			throw new CharConverterException("Failed to open resource.");
		}
		String folder = FileUtil.getJarFolder(c);
		String uf = FileUtil.union(folder, path);
		File file = new File(uf);
		if(! file.exists())
		{
			throw new CharConverterException("Failed to open resource.");
		}
		try
		{
			return new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			throw new CharConverterException("Failed to open resource.");
		}
	}

	@SuppressWarnings("rawtypes")
	public static InputStream openInJar(Class c, String path) throws CharConverterException
	{
		try
		{
			URL url = getURLInJar( c, path );
			if(url == null)
			{
				throw new CharConverterException("Failed to open resource.");
			}
			return url.openStream();
		}
		catch (IOException e)
		{
			throw new CharConverterException("Failed to open resource.");
		}
	}

	/**
	 * Tries the class's own loader, then the system loader, then Class.getResource, which resolves
	 * names without a leading slash against the class's package; returns null if all three fail.
	 */
	@SuppressWarnings("rawtypes")
	public static URL getURLInJar( Class cls, String rn ) throws CharConverterException
	{
		URL rv = null;
		ClassLoader cl = cls.getClassLoader();
		// Bootstrap classes have a null loader, so this step is skipped for them.
		if( cl != null )
		{
			try
			{
				rv = cl.getResource( rn );
			}
			catch( Throwable t )
			{
				// Any Throwable from the loader, errors included, is turned into a checked
				// exception.
				throw new CharConverterException("Failed to get resource url.");
			}

			if( rv != null )
			{
				return rv;
			}
		}

		rv = ClassLoader.getSystemResource( rn );
		if( rv != null )
		{
			return rv;
		}

		return cls.getResource( rn );
	}
}
