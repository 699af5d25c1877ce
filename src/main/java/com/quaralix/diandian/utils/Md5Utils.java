/*
 * Hashes text with MD5 and writes the digest as hex.
 */
package com.quaralix.diandian.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 of the UTF-8 text as 32 lowercase hex digits, the form passwords are sent in. Null
     * counts as "".
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first. The mask after the shift undoes
                // sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0xf is 10, giving "a"
                // and then "b".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
