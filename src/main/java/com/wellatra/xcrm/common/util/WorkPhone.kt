/*
 * Decides once, through check, whether any active device admin is the device owner, and caches the
 * answer for isWorkPhone.
 */
package com.wellatra.xcrm.common.util

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.wellatra.library.groups.common.ApplicationWrapper

/**
 * 工作手机: a company-managed phone, i.e. one whose device owner is some app (its management
 * client). Such a phone may hide its call log from other apps, so a call without a call-log entry
 * is still recorded there.
 */
object WorkPhone {

    /** Null until [check] has run. */
    private var workPhone: Boolean? = null

    @JvmStatic
    fun isWorkPhone(): Boolean? = workPhone

    @JvmStatic
    fun check() {
        workPhone = try {
            val context = ApplicationWrapper.getAInstance().application
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            // A null DevicePolicyManager or admin list means no admins and therefore false. Any
            // exception also caches false rather than leaving the value null.
            dpm?.activeAdmins.orEmpty().any { dpm?.isDeviceOwnerApp(it.packageName) == true }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
