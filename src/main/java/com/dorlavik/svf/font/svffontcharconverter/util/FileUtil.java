/*
 * Builds file-system paths: it joins a folder and a name with a slash, and finds the directory
 * that holds the code source of a class.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;

public class FileUtil
{
	public static String union(String string, String fileName)
	{
		return string + "/" + fileName;
	}

	@SuppressWarnings("rawtypes")
	public static String getJarFolder(Class c)
	{
		if(c == null)
		{
			return null;
		}
		CodeSource cs = c.getProtectionDomain().getCodeSource();
		URL url = cs.getLocation();
		if(url == null)
		{
			return null;
		}

		try
		{
			// JAR相対パスの解決
			String path = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
			File f = new File(path);
			File parent = f.getParentFile();
			if(parent == null)
			{
				return null;
			}

			// For a JAR, this is the folder that contains it.
			return parent.getAbsolutePath();
		}
		catch (UnsupportedEncodingException e)
		{
			return null;
		}
	}
}
