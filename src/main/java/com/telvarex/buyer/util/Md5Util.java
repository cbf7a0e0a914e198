/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters. encode hashes the string
 * followed by a key.
 */
package com.telvarex.buyer.util;

import java.security.MessageDigest;

public class Md5Util
{
    public static String md5(String originalString)
    {
        // Both null input and a missing MD5 algorithm give an empty string.
        if (originalString == null) return "";

        MessageDigest md5Digest;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        char[] origins = originalString.toCharArray();
        byte[] secretBytes = new byte[origins.length];
        for (int i = 0; i < origins.length; i++) {
            // Each char keeps only its low 8 bits, so the result matches a UTF-8 MD5 only for
            // ASCII text.
            secretBytes[i] = (byte)origins[i];
        }
        byte[] bytes = md5Digest.digest(secretBytes);
        StringBuffer result = new StringBuffer();
        for (int i = 0;i < bytes.length; i++) {
            int value = bytes[i] & 0xff;
            // Values below 16 get a leading zero so every byte takes two digits; for example, 0x0a
            // becomes "0a".
            if (value < 16) result.append("0");
            result.append(Integer.toHexString(value));
        }
        return result.toString();
    }

    public static String encode(String originalString, String key)
    {
        return md5(originalString + key);
    }
}
