/*
 * Turns a string into a fixed-length key: its MD5 digest as 32 lowercase hex characters, or its
 * decimal hashCode if MD5 is unavailable.
 */
package com.pelveno.tool.util.diskcache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheUtils {

    public static String md5(String input) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();


            for (byte aByte : bytes) {
                // Masking gives 0..255 so negative bytes are not sign-extended; a single hex
                // digit, such as "a" for 10, is padded to "0a".
                int value = aByte & 0xFF;
                String temp = Integer.toHexString(value);
                if (temp.length() == 1) {
                    sb.append('0');
                }
                sb.append(temp);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(input.hashCode());
        }
        return result;
    }
}
