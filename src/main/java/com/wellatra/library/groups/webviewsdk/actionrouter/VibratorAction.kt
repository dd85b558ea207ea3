/*
 * Gives a short vibration when a web page asks, and takes no payload. The call is skipped when the
 * vibrator service is missing or the device has no vibrator.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction

/**
 * H5调用手机震动
 */
class VibratorAction : BaseWebAction<Any>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {

        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.also {
            if (it.hasVibrator()) {
                // The argument is the duration in milliseconds.
                it.vibrate(14)
            }
        }
    }

}
