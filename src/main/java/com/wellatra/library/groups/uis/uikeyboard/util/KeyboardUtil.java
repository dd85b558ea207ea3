/*
 * Shows and hides the soft keyboard through InputMethodManager and tracks it from layout passes.
 * attach registers a global layout listener on the activity's content view. On each pass the
 * listener compares the window's visible frame with the root view's height, saves each new
 * keyboard height, sizes an optional panel to it and reports changes between shown and hidden;
 * detach removes that listener. getKeyboardHeight reads the saved height, so a panel can match the
 * keyboard before the keyboard has been shown.
 */
package com.wellatra.library.groups.uis.uikeyboard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘: 显示/隐藏，以及监听界面上软键盘的弹出与收起 (由窗口可见区域的变化判断)，并记住软键盘高度
 */
public class KeyboardUtil {

    /**
     * Private preferences file and key where the last measured keyboard height is kept.
     */
    private static final String SP_NAME = "uis_keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";

    public static void showKeyboard(View view) {
        // The input method serves the focused view, so focus is requested before showing.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token, so any attached view in the window can close the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 最近一次量到的软键盘高度，还没量过时为 250dp
     */
    public static int getKeyboardHeight(Context context) {
        // 250dp converted to pixels for this device, used until a height has been saved.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, def);
    }

    private static void saveKeyboardHeight(Context context, int height) {
        // apply writes in the background without blocking the layout pass.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
    }

    /**
     * 开始监听 activity 的软键盘
     *
     * @param panel    软键盘弹出时高度设为软键盘高度的面板，可为空
     * @param listener 软键盘弹出/收起时回调，可为空
     * @return 监听器，交给 {@link #detach} 解除
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity, final View panel,
                                                               final OnKeyboardShowingListener listener) {
        // All measurements come from the content view and its root view.
        final View contentView = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // State kept per listener; lastShowing starts false, so the first callback comes only
            // when the keyboard appears.
            private boolean lastShowing;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = contentView.getRootView().getHeight();
                // The part of the root view below the visible frame: a 2400px root with a visible
                // bottom of 1500 gives 900, above 600, so the keyboard counts as shown and 900 is
                // saved; a 130px navigation bar stays under 600 and does not count.
                int keyboardHeight = screenHeight - rect.bottom;
                // 可见区域比整屏矮四分之一以上才算软键盘弹出 (导航栏等不算)
                boolean showing = screenHeight > 0 && keyboardHeight > screenHeight / 4;
                // Saves the height and resizes the panel only when the height changes, not on
                // every layout pass.
                if (showing && keyboardHeight != lastHeight) {
                    lastHeight = keyboardHeight;
                    saveKeyboardHeight(activity, keyboardHeight);
                    if (panel != null) {
                        ViewGroup.LayoutParams lp = panel.getLayoutParams();
                        // A panel without layout params is left as it is, and an unchanged height
                        // skips the relayout.
                        if (lp != null && lp.height != keyboardHeight) {
                            lp.height = keyboardHeight;
                            panel.requestLayout();
                        }
                    }
                }
                // The listener hears only changes between shown and hidden.
                if (showing != lastShowing) {
                    lastShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        // Stays registered until detach receives this same instance.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) return;
        // Looks up the content view again, so detach must be given the same activity that was
        // passed to attach.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }
}
