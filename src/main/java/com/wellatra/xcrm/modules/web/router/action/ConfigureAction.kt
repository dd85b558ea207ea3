/*
 * Collects app, device and environment settings into a map and hands it to the page in one
 * callBackJs call with code 0. The action reads no input from the page.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Build
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.ChannelUtil

class ConfigureAction : BaseWebAction<Any>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val cacheRoot: String = CommonAppGlobal.CACHE_ROOT
        // Drop the trailing path separator
        val cPath = cacheRoot.substring(0, cacheRoot.length - 1)
        val map: MutableMap<String, Any?> = HashMap()
        map["cachePath"] = cPath
        map["appIdentifier"] = ApplicationWrapper.aInstance.application.packageName
        map["sdCardPath"] = FileUtil.SDCARD
        map["appVersion"] = AppUtils.getVersionName()
        map["systemVersion"] = Build.VERSION.RELEASE
        map["hardware"] = Build.DEVICE
        map["deviceID"] = DeviceIdUtil.get()
        map["deviceName"] = Build.MODEL
        // Sent to the page as gaodeappkey, holding the value AppUtils.getMetaData returns for the
        // key given here.
        map["gaodeappkey"] = AppUtils.getMetaData("com.amap.api.v2.apikey")
        map["channel"] = ChannelUtil.getChannel()
        map["baseurl"] = EnvConfig.get().baseUrl
        // Always sent as false, whatever the environment entry below says.
        map["debugMode"] = false
        map["environment"] = EnvConfig.get().env
        callBackJs(0, null, map)
    }
}
