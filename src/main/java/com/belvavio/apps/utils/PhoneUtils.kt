/*
 * Lists the phone accounts that can place calls. Gives null when the telecom service is missing or
 * when the call throws SecurityException for lack of the phone-state permission.
 */
package com.belvavio.apps.utils

import android.content.Context
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

object PhoneUtils {
    /**
     * 可以拨打电话的卡(账户); 没有读取电话状态的权限时为null
     */
    @JvmStatic
    fun getPhoneAccountHandle(): List<PhoneAccountHandle>? {
        val telecomManager = Utils.getApplication().getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        return try {
            telecomManager?.callCapablePhoneAccounts
        } catch (e: SecurityException) {
            null
        }
    }
}
