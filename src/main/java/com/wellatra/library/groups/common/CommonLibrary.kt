package com.wellatra.library.groups.common

import android.app.Application

import com.wellatra.library.groups.common.util.ActiveRecordUtil
import com.wellatra.library.groups.common.util.CacheUtil
import com.wellatra.library.groups.common.util.L

import kotlin.jvm.JvmStatic

object CommonLibrary {

    /**
     * Returns true if this library has already been initialized, false
     * otherwise.
     *
     * @return Returns true if this library has already been initialized.
     */
    @JvmStatic
    fun isInited(): Boolean = ApplicationWrapper.getAInstance().isInited

    @JvmStatic
    fun init(application: Application, isDebug:Boolean = false) {
        // Must run first: later steps may read the Application through the wrapper.
        ApplicationWrapper.getAInstance().init(application)
        // Runs on every call even though the wrapper ignores repeat inits, so calling init twice
        // starts recording again.
        ActiveRecordUtil.start() // 开始记录用户行为
        CacheUtil.clearCacheTemp() // 启动清除缓存
        L.init(isDebug)
    }
}
