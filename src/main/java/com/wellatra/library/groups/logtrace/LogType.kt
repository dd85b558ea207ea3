package com.wellatra.library.groups.logtrace

/**
 * The constructor argument is not kept as a property, so only the ordinal is reachable from code.
 */
enum class LogType(value: Int) {
    /** 代码算日志 **/
    CODE(0),
    /** 网络请求类日志 **/
    HTTP(1),
    /** 埋点日志 **/
    TRACK(2),
    /** 实验日志 **/
    EXP(3),
    /** AppInfo **/
    APP_INFO(4)
}
