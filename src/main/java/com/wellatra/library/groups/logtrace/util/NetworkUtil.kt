/*
 * Reports the active network's type name in upper case through the older NetworkInfo API, and any
 * exception while doing so yields UNKNOWN.
 */
package com.wellatra.library.groups.logtrace.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /**
     * 当前网络类型：WIFI、MOBILE 等，无网络为 NONE，取不到时为 UNKNOWN
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(): String = try {
        val manager = ApplicationUtil.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // A network that exists but is not connected also counts as NONE.
        if (info == null || !info.isConnected) "NONE" else info.typeName.uppercase()
    } catch (e: Throwable) {
        "UNKNOWN"
    }
}
