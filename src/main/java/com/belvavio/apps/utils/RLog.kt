/*
 * Writes error lines to Logcat under the single tag YHApi.
 */
package com.belvavio.apps.utils

import android.util.Log

object RLog {
    private const val TAG = "YHApi"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
