/*
 * Hashes text to lowercase hex MD5 over its UTF-8 bytes.
 */
package com.ixraria.crm.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32位小写十六进制MD5（UTF-8）
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives an int from 0 to 255, so each byte yields exactly two digits: 0x0A
                // gives "0a" and -1 gives "ff", which makes 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string instead of throwing if the runtime has no MD5.
            return "";
        }
    }
}
