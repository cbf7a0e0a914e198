/*
 * Encrypts a string with AES in CBC mode to Base64 and turns such Base64 back into text. The IV is
 * built from the same string as the key. Because the cipher uses NoPadding, encrypt pads the input
 * with zeros to the block size and decrypt strips zero bytes afterwards. Both return null, after
 * printing the stack trace, when any step fails.
 */
package com.telvarex.buyer.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil
{
    public static String encrypt(String content) {
        String encryptedData=null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.getBlockSize();

            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the utf-8 used in decrypt.
            byte[] byteContent = content.getBytes();
            int contentLen = byteContent.length;
            // zero-pad the content to a whole number of blocks
            byte[] paddedContent = new byte[contentLen%cipher.getBlockSize()!=0?contentLen+(cipher.getBlockSize()-(contentLen%cipher.getBlockSize())):contentLen];
            System.arraycopy(byteContent, 0, paddedContent, 0, byteContent.length);
            SecretKeySpec keySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("YOUR_AES_KEY_16B".getBytes()));
            byte[] encryptByteArr = cipher.doFinal(paddedContent);
            // Base64.DEFAULT inserts line breaks, which decode with DEFAULT accepts.
            encryptedData = Base64.encodeToString(encryptByteArr,Base64.DEFAULT);

        } catch (Exception e) {e.printStackTrace();}
        return encryptedData;
    }
    public static String decrypt(String content) {
        byte[] encrypted = null;
        String result = null;
        try {
            encrypted=Base64.decode(content,Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("YOUR_AES_KEY_16B".getBytes()));

            byte[] decryptByteArr = cipher.doFinal(encrypted);

            // drop as many bytes from the end as there are zero bytes
            int count = 0;
            // For example, 32 decrypted bytes that end in 12 padding zeros give a result of 20
            // bytes.
            for(int i = decryptByteArr.length - 1; i >= 0; i--) {
                if(decryptByteArr[i] == 0) {
                    count++;
                }
            }
            byte[] fin = new byte[decryptByteArr.length-count];

            System.arraycopy(decryptByteArr, 0, fin, 0, fin.length);
            result = new String(fin, "utf-8");


        } catch (Exception e) {e.printStackTrace();}
        return result;
    }
}
