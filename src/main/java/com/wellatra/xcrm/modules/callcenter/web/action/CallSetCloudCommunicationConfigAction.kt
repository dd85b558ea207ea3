/*
 * Saves the cloud communication setting string sent by the web page under a per-user key in BaseSP
 * storage, once the sign-in check passes. It then acknowledges the page with code 0.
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
 *@Description 设置 云通信设置
 */
class CallSetCloudCommunicationConfigAction : BaseWebV2Action<String>() {

    private lateinit var iLoginInfo: ILoginInfo

    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * Storage helper created on first use, so signed-out calls never build it.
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
        // The key ends in the user's wid; with no login info the template writes "null" (for
        // example "key_local_cloud_null"). A missing payload is stored as null, and each call
        // overwrites the previous value for that key.
        sp.store("key_local_cloud_${user?.userWid}", data)
        // Acknowledges only after the store call has returned.
        callBackJs(0, "", "")
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<String>>() {}.type
    }
}
