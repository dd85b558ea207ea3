/*
 * Contract for a push platform: init, push ID save and get, release, and the report parameter
 * name.
 */
package com.wellatra.library.groups.pushsdk.core.platform

interface IPushPlatform {
    fun init(isRequestPermission: Boolean, isDebug: Boolean)
    fun savePushId(pushId: String?)
    fun getPushId(): String?
    fun release()
    fun getReportParamName(): String
}
