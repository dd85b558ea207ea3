// Stand-in for ByteDance's Hume SDK (com.bytedance.hume.readapk), which reads the sub-channel that
// the ad platform writes into an APK it delivers; no registry serves it. An APK built here carries
// no such channel, so getChannel answers null, as the SDK does for an APK without one.
package com.bytedance.hume.readapk

import android.content.Context

object HumeSDK {

    /**
     * Ignores the context, which the SDK uses to find the installed APK it reads.
     */
    @JvmStatic
    fun getChannel(context: Context?): String? = null
}
