/*
 * Formats values for the SDK. The digest of the UTF-8 text is printed two lowercase hex digits per
 * byte, so a byte of -1 gives ff and the result is always 32 characters. Millisecond times are
 * formatted in the device's default time zone.
 */
package com.belvavio.apps.utils

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ConvertUtils {
    /**
     * 32位小写十六进制 MD5
     */
    @JvmStatic
    fun encodeMd5(content: String): String =
        MessageDigest.getInstance("MD5").digest(content.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /**
     * 毫秒时间 -> yyyyMMdd
     */
    @JvmStatic
    fun timeSpan2YMD(time: Long): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(time))

    /**
     * 毫秒时间 -> HHmmss
     */
    @JvmStatic
    fun timeSpan2HMS(time: Long): String = SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date(time))
}
