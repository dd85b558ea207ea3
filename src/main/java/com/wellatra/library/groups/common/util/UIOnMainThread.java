/*
 * Runs work on the main thread through one Handler bound to the main Looper when the class loads.
 */
package com.wellatra.library.groups.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
@SuppressWarnings("unused")
public class UIOnMainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 已在主线程时立即执行,否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            // Runs synchronously on the caller's stack, before runOnUiThread returns.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        postDelayed(runnable, (long) delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance; a runnable already run
        // directly cannot be cancelled.
        HANDLER.removeCallbacks(runnable);
    }
}
