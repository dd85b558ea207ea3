/*
 * Foreground and background states, each with a numeric code and a Chinese label.
 */
package com.wellatra.library.groups.common.rxbus.appstatus

enum class AppStatus(var code: Int, var desc: String) {

    FOREGROUND(0, "前台"), BACKGROUND(1, "后台")
}
