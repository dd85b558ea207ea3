/*
 * Provides one PhoneSDK that places calls through the top activity's fragment-backed actions after
 * a CALL_PHONE check. It also decides, from a shared and replaceable device-model list, whether a
 * number should go to the system dialer.
 */
package com.wellatra.library.groups.phonesdk

import android.Manifest
import android.app.Activity
import android.os.Build
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import kotlin.jvm.JvmStatic

class PhoneSDK private constructor() {
    /**
     * The JVM initialises the enum once, so a single PhoneSDK is built on first use of INSTANCE.
     */
    private enum class Singleton {
        INSTANCE;

        val phoneSDK = PhoneSDK()

        val instance: PhoneSDK
            get() = phoneSDK
    }


    /**
     * 需要跳系统拨号的设备
     */
    var FILTER_DEVICE_MODELS: List<String> = arrayOf(
        "M2007J17C",  // 红米Note9Pro
        "TEL-AN10",
        "FNE-AN00",
        "Mi 10" // 小米10
    ).toMutableList()

    fun setFilterDevices(modes: List<String>) {
        // An empty list is ignored, so this method never leaves the filter empty.
        if (modes.isNotEmpty()) {
            FILTER_DEVICE_MODELS = modes
        }
    }

    fun needJumpToDial(phoneNumber: String?): Boolean {
        var needJumpToDial = false
        // Entries and the model are compared upper-cased, so "Mi 10" matches the model "Mi 10".
        val modelName = Build.MODEL.uppercase()
        // This is true only for a number starting with "08" on a listed model; for example, null
        // or "0912" gives false on any device.
        needJumpToDial = if (phoneNumber != null && phoneNumber.startsWith("08") && FILTER_DEVICE_MODELS.any { it.uppercase() == modelName }) {
            true
        } else false
        return needJumpToDial
    }


    /**
     * 拨号：默认使用静默拨号，可选：手动模式
     */
    fun callPhone(phoneNumber: String?,  simIndex: Int, phoneListener: IPhoneListener?=null) {
        // Failures come back as false with a code: 402 without CALL_PHONE, 403 with no top
        // activity, and 404 when the activity isn't a FragmentActivity, so the factory returns
        // null.
        if (APermission.instance.hasSelfPermissions(Manifest.permission.CALL_PHONE)) {
            val activity: Activity? =  ApplicationWrapper.getAInstance().getCommonActivityLifecycle().topActivity
            if (null != activity) {
                val actions =  PhoneActionsFactory.create(activity)
                if (null != actions) {
                    actions.callPhone(phoneNumber,simIndex, phoneListener)
                } else {
                    phoneListener?.onCallPhoneResult(false, 404)
                }
            } else {
                phoneListener?.onCallPhoneResult(false, 403)
            }
        } else {
            phoneListener?.onCallPhoneResult(false, 402)
        }
    }

    companion object {
        @JvmStatic
        val instance: PhoneSDK
            get() = PhoneSDK.Singleton.INSTANCE.instance

        var retryCountPhoneState = 20
    }
}
