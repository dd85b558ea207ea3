/*
 * Package-private static helpers that read device and app facts. Model and OS release come from
 * Build, the platform is a fixed string, screen size in pixels comes from the context's display
 * metrics, and the version name comes from the installed package.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备与应用信息，供 InnerParam 填公共字段
 */
class Utile {

    static String getModel() {
        return Build.MODEL;
    }

    static String getPlatform() {
        return "android";
    }

    static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    static int getScreenWidth(Context context) {
        // Both sizes come from the current resources' metrics, so width and height swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 取不到时返回空串
     */
    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
