/*
 * When a user is signed in, stores the string payload from the web page in local preferences under
 * a key that includes the current user's wid, then calls back to JavaScript with code 0. Without a
 * sign-in it returns without storing anything or calling back.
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
 * 作用：按当前登录用户在本地保存智能小号配置
 */

class CallSetSmartTrumpetConfigAction : BaseWebV2Action<String>(){

    private val sp by lazy {
        BaseSP()
    }

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?,extMap: HashMap<String, Any>) {
        if (!iLoginInfo.hasSignIn()){
            return
        }
        val options = webBaseObject?.data
        // The key is built from the user wid, so a wid of 123 gives "key_local_smart_trumpet_123".
        // A null loginInfo makes the key end in "null".
        sp.store("key_local_smart_trumpet_${iLoginInfo.loginInfo?.userWid}",options)
        callBackJs(0,"","")
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<String>>() {}.type
    }
}
