/*
 * Hashes text with MD5 and returns the digest as hex.
 */
package com.welneren.Abudhabi2019.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // %02x gives each byte exactly two digits, e.g. 0x0a becomes "0a" and a negative byte like
        // -1 becomes "ff", so the result always has 32 characters.
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
