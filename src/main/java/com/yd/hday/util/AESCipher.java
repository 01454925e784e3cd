/*
 * Encrypts and decrypts bytes and strings with AES through javax.crypto, building the key from a
 * string that is padded or cut to 16 characters. The byte-array encrypt and decrypt make a key
 * with createKey and run one doFinal in the transformation held in CipherMode. The string
 * overloads wrap them, converting through UTF-8 and through HexUtil on the way in or out.
 * Exceptions are printed and turned into null results rather than thrown, so every caller has to
 * check for null.
 */
package com.yd.hday.util;

import android.content.Context;

import com.alsabex.base.util.HexUtil;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher {

	/**
	 * Transformation passed to Cipher.getInstance; with PKCS5Padding the output is always a whole
	 * number of 16-byte blocks, e.g. 5 input bytes encrypt to 16 and 16 input bytes to 32.
	 */
	private static final String CipherMode = "AES/ECB/PKCS5Padding";
	private static final String key = "YOUR_AES_KEY";
	private static final String iv = "7ebfbf70f49212ba";

	/**
	 * Null becomes empty, then the text is padded with '0' or cut to exactly 16 characters, e.g.
	 * "abc" becomes "abc0000000000000". Its UTF-8 bytes form the key, which is 16 bytes only when
	 * every character is single-byte in UTF-8; any other length makes cipher.init throw, and the
	 * callers return null.
	 */
	private static SecretKeySpec createKey(String key) {
		if (key == null) {
			key = "";
		}
		StringBuffer sb = new StringBuffer(16);
		sb.append(key);
		while (sb.length() < 16) {
			sb.append("0");
		}
		if (sb.length() > 16) {
			sb.setLength(16);
		}
		byte[] data = null;
		try {

			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new SecretKeySpec(data, "AES");
	}

	/**
	 * Same padding and truncation rule as createKey, giving a 16-character IvParameterSpec.
	 */
	private static IvParameterSpec createIV(String password) {
		if (password == null) {
			password = "";
		}
		StringBuffer sb = new StringBuffer(16);
		sb.append(password);
		while (sb.length() < 16) {
			sb.append("0");
		}
		if (sb.length() > 16) {
			sb.setLength(16);
		}
		byte[] data = null;
		try {
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new IvParameterSpec(data);
	}

	/**
	 * ENCODE AES
	 * 
	 * @param encryptedbytes
	 * @param password
	 * @param iv
	 * @return
	 */
	public static byte[] encrypt(byte[] encryptedbytes, String password,
			String iv) {
		// Any exception here, such as a bad key length or null input, is printed and reported as a
		// null return.
		try {
			SecretKeySpec skeySpec = createKey(password);

			Cipher cipher = Cipher.getInstance(CipherMode);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			return cipher.doFinal(encryptedbytes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * ENCODE AES 然后encode BASE64
	 * 
	 * @param password
	 * @return
	 */
	public static String encrypt(String password, Context mCon) {
		byte[] secretBytes = null;
		try {
			secretBytes = password.getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Encrypts with the class's fixed key field, not a caller-supplied one. A null password
		// makes getBytes throw, which leaves secretBytes null, and the byte encrypt then returns
		// null.
		return HexUtil.byte2Base64StringFun(encrypt(secretBytes, key, iv));
	}

	/**
	 * DECODE AES
	 * 
	 * @param encryptedbytes
	 * @param password
	 * @param iv
	 * @return
	 */
	public static byte[] decrypt(byte[] encryptedbytes, String password,
			String iv) {
		try {
			SecretKeySpec skeySpec = createKey(password);
			Cipher cipher = Cipher.getInstance(CipherMode);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			return cipher.doFinal(encryptedbytes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * DECODE AES
	 * 
	 * @param encryptedstr
	 * @param password
	 * @return
	 */
	public static String decrypt(String encryptedstr, String password, String iv) {
		byte[] encryptedbytes = null;
		try {
			// Expects hex text. If parsing fails, encryptedbytes stays null and the byte decrypt
			// below returns null.
			encryptedbytes = HexUtil.hex2byte(encryptedstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] original = decrypt(encryptedbytes, password, iv);
		// A wrong key, bad padding or a length that is not a multiple of 16 all end here as a null
		// result.
		if (original == null) {
			return null;
		}
		String originalstr = null;
		try {
			originalstr = new String(original, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return originalstr;
	}

}
