/*
 * Static helpers that read app and device facts through the Application held by
 * ApplicationWrapper: manifest meta-data, version name and code, process name, device identifiers
 * and build fields. The three meta-data readers first ask an optional static interceptor and read
 * the PackageManager only when it gives no usable value. Many methods catch failures and return a
 * default, such as "" or -1, instead of throwing.
 */
package com.wellatra.library.groups.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellatra.library.groups.common.ApplicationWrapper;

import java.util.List;

@SuppressWarnings("unused")
public class AppUtils {
    /**
     * Hooks for the meta-data lookups. A non-empty string, or a Long that is non-null and not -1,
     * is returned without reading the manifest.
     */
    public interface IAppUtilInterceptor {

        String getMetaData(String key);

        String getMetaDataString(String key);

        Long getMetaDataLong(String key);
    }

    /**
     * Returns null from every method, so each lookup falls through to the manifest.
     */
    public static class SimpleAppUtilInterceptor implements IAppUtilInterceptor {

        @Override
        public String getMetaData(String key) {
            return null;
        }

        @Override
        public String getMetaDataString(String key) {
            return null;
        }

        @Override
        public Long getMetaDataLong(String key) {
            return null;
        }
    }

    /**
     * Static and shared by all callers; null disables interception.
     */
    public static IAppUtilInterceptor appUtilInterceptor;

    /**
     * An empty key skips the manifest and returns the current value. Bundle.getString gives null
     * for entries not stored as String, so a numeric entry reads as null here, unlike
     * getMetaDataString.
     */
    public static String getMetaData(String key) {
        String value = "";
        if (appUtilInterceptor != null) {
            value = appUtilInterceptor.getMetaData(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        Context context = getContext();
        if (context == null)
            return value;
        if (!TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // If the app declares no meta-data, metaData is null. The resulting exception is
                // caught and the earlier value is kept.
                value = appInfo.metaData.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Uses get plus toString, so any entry type works: an integer 5 becomes "5" and a boolean true
     * becomes "true".
     */
    public static String getMetaDataString(String key) {
        String value = "";
        if (appUtilInterceptor != null) {
            value = appUtilInterceptor.getMetaDataString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        Context context = getContext();
        if (context == null)
            return value;
        if (!TextUtils.isEmpty(key)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Object obj = appInfo.metaData.get(key);
                if (obj != null) {
                    value = obj.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * -1 means not found, here and from the interceptor. An interceptor result of -1 is treated
     * like null and the manifest is read.
     */
    public static Long getMetaDataLong(String key) {
        long value = -1;
        if (appUtilInterceptor != null) {
            Long interceptedValue = appUtilInterceptor.getMetaDataLong(key);
            if (interceptedValue != null && interceptedValue != -1) {
                return interceptedValue;
            }
        }
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return -1L;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Any numeric value is widened to long; 0 is returned when the key is absent or stored
            // with a non-numeric type, so 0 rather than -1 can mean missing.
            Object obj = appInfo.metaData.get(key);
            // An integer 42 gives 42L, and a float 1.5 gives 1 because longValue truncates.
            value = obj instanceof Number ? ((Number) obj).longValue() : 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getIMEI() {
        Context context = getContext();
        if (context == null)
            return "";
        try {
            // Without phone-state permission getDeviceId can throw SecurityException; catching
            // Throwable turns that into "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceUniqueID() {
        try {
            // A null context throws NullPointerException here, which the catch turns into "".
            return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroid_RELEASE() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVersionName() {
        Context context = getContext();
        if (context == null)
            return "";

        String appVersionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 fetch basic package info only, enough for versionName.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public static int getVersionCode() {
        Context context = getContext();
        // Stays -1 when the lookup throws.
        int appVersionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        String currentProcessName = "";
        // From Android P the framework reports the name directly. Before that, or if it is empty,
        // the running processes are scanned for this pid, and "" comes back when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentProcessName = Application.getProcessName();
            if (!TextUtils.isEmpty(currentProcessName)) {
                return currentProcessName;
            }
        }
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return currentProcessName;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {//获取系统完整进程名
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return currentProcessName;
    }

    public static boolean isMainInProcess() {
        Context context = getContext();
        // An app's main process is named after the package by default, while extra processes carry
        // a suffix such as "pkg:remote", so only the main process matches.
        return context.getPackageName().equals(getProcessName());
    }

    public static boolean isXiaoMi() {
        // Compares case-insensitively, so "XIAOMI" also matches.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static Context getContext() {
        // Every context lookup in this class goes through here. It can yield null, which is why
        // several callers check for it.
        return ApplicationWrapper.getAInstance().getApplication();
    }

}
