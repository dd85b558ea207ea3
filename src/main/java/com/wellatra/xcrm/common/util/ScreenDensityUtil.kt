/*
 * Forwards to the shared DensityUtil for the status bar height, exposed as static for Java.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.common.util.DensityUtil

object ScreenDensityUtil {

    /** Height of the status bar, in px. */
    @JvmStatic
    fun getBarHeight(): Int = DensityUtil.getStatusBarHeight()
}
