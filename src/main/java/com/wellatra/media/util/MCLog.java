/*
 * Routes SDK logging through android.util.Log behind one static switch that starts enabled;
 * methods that take a tag prefix it with "MCSdk-", and the others use "MCSdk" as the tag.
 */
package com.wellatra.media.util;

import android.util.Log;

/**
 * <p>统一记录日志</p>
 */

public final class MCLog {
    private static final String TAG_PRE = "MCSdk-";

    private static final String TAG_DEFAULT = "MCSdk";

    /** flag标识是否打印*/
    private static boolean logOpen = true;

    public static boolean isLogOpen() {
        return logOpen;
    }

    /**
     * Besides these methods, the flag also sets HttpUtil's logging level for requests built
     * afterwards.
     */
    public static void setLogEnable(boolean flag) {
        logOpen = flag;
    }

    public static void d(String tag, String text) {
        if (logOpen) {
            Log.d(TAG_PRE +  tag, text);
        }
    }

    public static void d(String text) {
        if (logOpen) {
            Log.d(TAG_DEFAULT, text);
        }
    }

    public static void e(String tag, String text) {
        if (logOpen) {
            Log.e(TAG_PRE + tag, text);
        }
    }

    public static void e(String text) {
        if (logOpen) {
            Log.e(TAG_DEFAULT, text);
        }
    }

    public static void i(String tag, String text) {
        if (logOpen) {
            Log.i(TAG_PRE +  tag, text);
        }
    }

    public static void i(String text) {
        if (logOpen) {
            Log.i(TAG_DEFAULT, text);
        }
    }
}
