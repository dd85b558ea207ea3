/*
 * One SDK-level check, exposed as a static method for Java callers, that compares the running API
 * level with Q (29).
 */
package com.wellatra.xcrm.common.view.uiphoto.utils

import android.os.Build

object VersionUtils {
    /** Android 10 (Q) or later: scoped storage, media are read through content URIs. */
    @JvmStatic
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
