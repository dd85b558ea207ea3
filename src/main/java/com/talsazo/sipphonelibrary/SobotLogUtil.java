package com.talsazo.sipphonelibrary;

import android.text.TextUtils;
import android.util.Log;

/**
 * 类介绍：日志帮助类
 */

/**
 * A logging utility class.<br/>
 * <br/>
 * The tag is built from the calling class, method and line number. We can set the tag prefix through the attribute
 * <code>tagPrefix</code>.<br/>
 * <br/>
 * We can set the value of the attributes (showV, showD, showI, showW, showE, showWTF) to control whether show the log
 * which belong to the corresponding type.<br/>
 */
public class SobotLogUtil {
    /**
     * If the attribute <code>showV</code> is <code>true</code>, we can display the log by invoking the
     * <code>v(String msg)</code> and <code>v(String msg, Throwable tr)</code> methods.
     */
    public static boolean showV = true;

    /**
     * If the attribute <code>showD</code> is <code>true</code>, we can display the log by invoking the
     * <code>d(String msg)</code> and <code>d(String msg, Throwable tr)</code> methods.
     */
    public static boolean showD = true;

    /**
     * If the attribute <code>showI</code> is <code>true</code>, we can display the log by invoking the
     * <code>i(String msg)</code> and <code>i(String msg, Throwable tr)</code> methods.
     */
    public static boolean showI = true;

    /**
     * If the attribute <code>showW</code> is <code>true</code>, we can display the log by invoking the
     * <code>w(String msg)</code> and <code>w(String msg, Throwable tr)</code> methods.
     */
    public static boolean showW = true;

    /**
     * If the attribute <code>showE</code> is <code>true</code>, we can display the log by invoking the
     * <code>e(String msg)</code> and <code>e(String msg, Throwable tr)</code> methods.
     */
    public static boolean showE = true;

    /**
     * If the attribute <code>showWTF</code> is <code>true</code>, we can display the log by invoking the
     * <code>wtf(String msg)</code> and <code>wtf(String msg, Throwable tr)</code> methods. <b>Note :</b> The method of
     * <code>wtf</code> belongs to the level of higher-error.
     */
    public static boolean showWTF = true;

    /**
     * The prefix of the tag displays in logcat.
     */
    public static String tagPrefix = "";

    /**
     * Builds a tag such as "MainActivity.onCreate(L:42)" from the frame at index 4, counted as
     * getStackTrace, generateTag, the public log method and then its caller. This depends on being
     * called directly from one of the v/d/i/w/e/wtf methods; any extra wrapper level would shift
     * the frame and report the wrong caller.
     */
    private static String generateTag() {
        StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[4];
        String callerClazzName = targetStackTraceElement.getClassName();
        // Strips the package, so "com.example.MainActivity" becomes "MainActivity"; for a nested
        // class the "$" part such as "Outer$Inner" is kept.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName, targetStackTraceElement.getMethodName(),
                targetStackTraceElement.getLineNumber());
        // An empty or null prefix leaves the tag bare; otherwise "app" gives
        // "app:MainActivity.onCreate(L:42)".
        if (TextUtils.isEmpty(tagPrefix)) {
            return tag;
        } else {
            return tagPrefix + ":" + tag;
        }
    }

    /**
     * Send a verbose message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void v(String msg) {
        // The flag is checked before generateTag so that a disabled level skips the stack walk,
        // which costs far more than the log call itself.
        if (showV) {
            Log.v(generateTag(), msg);
        }
    }

    /**
     * Send a verbose message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void v(String msg, Throwable tr) {
        if (showV) {
            Log.v(generateTag(), msg, tr);
        }
    }

    /**
     * Send a debug message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void d(String msg) {
        if (showD) {
            Log.d(generateTag(), msg);
        }
    }

    /**
     * Send a debug message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void d(String msg, Throwable tr) {
        if (showD) {
            Log.d(generateTag(), msg, tr);
        }
    }

    /**
     * Send an information message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void i(String msg) {
        if (showI) {
            Log.i(generateTag(), msg);
        }
    }

    /**
     * Send an information message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void i(String msg, Throwable tr) {
        if (showI) {
            Log.i(generateTag(), msg, tr);
        }
    }

    /**
     * Send an warning message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void w(String msg) {
        if (showW) {
            Log.w(generateTag(), msg);
        }
    }

    /**
     * Send an warning message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void w(String msg, Throwable tr) {
        if (showW) {
            Log.w(generateTag(), msg, tr);
        }
    }

    /**
     * Send an error message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void e(String msg) {
        if (showE) {
            Log.e(generateTag(), msg);
        }
    }

    /**
     * Send an error message with the specified tag.
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void e(String msg, Throwable tr) {
        if (showE) {
            Log.e(generateTag(), msg, tr);
        }
    }

    /**
     * Can be used to give a high priority, because this function belongs to the method of error-output. We recommend
     * that we use this function if the application developer needs this level of log. Here is an example of using this
     * method. <code>
     * <blockquote><pre>
     * if (!isTablet()) {
     *     SobotLogUtil.wtf("onCreate() was called but Tablet layout was handling for checking the tablet");
     * }
     * </pre></blockquote>
     * </code>
     * 
     * @param msg
     *            The message you would like logged.
     */
    public static void wtf(String msg) {
        if (showWTF) {
            // Log.wtf may end the process, depending on the platform's handling of such reports,
            // so this level can do more than write a line.
            Log.wtf(generateTag(), msg);
        }
    }

    /**
     * Can be used to give a high priority, because this function belongs to the method of error-output. We recommend
     * that we use this function if the application developer needs this level of log. Here is an example of using this
     * method. <code>
     * <blockquote><pre>
     * if (!isTablet()) {
     *     SobotLogUtil.wtf("onCreate() was called but Tablet layout was handling for checking the tablet");
     * }
     * </pre></blockquote>
     * </code>
     * 
     * @param msg
     *            The message you would like logged.
     * @param tr
     *            The throwable need to be logged.
     */
    public static void wtf(String msg, Throwable tr) {
        if (showWTF) {
            Log.wtf(generateTag(), msg, tr);
        }
    }
}
