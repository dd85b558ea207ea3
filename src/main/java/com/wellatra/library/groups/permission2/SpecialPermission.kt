/*
 * The special permissions SpecialChecker can test, each checked and requested outside the ordinary
 * runtime permission flow.
 */
package com.wellatra.library.groups.permission2

enum class SpecialPermission {

    /**
     * 开关通知
     */
    NOTIFICATION,

    /**
     * 系统浮窗权限
     */
    SYSTEM_ALERT,

    /**
     * 未知来源，即应用安装权限
     */
    UNKNOWN_APP_SOURCES,

    /**
     * 访问Android目录数据权限
     */
    ANDROID_DATA,

    /**
     * 管理所有文件权限
     */
    MANAGE_APP_ALL_FILES,

}
