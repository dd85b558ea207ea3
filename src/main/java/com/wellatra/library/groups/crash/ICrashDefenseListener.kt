package com.wellatra.library.groups.crash

/**
 * 统一错误上报
 */
interface ICrashDefenseListener {
    /**
     * 在发生异常时触发
     * @param e 异常栈
     */
    fun uncaughtException(e: Throwable?) {}
}
