/*
 * Hashes text to a 40-character lowercase hex SHA-1 string, and null input comes back as null.
 */
package com.wellatra.library.groups.logtrace.util

import java.security.MessageDigest

object DigestUtils {

    /**
     * 文字 UTF-8 字节的 SHA-1，小写十六进制
     */
    @JvmStatic
    fun getSha1(text: String?): String? {
        text ?: return null
        return MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
