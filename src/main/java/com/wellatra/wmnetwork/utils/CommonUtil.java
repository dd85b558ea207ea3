/*
 * Static helpers that read facts about the app and the device from Android. They return the app's
 * version name from PackageManager, the device model from Build and the SDK level from Build.
 */
package com.wellatra.wmnetwork.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 手机工具类
 *
 */

public class CommonUtil {
    private static final String TAG = "CommonUtils";
    /**
     * 日志打印总开关
     */
    private static boolean isOpenLog = true;

    /**
     * 获取应用版本名
     *
     * @param context Context
     *
     * @return String
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        // A null context returns the initial versionName before any PackageManager call is made.
        if (context == null) {
            return versionName;
        }
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests basic package data only; a lookup failure is printed, and the
            // initial versionName is returned.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取手机型号
     *
     * @return String
     */
    public static String getPhoneInfo() {
        return Build.MODEL;
    }

    /**
     * 获取安卓系统SDK版本
     *
     * @return int
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }
}
