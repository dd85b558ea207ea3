/*
 * Static helper that renders byte arrays as text.
 */
package com.wellatra.media.util;

public class CommonUtils {

    /**
     * Bytes as lower-case hex, two characters each.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as
            // "ff" and 16 as "10".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
