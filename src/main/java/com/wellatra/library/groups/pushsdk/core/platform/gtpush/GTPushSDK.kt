/*
 * Plugs the GeTui push client into the shared BasePushPlatform contract. init starts the client,
 * either directly or after asking for storage and phone-state permissions, and then turns its push
 * channel on. The client ID that GeTui later delivers is saved by GeTuiIntentService under this
 * class. getReportParamName and getSaveKey supply the keys under which that ID is reported and
 * stored.
 */
package com.wellatra.library.groups.pushsdk.core.platform.gtpush

import android.Manifest
import com.igexin.b.a.c.b
import com.igexin.sdk.PushManager
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.pushsdk.core.platform.BasePushPlatform

/**
 * 个推平台
 */
class GTPushSDK : BasePushPlatform() {

    /**
     * When isRequestPermission is true, PushManager.initialize runs only from a permission
     * listener callback, so it may run after turnOnPush below has already been called. When it is
     * false, initialize runs synchronously before turnOnPush.
     */
    override fun init(isRequestPermission: Boolean, isDebug: Boolean) {
        b.a = isDebug
        setDebug(isDebug)

        val application = ApplicationWrapper.aInstance.application
        if(isRequestPermission) {
            requestPushPermission()
        }else{
            PushManager.getInstance().initialize(application)
        }
        // 打开个推渠道推送
        PushManager.getInstance().turnOnPush(application)
    }

    /**
     * 获取推送给服务器的参数的key
     */
    override fun getReportParamName(): String {
        return "pushid"
    }

    /**
     * Initializes GeTui in each of the three listener outcomes. A refusal or a rationale prompt
     * only adds a log line and never stops the SDK from starting.
     */
    private fun requestPushPermission(){
        APermission.instance.checkAndRequestPermissions(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                listener = object:ICheckRequestPermissionsListener{
                    override fun onPermissionGranted(permissions: Array<String>) {
                        PushManager.getInstance().initialize(ApplicationWrapper.aInstance.application)
                    }
                    override fun onPermissionDenied(refusedPermissions: Array<String>) {
                        PushSDK.instance.log(this, " We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work")
                        PushManager.getInstance().initialize(ApplicationWrapper.aInstance.application)
                    }

                    override fun onPermissionShouldRationale(permissions: Array<String>) {
                        PushSDK.instance.log(this," We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work")
                        PushManager.getInstance().initialize(ApplicationWrapper.aInstance.application)
                    }
                }  )
    }

    override fun getSaveKey(): String {
        return "getuiPushID"
    }

    /**
     * Nothing is shut down here, whereas XiaoMiSDK.release unregisters from its service.
     */
    override fun release() {
    }
}
