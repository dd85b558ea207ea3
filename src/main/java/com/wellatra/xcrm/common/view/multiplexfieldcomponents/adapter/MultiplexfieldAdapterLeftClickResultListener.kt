/*
 * Handles the contact result for request 2020 by parsing the returned webData JSON. Depending on
 * its unionId, it either clears or stores the contact on the adapter and on the group at
 * objectIndex. Both paths re-parse the group infos with the adapter's current flags. Only a
 * contact with a unionId also triggers requestEnterpriseWechatReflectInfo.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter

import android.content.Intent
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.WechatIntroductionInfo

/**
 * 微信联系人回调
 */
class MultiplexfieldAdapterLeftClickResultListener(private val adapter: MultiplexfieldAdapter, private val multiplexfieldInfo: MultiplexfieldInfo) : IActivityEventListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        //选择联系人成功返回
        if (resultCode == WebViewMethodController.RESULT_CODE_SET_DATA && requestCode == 2020) {
            var selectResult = intent?.getStringExtra("webData");
            selectResult?.let {
                var wechatIntroductionInfo = WJSON.parseObject(it, WechatIntroductionInfo::class.java);
                wechatIntroductionInfo?.let {
                    if (it.unionId.isNullOrEmpty()) {
                        adapter.relationId = null
                        // With no objectIndex, the empty case returns here, after clearing
                        // relationId but before any group change or re-parse.
                        val findIndex = multiplexfieldInfo.objectIndex ?: return
                        adapter.multiplexfieldGroupInfos[findIndex].appWeChatUserInfo = null
                        adapter.parseMultiplexfieldGroupInfo(adapter.multiplexfieldGroupInfos, adapter.productListInfos, true, adapter.directSelling, adapter.productEditFlag)
                        return
                    }
                    adapter.relationId = it.unionId
                    // Unlike the empty case, a missing objectIndex here only skips storing the
                    // contact; the re-parse and the request still run.
                    multiplexfieldInfo.objectIndex?.let { findIndex ->
                        adapter.multiplexfieldGroupInfos[findIndex].appWeChatUserInfo = it
                    }
                    adapter.parseMultiplexfieldGroupInfo(adapter.multiplexfieldGroupInfos, adapter.productListInfos, true, adapter.directSelling, adapter.productEditFlag)
                    // The request runs after re-parsing, using the new unionId and the adapter's
                    // stage.
                    adapter.requestEnterpriseWechatReflectInfo(it.unionId, adapter.stage)
                }
            }
        }
    }
}
