/*
 * Wraps Android's InputMethodManager to show, hide or toggle the soft keyboard, either for the
 * Activity's focused view or for a given view. Each method fetches the manager from the Activity's
 * system services on every call and keeps no state, so the methods can be called in any order.
 */
package com.wellatra.library.groups.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>功能描述：输入法相关方法
 */
public class InputMethodUtil {

    /**
     * <p>描述：为当前获得焦点的控件显示输入法。</p>
     */
    public static void showSoftInput(Activity context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(context.getCurrentFocus(), 0);
    }

    /**
     * <p>描述：强制显示输入法。</p>
     */
    public static void showSoftInput(final Activity context, View et) {
        // A null view returns at once, so neither the show request nor the toggle below is issued.
        if (et == null) return;
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        // The toggle is not tied to the view passed in: it acts on the manager as a whole, with
        // SHOW_FORCED as its show flag and HIDE_IMPLICIT_ONLY as its hide flag.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * <p>描述：强制隐藏输入法。</p>
     */
    public static void hiddenSoftInput(Activity context, View et) {
        // A view not attached to a window has no token, so there is nothing to hide from. The view
        // itself must be non-null here, unlike in showSoftInput(Activity, View).
        if (et.getWindowToken() == null) {
            return;
        }
        try {
            // Any exception from the manager is printed and swallowed, not passed to the caller.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>描述：强制隐藏输入法</p>
     */
    public static void hiddenSoftInput(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so both it and its token are
        // checked before hiding.
        if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * <p>描述：显示或隐藏输入法键盘。</p>
     */
    public static void showOrHiddenSoftInput(Activity context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
