/*
 * Contract for SIP calling accounts: create and update answer through a callback, while delete and
 * retrieve return directly, as a Long and a String.
 */
package com.wellatra.xcrm.dubbo.modules.callcenter

import com.wellatra.xcrm.model.call.SipAccountInfo

/**
 * SIP外呼账号接口；回调参数为 (id, state, message, info)
 */
interface ISipAccountApi {

    fun createAccount(sipAccountInfo: SipAccountInfo, callback: (Long, Int, String, String) -> Unit)

    fun deleteAccount(sipAccountInfo: SipAccountInfo): Long

    fun updateAccount(sipAccountInfo: SipAccountInfo, callback: (Long, Int, String, String) -> Unit)

    fun retrieveAccount(): String

    fun deleteAllAccount()
}
