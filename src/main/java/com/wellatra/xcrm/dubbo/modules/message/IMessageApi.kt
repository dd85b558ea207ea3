package com.wellatra.xcrm.dubbo.modules.message

/**
 * Push service; getPushIdLog returns a String, not a nullable value.
 */
interface IMessageApi {
    fun initPush()

    fun releasePush()

    fun getPushIdLog(): String
}
