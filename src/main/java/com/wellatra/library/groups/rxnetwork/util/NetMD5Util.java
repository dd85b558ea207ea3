/*
 * A single static helper; the private constructor keeps the class from being instantiated.
 */
package com.wellatra.library.groups.rxnetwork.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of request data, for signatures. */
public final class NetMD5Util {

    private NetMD5Util() {
    }

    /** MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            // A null text throws NullPointerException here, before any hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Emits the high nibble, then the low nibble, of each byte. Masking with 0xf
                // undoes sign extension, so byte -93 (0xA3) gives 'a' then '3', and
                // Character.forDigit always yields lower case.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
