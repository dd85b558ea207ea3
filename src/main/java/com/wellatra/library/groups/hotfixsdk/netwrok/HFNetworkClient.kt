/*
 * Fetches package info for the current hotfix environment over one shared CommonClient. The single
 * instance is built on first use of instance. At that point it reads HotfixSDK's baseUrl, isDebug
 * and channel and captures the app and device headers, so later changes to those settings do not
 * reach it. Only environment is read again on each getPackageInfo call, through getChannelId.
 */
package com.wellatra.library.groups.hotfixsdk.netwrok

import android.os.Build
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.hotfixsdk.HotfixSDK
import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import kotlin.LazyThreadSafetyMode

class HFNetworkClient private constructor(){

    /**
     * Read once, and the builder in the init block below sees this value because property
     * initializers run first.
     */
    private val baseUrl = HotfixSDK.instance.baseUrl

    private val headMap = HashMap<String,String>()
    private var commonClient : CommonClient

    init {
        val client = NetworkClient.Builder()
                .baseUrl(baseUrl)
                .gzip(false)
                .debug(HotfixSDK.instance.isDebug)
                .build()
        commonClient = CommonClient(client,null)

        headMap["appIdentifier"] = ApplicationWrapper.aInstance.application.packageName
        headMap["application"] = "Android"
        headMap["appVersion"] = AppUtils.getVersionName()
        // Names whichever activity is on top when the client is built, or empty if none. It is not
        // refreshed for later requests.
        headMap["pageName"] = ApplicationWrapper.aInstance.commonActivityLifecycle.getTopActivity()?.javaClass?.simpleName ?: ""
        headMap["hardware"] = Build.DEVICE//硬件名
        headMap["deviceId"] = DeviceIdUtil.get() //设备唯一ID
        headMap["channel"] = HotfixSDK.instance.channel
    }

    /**
     * Re-evaluated on every request. For example, "dev" gives "109", while "release" and any
     * unknown name give an empty string.
     */
    private fun getChannelId() : String =
            when (HotfixSDK.instance.environment) {
                "pl" -> "112"
                "release" -> ""
                "qa" -> "104"
                "dev" -> "109"
                else ->""
    }


    fun getPackageInfo(subscriberV2: ResponseSubscriberV2<BaseResponse<Any?>>){
        val channelId = getChannelId()
        // An empty channelId drops the query entirely: "qa" yields
        // /channelPackage/appPackage?channelId=104 and "release" yields
        // /channelPackage/appPackage.
        var url = if (channelId.isNotEmpty()) "/channelPackage/appPackage?channelId=$channelId"
                    else "/channelPackage/appPackage"
        // The same headMap instance is sent on every request. The body is an empty JSON object:
        // Retrofit refuses a null @Body.
        commonClient.post(url,headMap,HashMap<String,Any>()).subscribe(subscriberV2)
    }

    companion object {
        /**
         * The client snapshots HotfixSDK settings here, so configure them before this first
         * access.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HFNetworkClient()
        }
    }
}
