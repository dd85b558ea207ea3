/*
 * Wraps android.util.Log so that every level prints only while the static debug switch is on. init
 * sets that switch, and it starts off, so calls made before init are dropped. The one-argument
 * forms log under the tag "L", and a null tag falls back to it too. A null message prints as the
 * text "null" through String.valueOf.
 */
package com.wellatra.library.groups.common.util;

import android.util.Log;

/**
 * 日志: 只在 {@link #init(boolean)} 打开调试后输出
 */
@SuppressWarnings("unused")
public class L {
    private static final String TAG = "L";

    /**
     * 是否调试模式 (Kotlin 里也可当属性读)
     */
    public static boolean isIsDebug = false;

    public static void init(boolean isDebug) {
        isIsDebug = isDebug;
    }

    public static boolean isIsDebug() {
        return isIsDebug;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isIsDebug) Log.v(tag(tag), String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isIsDebug) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isIsDebug) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isIsDebug) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isIsDebug) Log.e(tag(tag), String.valueOf(msg));
    }

    /**
     * 事件日志 (SDK 的流程节点)
     */
    public static void vEvent(String tag, String msg) {
        // Goes through v, so it obeys the same debug switch, as eEvent does through e.
        v(tag, msg);
    }

    /**
     * 事件错误日志
     */
    public static void eEvent(String tag, String msg) {
        e(tag, msg);
    }

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }
}
