/*
 * Posts tasks to the main looper's queue. They run later, even when dispatch itself is called on
 * the main thread.
 */
package com.talsazo.sipphonelibrary;

import android.os.Handler;
import android.os.Looper;

/**
 * 类介绍：把任务交给主线程执行
 */
public class UIThreadDispatcher {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable runnable) {
        sHandler.post(runnable);
    }
}
