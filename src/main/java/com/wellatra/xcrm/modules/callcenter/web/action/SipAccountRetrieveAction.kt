/*
 * Fetches the user's SIP line list from the server and returns it to the web page, with each
 * line's online state taken from the local account store. The local accounts are put in a map
 * keyed by id, and each server entry with a matching id takes the local online value. A missing or
 * empty server list is returned as is and also clears every local account. A failure logs the
 * code, message and exception and reports the numeric code, or -1, to JS.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.SIpAccountListInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 获取SIP账号列表
 */
class SipAccountRetrieveAction : BaseWebV2Action<SipAccountInfo>() {
    private val sipAccountApi: ISipAccountApi? =
        DubboAdapter.get(ISipAccountApi::class.java)
    private lateinit var iLoginInfo: ILoginInfo
    private lateinit var callCenterNetApi: CallCenterNetApi

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        callCenterNetApi = NetRepositoryAdapter.create(CallCenterNetApi::class.java, this)
    }

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        //用户没有登录
        if (!iLoginInfo.hasSignIn()) {
            // Signed-out users get no callback; the request is never sent.
            return
        }
        callCenterNetApi.retrieveSipAccount()
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<SIpAccountListInfo>>() {
                override fun onSuccess(t: BaseResponse<SIpAccountListInfo>) {
                    super.onSuccess(t)
                    RemoteLogWrapper.logI(
                        "SipRetrieveApiSuc",
                        WJSON.toJSONString(t.data)
                    )
                    // Null or empty list: JS gets that list first, then the local store is cleared
                    // so it holds no lines the server no longer has.
                    if (t.data.list.isNullOrEmpty()) {
                        callBackJs(data = t.data.list)
                        sipAccountApi?.deleteAllAccount()
                        return
                    }
                    // Defaults to empty, so a null local result or a parse exception leaves every
                    // server entry unchanged.
                    var serverSipInfoList: List<SipAccountInfo> = emptyList()
                    try {
                        val serverSipInfo = sipAccountApi?.retrieveAccount()
                        RemoteLogWrapper.logI("SipRetrieveServer", serverSipInfo)
                        // The local store's answer is logged and then read as JSON text holding a
                        // list of SipAccountInfo.
                        serverSipInfoList = WJSON.parseObject(
                            serverSipInfo,
                            object : WTypeReference<List<SipAccountInfo>>() {}
                        )
                    } catch (e: Exception) {
                        //解析失败时按空列表处理
                    }
                    // Keyed by id; if two local entries share an id, the later one wins.
                    val serverSipInfoMap = ArrayMap<Long, SipAccountInfo>()
                    for (sipItem in serverSipInfoList) {
                        serverSipInfoMap[sipItem.id] = sipItem
                    }
                    val newSipAccountList = mutableListOf<SipAccountInfo>()
                    // Keeps the server's order and entries. Example: server [1, 2] and local [2
                    // online=true] give [1 unchanged, 2 online=true].
                    for (sipData in t.data.list!!) {
                        if (serverSipInfoMap.containsKey(sipData.id)) {
                            val sipAccountInfo = serverSipInfoMap[sipData.id]
                            // On a match the local value is copied even when it is null, so it
                            // overwrites the server's value.
                            sipData.online = sipAccountInfo?.online
                        }
                        newSipAccountList.add(sipData)
                    }
                    callBackJs(data = newSipAccountList)
                }

                override fun onFailure(
                    resultCode: String?,
                    message: String?,
                    t: BaseResponse<SIpAccountListInfo>?,
                    ex: Throwable?
                ) {
                    super.onFailure(resultCode, message, t, ex)
                    RemoteLogWrapper.logI(
                        "SipRetrieveApiFail",
                        "code:$resultCode ,message:${message},throwable:${ex?.message}"
                    )
                    // Same mapping as the delete action: a numeric code is passed through,
                    // anything else becomes -1.
                    callBackJs(resultCode?.toIntOrNull() ?: -1, message)
                }
            })
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SipAccountInfo>>() {}.type
    }
}
