/*
 * Binds an external contact to an existing client. The route bundle is parsed into
 * BindExternalParam, and a web import page is then opened under a fresh random dataKey. When that
 * page returns with the set-data result code, the JSON in its webData extra is parsed into
 * WechatIntroductionInfo. The contact's unionId is sent to relationsave together with the param's
 * stage and id. On success a RefreshPageDetailEvent for that id is posted on RxBus, and each step
 * stops quietly when its input is missing.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.model.client.BindExternalParam
import com.wellatra.xcrm.model.client.WechatIntroductionInfo
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.util.UUID

/**
 * 绑定外部的客资，如：微信名片的客资
 */
class BindExternalAction : IWRouterAction {
    private lateinit var iClientNetApi: IClientNetApi
    /**
     * Checked together with the web page's set-data result code, so results from other requests or
     * with any other result code are ignored.
     */
    private val REQUEST_CODE = 3111

    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        toImportPage(context, bundle, extMap)
    }

    private fun toImportPage(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // If the bundle does not parse, no page opens; the parsed param is captured by the result
        // listener and used only after the page returns.
        val paramObj = RouteParamUtil.parseRouteParam(
            bundle,
            BindExternalParam::class.java
        ) ?: return
        WRouter.getInstance()
            .build(
                "/h5/client/import-client"
                    .addRouteParam("dataKey", UUID.randomUUID().toString())
            )
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && requestCode == REQUEST_CODE) {
                        if (data != null) {
                            // The page result arrives as a JSON string; a missing extra, or a
                            // parse that yields null, ends the flow without any network request.
                            val str = data.getStringExtra("webData")
                            if (str != null) {
                                val wechatIntroductionInfo =
                                    WJSON.parseObject(str, WechatIntroductionInfo::class.java)
                                if (wechatIntroductionInfo != null) {
                                    doBind(wechatIntroductionInfo, paramObj)
                                }
                            }
                        }
                    }
                }
            })
            .navigation()
    }

    /**
     * Nested checks require a non-empty unionId, stage and id, and if any of them is null or empty
     * no request is made; the unionId goes into the local named openId and is sent in that
     * position.
     */
    private fun doBind(wechatIntroductionInfo: WechatIntroductionInfo, paramObj: BindExternalParam) {
        val openId = wechatIntroductionInfo.unionId
        if (!openId.isNullOrEmpty()) {
            val stage = paramObj.stage
            if (!stage.isNullOrEmpty()) {
                val id = paramObj.id
                if (!id.isNullOrEmpty()) {
                    iClientNetApi.relationsave(id, stage, openId)
                        .subscribe(object :
                            NetworkResponseSubscriber<com.wellatra.library.groups.rxnetwork.pojo.BaseResponse<Boolean>>() {
                            override fun onSuccess(t: com.wellatra.library.groups.rxnetwork.pojo.BaseResponse<Boolean>) {
                                super.onSuccess(t)
                                // onSuccess is the only override here, so the detail refresh for
                                // the bound id is posted only after a successful save and nothing
                                // is posted on failure.
                                RxBus.getInstance().post(RefreshPageDetailEvent(paramObj.id))
                            }
                        })
                }
            }
        }
    }


}
