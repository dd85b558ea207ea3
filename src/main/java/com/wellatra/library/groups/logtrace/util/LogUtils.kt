/*
 * Gates all SDK log output on one shared flag, which debug(Boolean?) sets, and a null argument
 * turns it off.
 */
package com.wellatra.library.groups.logtrace.util

import android.util.Log
import com.wellatra.library.groups.logtrace.TAG

/**
 * SDK 内部日志：debug 打开时输出，force 为 true 时总是输出
 */
object LogUtils {

    @JvmStatic
    var debug: Boolean = false

    @JvmStatic
    fun debug(isDebug: Boolean?) {
        debug = isDebug == true
    }

    @JvmStatic
    @JvmOverloads
    fun d(msg: String?, force: Boolean = false) {
        // A null message is printed as the word null.
        if (debug || force) Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String?, force: Boolean = false) {
        if (debug || force) Log.e(TAG, msg ?: "null")
    }
}
