/*
 * Forwards log messages to the LogTraceSdk singleton, with each method tagging its message as one
 * LogType: CODE, HTTP, EXP or TRACK. @JvmStatic lets Java callers use these methods as statics.
 */
package com.wellatra.xcrm.common.util

import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.logtrace.LogType

/**
 * 项目中使用引入logtrace的 适配 层
 */
object LogTraceWrapper {

    @JvmStatic
    fun logCode(tag: String?, log: String) {
        LogTraceSdk.getInstance().send(LogType.CODE, tag, log)
    }

    @JvmStatic
    fun logNet(tag: String?, log: String) {
        LogTraceSdk.getInstance().send(LogType.HTTP, tag, log)
    }

    @JvmStatic
    fun logExc(tag: String?, log: String) {
        LogTraceSdk.getInstance().send(LogType.EXP, tag, log)
    }

    @JvmStatic
    fun logTrack(tag: String?, log: String) {
        LogTraceSdk.getInstance().send(LogType.TRACK, tag, log)
    }

    @JvmStatic
    fun commonParams(map: HashMap<String, String>) {
        LogTraceSdk.getInstance().sendCommonParams(map)
    }
}
