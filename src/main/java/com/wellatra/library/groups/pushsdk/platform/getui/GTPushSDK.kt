/*
 * Adapts the Getui SDK to BasePushPlatform. In debug mode, init first routes Getui's debug log
 * into PushSDK.log. It then either initialises PushManager at once or asks for storage and
 * phone-state permissions and initialises from the permission callback. Push is turned on at the
 * end in both paths. The ID is reported under the parameter name pushid.
 */
package com.wellatra.library.groups.pushsdk.platform.getui

import com.igexin.sdk.PushManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.core.platform.BasePushPlatform

/**
 * Description:个推
 */
class GTPushSDK : BasePushPlatform() {

    override fun init(isRequestPermission: Boolean, isDebug: Boolean) {
        this.isDebug = isDebug
        val application = ApplicationWrapper.getAInstance().application
        if (isDebug) {
            // Null or empty log messages are dropped before reaching PushSDK.log.
            PushManager.getInstance()
                .setDebugLogger(application) { msg: String? ->
                    if (msg != null && msg.isNotEmpty()) PushSDK.getInstance().log(msg)
                }
        }
        // In the permission path, initialize moves into the callback, which may run after
        // turnOnPush below has already been called.
        if (isRequestPermission) {
            requestPushPermission()
        } else {
            PushManager.getInstance().initialize(application)
        }
        // 开启个推
        PushManager.getInstance().turnOnPush(application)
    }

    /**
     * Granted, denied and rationale outcomes all end in initialize; denied and rationale only log
     * a warning first.
     */
    private fun requestPushPermission() {
        APermission.getInstance().checkAndRequestPermissions(
            *arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"),
            listener = object : ICheckRequestPermissionsListener {
                override fun onPermissionGranted(permissions: Array<String>) {
                    PushManager.getInstance().initialize(ApplicationWrapper.getAInstance().application)
                }

                override fun onPermissionDenied(refusedPermissions: Array<String>) {
                    PushSDK.getInstance()
                        .log(
                            this,
                            " We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work"
                        )
                    PushManager.getInstance().initialize(ApplicationWrapper.getAInstance().application)
                }

                override fun onPermissionShouldRationale(permissions: Array<String>) {
                    PushSDK.getInstance()
                        .log(
                            this,
                            " We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work"
                        )
                    PushManager.getInstance().initialize(ApplicationWrapper.getAInstance().application)
                }
            })
    }

    override fun release() {}
    /**
     * Parameter name under which this platform's push ID is reported.
     */
    override fun getReportParamName() = "pushid"
    override val saveKey: String
        get() = "getuiPushID"
}
