/*
 * Encrypts text to Base64 and decrypts Base64 back to text with AES in CBC mode and PKCS5 padding,
 * returning null whenever any step throws instead of passing the error on.
 */
package com.ixraria.crm.util;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String AES = "AES";
    /**
     * Encodes content as UTF-8, builds the key and IV from the strings Util returns for the
     * context, and Base64-encodes the ciphertext; a null content, or a key or IV length AES
     * rejects (the IV must be 16 bytes), ends in the catch and yields null.
     */
    public static String encrypt(Context context, String content) {
        try {
            byte[] byteContent = content.getBytes("UTF-8");
            SecretKeySpec skey = new SecretKeySpec(Util.getAesKey(context).getBytes(), AES);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(Util.getIV(context).getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey, ivParameterSpec);
            byte[] result = cipher.doFinal(byteContent);
            // Base64.DEFAULT breaks the output into lines, so long results contain newline
            // characters.
            return Base64.encodeToString(result,Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the steps of encrypt in reverse with a key and IV written here as literals; malformed
     * Base64, a non-matching key or broken padding all land in the catch and return null.
     */
    public static String decrypt(Context context, String content) {
        try {
            byte[] encryptedtext = Base64.decode(content,Base64.DEFAULT);
            SecretKeySpec skeySpec = new SecretKeySpec("REPLACE_ME_KEY16".getBytes(), AES);
            byte[] mStringIV = "REPLACE_ME_IV_16".getBytes();
            IvParameterSpec ivParam = new IvParameterSpec(mStringIV);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivParam);
            byte[] result = cipher.doFinal(encryptedtext);
            return new String(result,"UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

}
