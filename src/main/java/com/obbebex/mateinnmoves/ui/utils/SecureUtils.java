/*
 * Static helpers: a repeating-key XOR over characters, AES-CBC decryption of a stored Base64
 * value, an active-network check and two Android API-level checks.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureUtils {
	
	/**
	 * Used as the CBC initialization vector; AES needs it to be exactly 16 bytes, or Cipher.init
	 * throws InvalidAlgorithmParameterException.
	 */
	public static final byte[] iv = {
	    'm','y','_','p','u','z','z','l','e','_','p','h','r','a','s','e'
	};
	
	// Placeholder for the 32-byte AES key
	private static byte[] key = new byte[32];
	
	private static final byte[] cipherText = {
		'i','4','i','4','1','W','u','/','P','2','l','6','8','V','i','3','K','n','j','W','i','w'
	};
	
	/**
	 * XORs each text character with the key character at the same index modulo the key length, so
	 * the key repeats: with a 3-character key, text index 4 uses key index 1. Applying it twice
	 * with the same key restores the text. Any exception, such as one from a null argument, makes
	 * it return null.
	 */
	public static String xorWithKey(String str, String keyStr) {
		String result = null;
		
		try {
			char keyChars[] = keyStr.toCharArray();
			char textChars[] = str.toCharArray();
			int length = textChars.length;
			int keyLength = keyChars.length;
			char resultChars[] = new char[length];
			for(int i = 0; i < length; i++)
				resultChars[i] = (char)(textChars[i] ^ keyChars[i % keyLength]);
			result = new String(resultChars);
		}
		catch(Exception exception) {
		}
		
		return result;
	}
	
	public static String decryptSecret() 
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
			IllegalBlockSizeException, NoSuchPaddingException {
	    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
	    // A 32-byte key array selects AES-256.
	    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
	    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");	    
	    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
	    // The stored bytes are decoded as Base64 without padding or line breaks, and decryption
	    // strips the PKCS5 padding before the bytes are read as UTF-8.
	    byte[] plainText = cipher.doFinal(Base64.decode(cipherText, Base64.NO_PADDING | Base64.NO_WRAP));
	    
	    return new String(plainText, "UTF-8");
	}
	
	public static boolean isNetworkConnected(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);	
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when there is no default network, and that counts as
	    // not connected.
	    return info != null && info.isConnected();
	}
	
	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
	
    public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
