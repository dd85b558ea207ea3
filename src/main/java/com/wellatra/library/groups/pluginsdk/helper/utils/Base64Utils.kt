/*
 * Both getters forward to java.util.Base64, and @JvmStatic lets Java callers use them as plain
 * static methods.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

import java.util.Base64

/**
 * RSAUtils 用的 Base64 编解码（标准字母表，与 java.util.Base64 相同）
 */
object Base64Utils {
    @JvmStatic
    fun getEncoder(): Base64.Encoder = Base64.getEncoder()

    @JvmStatic
    fun getDecoder(): Base64.Decoder = Base64.getDecoder()
}
