/*
 * Encrypts and decrypts byte arrays with AES, deriving the key from a string. CreateCipher hashes
 * the key string with MD5 and initializes a cipher in the requested mode. Encrypt and Decrypt each
 * run one doFinal pass over the whole array. Every checked crypto failure is rethrown as
 * CharConverterException.
 */
package com.dorlavik.svf.font.svffontcharconverter.util;

import com.dorlavik.svf.font.svffontcharconverter.exception.CharConverterException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypter
{
	public static byte[] Decrypt(byte[] data, String sKey) throws CharConverterException
	{
	    Cipher cipher = CreateCipher(sKey, Cipher.DECRYPT_MODE);

	    try
	    {
			return cipher.doFinal(data);
		}
	    catch (IllegalBlockSizeException e)
	    {
	    	throw new CharConverterException(e);
		}
	    catch (BadPaddingException e)
	    {
	    	throw new CharConverterException(e);
		}
	}

	public static byte[] Encrypt(byte[] data, String sKey) throws CharConverterException
	{
		try
		{
			Cipher cipher = CreateCipher(sKey, Cipher.ENCRYPT_MODE);

			return cipher.doFinal(data);
		}
	    catch (IllegalBlockSizeException e)
	    {
	    	throw new CharConverterException(e);
		}
	    catch (BadPaddingException e)
	    {
	    	throw new CharConverterException(e);
		}
	}

	public static Cipher CreateCipher(String sKey, int mode) throws CharConverterException
	{
		try
		{
			// A null key yields no cipher rather than an exception.
			if (sKey == null)
				return null;

			// the MD5 digest of the key string is used as the AES key
			byte[] keyBytes = shortmd5(sKey);
			// MD5 always gives 16 bytes, so the key is 128-bit AES.
			SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

			// The bare "AES" name takes the provider's default mode and padding, so encrypting and
			// decrypting must use providers with the same defaults for data to round-trip.
			Cipher cipher = Cipher.getInstance("AES");

			cipher.init(mode, skeySpec);

			return cipher;

		}
		catch (NoSuchAlgorithmException e)
	    {
			throw new CharConverterException(e);
	    }
		catch (NoSuchPaddingException e)
	    {
			throw new CharConverterException(e);
	    }
		catch (InvalidKeyException e)
	    {
			throw new CharConverterException(e);
	    }
	}

	private static byte[] shortmd5(String input) throws CharConverterException
	{
		MessageDigest md;
		try
		{
			md = MessageDigest.getInstance("MD5");

			// Encoding as UTF-8 keeps the derived key the same whatever the platform charset is.
			md.update(input.getBytes("UTF-8"));

			return md.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new CharConverterException(e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new CharConverterException(e);
		}
	}

	/**
	 * Holds the key string that JARHelper uses to decrypt resource streams.
	 */
	public final class NSConstant
	{
		public static final String DEFAULT_KEY = "fit";
	}
}
