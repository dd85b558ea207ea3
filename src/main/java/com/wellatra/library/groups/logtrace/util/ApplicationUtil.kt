/*
 * Holds the Application given to init so other utilities can reach it; getApp throws if init has
 * not run.
 */
package com.wellatra.library.groups.logtrace.util

import android.app.Application

object ApplicationUtil {
    private var application: Application? = null

    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application) {
        ApplicationUtil.application = application
    }

    /**
     * 获取当前Application
     */
    @JvmStatic
    fun getApp(): Application {
        return application!!
    }
}
