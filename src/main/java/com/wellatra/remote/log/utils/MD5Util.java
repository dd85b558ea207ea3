package com.wellatra.remote.log.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of content followed by salt (UTF-8), lower-case hex.
     */
    public static String getMD5(String content, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((content + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
