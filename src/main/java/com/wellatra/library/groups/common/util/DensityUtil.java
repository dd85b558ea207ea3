/*
 * Converts between dp, sp and pixels and reads screen sizes and system bar heights, always from
 * the Application's Resources rather than any Activity's. The navigation bar flag is shared static
 * state. It stays false until initNavigationBarExist has been called and the window has applied
 * insets. isNavigationBarExist and getScreenHeightRealOfNavigationBar read whatever the last inset
 * pass stored.
 */
package com.wellatra.library.groups.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.wellatra.library.groups.common.ApplicationWrapper;

/**
 * 尺寸换算与屏幕信息 (取 Application 的 Resources)
 */
@SuppressWarnings("unused")
public class DensityUtil {

    /**
     * {@link #initNavigationBarExist} 得到结果时回调
     */
    public interface OnNavigationBarListener {
        void onNavigationBarExist(boolean exist);
    }

    /**
     * Written by the inset listener and read by any caller; false before the first inset pass.
     */
    private static boolean navigationBarExist = false;

    private static Resources res() {
        return ApplicationWrapper.getAInstance().getApplication().getResources();
    }

    private static float density() {
        return res().getDisplayMetrics().density;
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp is 27.5 and
        // becomes 28.
        return (int) (dpValue * density() + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int dpTopx(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dpTopx(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    public static int px2dp(int pxValue) {
        return px2dp((float) pxValue);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font scale, so sp results change with the system text
        // size setting.
        return (int) (spValue * res().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float pxValue) {
        return (int) (pxValue / res().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return res().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用可用高度 (不含导航栏)
     */
    public static int getScreenHeight() {
        return res().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕物理高度 (含状态栏和导航栏)
     */
    public static int getScreenHeightReal() {
        Context context = ApplicationWrapper.getAInstance().getApplication();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager this falls back to getScreenHeight.
        if (wm == null) return getScreenHeight();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 屏幕物理高度减去显示着的导航栏高度
     */
    public static int getScreenHeightRealOfNavigationBar() {
        // Before initNavigationBarExist has reported, nothing is subtracted.
        return getScreenHeightReal() - (navigationBarExist ? getNavigationBarHeight() : 0);
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    public static boolean isNavigationBarExist() {
        return navigationBarExist;
    }

    /**
     * 按 activity 窗口的底部系统栏 inset 判断导航栏是否显示,结果存下供 {@link #isNavigationBarExist()} 使用
     */
    public static void initNavigationBarExist(Activity activity, OnNavigationBarListener listener) {
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            // Any bottom system-window inset counts as a shown navigation bar. The listener runs
            // on every inset pass, so the flag and callback follow later changes too.
            navigationBarExist = insets.getSystemWindowInsetBottom() > 0;
            if (listener != null) listener.onNavigationBarExist(navigationBarExist);
            // Handing on to the default handling keeps the decor view's own inset processing, such
            // as fitsSystemWindows padding.
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
        // Asks for a new inset pass, so the listener runs even if insets were already applied.
        ViewCompat.requestApplyInsets(decorView);
    }

    private static int getSystemDimen(String name) {
        Resources resources = res();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing system dimension reads as 0
        // pixels.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
