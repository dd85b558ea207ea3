package com.wellatra.xcrm.dubbo.modules.message

/**
 * Push service; pushIdLog is a String, not a nullable value.
 */
interface IMessageApi {
    fun initPush()

    fun releasePush()

    val pushIdLog: String
}
