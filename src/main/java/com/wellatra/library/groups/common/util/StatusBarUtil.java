/*
 * Sets the status bar background and icon color of an Activity's window. setTranslucent draws
 * content under the bar and tints the bar black at a chosen alpha. The light and dark modes try
 * the MIUI and Flyme private switches by reflection, then set the standard light-status-bar flag
 * on Android M and later. Reflection failures are swallowed, so on other systems those private
 * calls do nothing.
 */
package com.wellatra.library.groups.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏: 透明/半透明背景,深色/浅色图标 (含 MIUI、魅族的私有开关)
 */
@SuppressWarnings("unused")
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下,状态栏为黑色且透明度为 statusBarAlpha (0-255)
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        // The translucent flag makes the system draw its own scrim and ignore setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR-ing keeps the existing UI flags. LAYOUT_FULLSCREEN lays content out under the status
        // bar, and LAYOUT_STABLE keeps the insets steady as bars show and hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only alpha varies: 0 is fully transparent and 255 is opaque black.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * 状态栏全透明
     */
    public static void setTransparentForWindow(Activity activity) {
        setTranslucent(activity, 0);
    }

    /**
     * 深色图标 (浅色背景用)
     */
    public static void setLightMode(Activity activity) {
        setStatusBarDarkIcon(activity, true);
    }

    /**
     * 浅色图标 (深色背景用)
     */
    public static void setDarkMode(Activity activity) {
        setStatusBarDarkIcon(activity, false);
    }

    private static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setMIUIStatusBarDarkIcon(activity, dark);
        setMeizuStatusBarDarkIcon(activity, dark);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Setting the light-status-bar flag gives dark icons and clearing it gives light
            // icons; other bits are kept.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * MIUI 的状态栏深色图标开关;其他系统上什么也不做
     */
    public static void setMIUIStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask: passing the flag sets it
            // and passing 0 clears it.
            setExtraFlags.invoke(window, darkIcon ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 魅族 Flyme 的状态栏深色图标开关;其他系统上什么也不做
     */
    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, darkIcon ? value | bit : value & ~bit);
            // The edited field takes effect only once the attributes are set back on the window.
            activity.getWindow().setAttributes(lp);
        } catch (Throwable ignored) {
        }
    }
}
