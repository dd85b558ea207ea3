/*
 * Base64 for RSAUtils: encode emits one line with no breaks, and decode also accepts text with
 * line breaks.
 */
package com.wellatra.library.groups.hotfixsdk.utils;

import android.util.Base64;

/**
 * RSAUtils 的 Base64 编解码：密钥与签名字符串
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
