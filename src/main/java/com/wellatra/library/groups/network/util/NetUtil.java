/*
 * Checks strings for null or zero length, so text with only whitespace counts as not empty.
 */
package com.wellatra.library.groups.network.util;

/**
 * 网络相关的字符串工具
 */
public class NetUtil {

    /**
     * null或长度为0的字符串为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
