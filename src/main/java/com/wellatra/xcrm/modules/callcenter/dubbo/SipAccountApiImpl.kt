/*
 * Implements the SIP account interface by delegating account create, delete, update, retrieve and
 * delete-all calls to the LinPhoneSDK singleton. Create and update report registration results
 * through an IRegisterListener, and those results are reposted through UIOnMainThread before they
 * reach the caller's callback.
 */
package com.wellatra.xcrm.modules.callcenter.dubbo

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.modules.callcenter.linphone.LinPhoneSDK
import com.wellatra.xcrm.modules.callcenter.linphone.utils.IRegisterListener

/**
 *
 * @description  SIP外呼Api层实现
 */
class SipAccountApiImpl : ISipAccountApi {
    override fun createAccount(sipAccountInfo: SipAccountInfo, callback: (Long, Int, String, String) -> Unit) {
        LinPhoneSDK.instance.createAccount(sipAccountInfo, object : IRegisterListener {
            override fun onResult(id: Long, state: Int, message: String, info: String) {
                // Posting with a zero delay queues the callback through UIOnMainThread instead of
                // calling it directly on the listener's thread.
                UIOnMainThread.postDelayed({ callback(id, state, message, info) }, 0)
            }
        })
    }

    /**
     * Returns the SDK's result synchronously, with no callback.
     */
    override fun deleteAccount(sipAccountInfo: SipAccountInfo): Long {
        return LinPhoneSDK.instance.deleteAccount(sipAccountInfo)
    }

    override fun updateAccount(sipAccountInfo: SipAccountInfo, callback: (Long, Int, String, String) -> Unit) {
        LinPhoneSDK.instance.updateAccount(sipAccountInfo, object : IRegisterListener {
            override fun onResult(id: Long, state: Int, message: String, info: String) {
                UIOnMainThread.postDelayed({ callback(id, state, message, info) }, 0)
            }
        })
    }

    override fun retrieveAccount(): String {
        return LinPhoneSDK.instance.retrieveAccount()
    }

    override fun deleteAllAccount() {
        LinPhoneSDK.instance.deleteAllAccount()
    }
}
