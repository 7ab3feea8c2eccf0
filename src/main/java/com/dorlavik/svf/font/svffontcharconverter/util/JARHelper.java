/*
 * Opens resources as input streams, decrypting them as they are read when the name marks them as
 * encrypted. Each public opener finds the data its own way: by JAR path and entry name, by URL, on
 * the class path, or next to the JAR. It then checks the name with isDecrypt. Encrypted streams
 * are wrapped in a CipherInputStream keyed with AESCrypter's default key.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class JARHelper
{
	/**
	 * Returns the entry as stored, with no decryption, whatever its name.
	 */
	public static InputStream getFile(String jarFile, String file) throws CharConverterException
	{
		try
		{
			JarFile jar = new JarFile(jarFile);

			JarEntry entry = jar.getJarEntry(file);

			return jar.getInputStream(entry);
		}
		catch (MalformedURLException e)
		{
			return null;
		}
		catch (IOException e)
		{
			throw new CharConverterException(e);
		}
	}

	public static String getCipherFileName(String file)
	{
		return file;
	}

	public static InputStream getCipherFile(String jarFile, String file) throws CharConverterException
	{
		try
		{
			JarFile jar = new JarFile(jarFile);

			JarEntry entry = jar.getJarEntry(file);

			if(isDecrypt(file))
			{
				return getCipherFile(jar.getInputStream(entry));
			}
			else
			{
				return jar.getInputStream(entry);
			}
		}
		catch (MalformedURLException e)
		{
			return null;
		}
		catch (IOException e)
		{
			throw new CharConverterException(e);
		}
	}

	public static InputStream getCipherFile(URL url) throws CharConverterException
	{
		try
		{
			// The test runs on the full URL text, so only a URL ending in .ptf is read as plain
			// data.
			if(isDecrypt(url.toString()))
			{
				return getCipherFile(url.openStream());
			}
			else
			{
				return url.openStream();
			}
		}
		catch (IOException e)
		{
			throw new CharConverterException(e);
		}
	}

	public static InputStream getCipherFileInJar(@SuppressWarnings("rawtypes") Class c, String path) throws CharConverterException
	{
		if(isDecrypt(path))
		{
			return getCipherFile(Resources.openInJar(c, path));
		}
		return Resources.openInJar(c, path);
	}

	public static InputStream getCipherFileInJarFolder(@SuppressWarnings("rawtypes") Class c, String path) throws CharConverterException
	{
		if(isDecrypt(path))
		{
			return getCipherFile(Resources.openInJarFolder(c, path));
		}
		return Resources.openInJarFolder(c, path);
	}

	private static InputStream getCipherFile(InputStream input) throws CharConverterException
	{
		// Decryption happens only as the caller reads the stream; nothing is read here.
		Cipher cipher = AESCrypter.CreateCipher(AESCrypter.NSConstant.DEFAULT_KEY, Cipher.DECRYPT_MODE);
		return new CipherInputStream(input, cipher);
	}

	/**
	 * The suffix check is case-sensitive, so a name ending in .PTF is decrypted.
	 */
	private static boolean isDecrypt(String file)
	{
		// PTF以外のファイルは暗号化されている
		if(file.endsWith(".ptf"))
		{
			return false;
		}

		return true;
	}
}
