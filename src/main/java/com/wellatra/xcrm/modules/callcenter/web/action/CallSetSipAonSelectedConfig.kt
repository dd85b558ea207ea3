/*
 * Stores the string the web page sends for the SIP selection under a per-user key in BaseSP
 * storage, after the sign-in check. It then acknowledges with code 0, so it follows the same
 * save-and-acknowledge flow as the cloud communication action.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

import java.lang.reflect.Type
import java.util.HashMap

/**
 *@Description 设置 CallSetSipAonSelectedConfig
 */
class CallSetSipAonSelectedConfig : BaseWebV2Action<String>() {

    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Storage helper built lazily on the first signed-in call.
     */
    private val sp by lazy {
        BaseSP()
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()) {
            return
        }

        val data = getWebBaseObject()?.data
        val user = iLoginInfo.loginInfo
        // The key ends in the user's wid, or "null" when there is no login info. Each call
        // overwrites the earlier value, including with null when the payload has no data.
        sp.store("key_local_sip_${user?.userWid}", data)
        callBackJs(0, "", "")
    }

    /**
     * Payload type is WebBaseObject<String>, so the page must send its selection as a plain
     * string.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<String>>() {}.type
    }

    fun regitster(){
    }
}
