/*
 * Handles a web-page request to delete a SIP line. The account sent from JS goes to the server's
 * delete endpoint, and on success the local account store removes it too. If that local removal
 * returns a positive id, a second request makes that id the default line before JS gets code 0;
 * otherwise JS gets code 0 at once. A failure in either request reports the server's result code
 * to JS, or -1 when that code is not numeric. The account is kept in a field because the async
 * callbacks read it after doActionInternal has returned.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.callcenter.ISipAccountApi
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.request.modules.callcenter.CallCenterNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 删除线路
 */
class SipAccountDeleteAction :
    BaseWebV2Action<SipAccountInfo>() {
    private var sipAccountInfo: SipAccountInfo? = null
    /**
     * Nullable: when no implementation is found, the local delete is skipped, sipId stays null and
     * the success path calls back with 0.
     */
    private val sipAccountApi: ISipAccountApi? = DubboAdapter.get(ISipAccountApi::class.java)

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
        //获取JS获得的参数
        val webBaseObject: WebBaseObject<SipAccountInfo>? = this.webBaseObject
        // The success callback later reads this field with !!; it is non-null there because a null
        // payload returns early here.
        this.sipAccountInfo = webBaseObject?.data
        if (sipAccountInfo == null) {
            return
        }
        //用户没有登录
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        callCenterNetApi.deleteSipAccount(sipAccountInfo)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean?>>() {
                override fun onSuccess(t: BaseResponse<Boolean?>) {
                    super.onSuccess(t)
                    // Example: a result of 7 leads to setDefaultSipId(7); 0, a negative value or
                    // null (no local API) sends code 0 straight away.
                    val sipId = sipAccountApi?.deleteAccount(sipAccountInfo!!)
                    RemoteLogWrapper.logI("SipSetDefault", "id:$sipId")
                    //返回的id大于0时将其设为默认线路
                    if (sipId!=null&&sipId > 0) {
                        setDefaultSipId(sipId)
                    } else {
                        callBackJs(0, "", "")
                    }
                }

                override fun onFailure(
                    resultCode: String?,
                    message: String?,
                    t: BaseResponse<Boolean?>?,
                    ex: Throwable?
                ) {
                    super.onFailure(resultCode, message, t, ex)
                    // Example: resultCode "500" gives 500, while null or "abc" gives -1.
                    callBackJs(resultCode?.toIntOrNull() ?: -1, message)
                }
            })
    }

    /**
     * Second step of the delete chain; on this path JS gets its reply only here, with code 0 once
     * the default id has been stored or with the failure code.
     */
    fun setDefaultSipId(defaultId: Long) {
        callCenterNetApi.setDefaultSipId(defaultId)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any?>>() {
                override fun onSuccess(t: BaseResponse<Any?>) {
                    super.onSuccess(t)
                    RemoteLogWrapper.logI("SipSetDefaultApiSuc", "$defaultId")
                    callBackJs(0, "", "")
                }

                override fun onFailure(
                    resultCode: String?,
                    message: String?,
                    t: BaseResponse<Any?>?,
                    ex: Throwable?
                ) {
                    super.onFailure(resultCode, message, t, ex)
                    callBackJs(resultCode?.toIntOrNull() ?: -1, message)
                }
            })
    }

    /**
     * The anonymous WTypeReference subclass keeps the full generic type
     * WebBaseObject<SipAccountInfo>, which a plain class literal would lose to erasure.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SipAccountInfo>>() {}.type
    }
}
