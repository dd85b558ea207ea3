/*
 * Contract for starting the call-center client, reconnecting it and logging out, with the kind of
 * logout chosen through a default argument.
 */
package com.wellatra.xcrm.dubbo.modules.callcenter

/**
 * 云话（呼叫中心SDK）接口
 */
interface ICallCenterApi {

    fun init()

    fun reConnect()

    /**
     * The default matches CallCenterSDK.logout, so a plain logout() is an off-work logout.
     */
    fun logout(isNeedOffWork: Boolean = true)
}
