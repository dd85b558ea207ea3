/*
 * Debug-gated logcat wrapper whose debug check runs on every call rather than being cached.
 */
package com.wellatra.remote.log.utils;

import android.util.Log;

import com.wellatra.remote.log.RemoteLog;

/**
 * The SDK's own logcat output, only while RemoteLog is in debug.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (RemoteLog.getInstance().isDebug()) {
            Log.i(tag, msg);
        }
    }
}
