/*
 * Decodes a Base64 string, decrypts it with AES in ECB mode without padding using the class key,
 * and returns the length-prefixed text inside. Invalid Base64 gives null, a cipher failure gives
 * the input string unchanged, and decrypted text without '|' gives null.
 */
package com.obbebex.mateinnmoves;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private static final String tag = AesDecryptor.class.getSimpleName();
    
    final static byte[] key = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
        0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    // input is Base64 of "<length>|<text>" encrypted with AES/ECB
    public static String decrypt(String str) {
        byte[] data; 
        try {
            data = Base64.decode(str, Base64.DEFAULT);
        } catch(IllegalArgumentException iae) {
            return null;
        }
            String res = str;
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                data = cipher.doFinal(data);
            } catch (Exception e) {
                return res;
            }
            str = new String(data);
            int j = str.indexOf('|');
            if(j >= 0) {
                // Example: decrypted text "5|helloXYZ" gives j = 1 and len = 5, so substring(2, 7)
                // returns "hello" and everything after the stated length is dropped.
                int len = Integer.valueOf(str.substring(0, j));
                res = str.substring(j + 1, len + j + 1);
            } else {
                res = null;
            }
        return res;
    }
    
}
