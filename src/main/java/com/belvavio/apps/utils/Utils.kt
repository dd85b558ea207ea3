/*
 * getApplication throws until init has stored an Application, because the property is lateinit.
 */
package com.belvavio.apps.utils

import android.app.Application

/**
 * SDK 的 Application, 由 YHApiUtil.init / ApiUtil.init 设置
 */
object Utils {
    @JvmStatic
    lateinit var mApplication: Application

    @JvmStatic
    fun init(application: Application) {
        mApplication = application
    }

    @JvmStatic
    fun getApplication(): Application = mApplication
}
