/*
 * Salted digest helper that delegates to NetMD5Util. The salt is appended, so getMD5("a", "b")
 * hashes "ab".
 */
package com.wellatra.remote.log.utils;

import com.wellatra.library.groups.rxnetwork.util.NetMD5Util;

public class MD5Util {

    /**
     * MD5 of content followed by salt (UTF-8), lower-case hex.
     */
    public static String getMD5(String content, String salt) {
        return NetMD5Util.md5(content + salt);
    }
}
