package com.wellatra.library.groups.crash

/**
 * Both methods have empty defaults, so implementers override only what they need.
 */
interface ILogListener {
    /**
     * 日志
     * @param tag 标签
     * @param msg 日志信息
     */
    fun log(tag: String, msg: String) {}
}
