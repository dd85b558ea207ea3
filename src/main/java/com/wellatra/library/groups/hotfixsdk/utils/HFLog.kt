/*
 * Writes logs under one fixed tag only while isDebug is set, and d also forwards every message to
 * logListener even when isDebug is false.
 */
package com.wellatra.library.groups.hotfixsdk.utils

import android.util.Log

object HFLog {
    var isDebug = true
    private const val TAG: String = "HotfixSDK.Tinker"

    fun e(msg: String) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    fun d(msg: String) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
        logListener?.invoke(TAG, msg)
    }

    fun v(msg: String) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    var logListener: ((tag: String, msg: String) -> Unit)? = null
}
