/*
 * Hides the soft keyboard and the panel below it together. It finds the Activity behind the
 * panel's context, hides the keyboard from that Activity's focused view and clears the focus, then
 * sets the panel GONE.
 */
package com.wellatra.library.groups.uis.uikeyboard.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 软键盘与其下方面板 (表情、更多等) 的切换
 */
public class KPSwitchConflictUtil {

    /**
     * 收起软键盘并隐藏面板
     */
    public static void hidePanelAndKeyboard(View panelLayout) {
        Activity activity = findActivity(panelLayout.getContext());
        View focusView = activity != null ? activity.getCurrentFocus() : null;
        // Without a focused view, only the panel is hidden.
        if (focusView != null) {
            KeyboardUtil.hideKeyboard(focusView);
            focusView.clearFocus();
        }
        panelLayout.setVisibility(View.GONE);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity appears; an
        // application context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
