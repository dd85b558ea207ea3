/*
 * Handles the detail action for a call record's audio player. Clicking detail fetches the
 * "client-config" config asynchronously and reads a route template from it. The template is filled
 * with the login pid, this record's callId and the userWid, then navigated to. Web links open in
 * the in-app web page; anything else is treated as a router path.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.impl

import android.util.Log
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.interfaces.ApolloCallback
import com.wellatra.library.groups.apollosdk.network.ApolloConfig
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.audioplayview.IAudioPlay
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import java.util.MissingFormatArgumentException

class CallRecordAudioPlayImpl(val detailHistoryInfo: DetailHistoryInfo) : IAudioPlay {

    private lateinit var iLoginInfo: ILoginInfo

    init {
        // Login info is looked up once here and read later when the route is built.
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    override fun onClickDetail(): Boolean {
        ApolloSDK.INSTANCE.getConfig("client-config", object : ApolloCallback {
            override fun onSuccess(apolloConfig: ApolloConfig?) {
                apolloConfig?.let {
                    val url = it.getString("ai-call-detail-url")
                    navigationPage(url)
                }
            }
        })
        // Returns before the config arrives. Navigation happens only in the callback, and is
        // skipped for a null config or a blank url.
        return true
    }

    private fun navigationPage(route: String?) {
        if (route.isNullOrBlank()) return

        // The configured route is a template filled with pid, callId and userWid
        val finalRoute = try {
            // Absent login fields are passed as null, which formats as the text "null".
            String.format(route, iLoginInfo.loginInfo?.pid?.toString(), detailHistoryInfo.callId, iLoginInfo.loginInfo?.userWid?.toString())
        } catch (e: MissingFormatArgumentException) {
            e.printStackTrace()
            // If the template needs more than three arguments, it is used unformatted.
            route
        }

        Log.d("TAG", "navigationPage: $route")
        Log.d("TAG", "navigationPage: $finalRoute")
        // Any "https" link also starts with "http", so the first check covers both.
        if(finalRoute.startsWith("http") || finalRoute.startsWith("https")){
          WRouter.getInstance().build(
              "/webhttp/index"
                  .addRouteParam("title","通话记录详情")
                  .addRouteParam("url", finalRoute)
          ).navigation()
        }else{
          WRouter.getInstance().build(finalRoute).navigation()
        }
    }

    override fun getDetailTitle(): String {

        // Label shown for the detail action.
        return "查看详情"
    }
}
