/*
 * For a signed-in user, reads the automatic card-switch mode from the YHApiUtil singleton, logs it
 * through ASdk and returns it to the web page with code 0. Any Throwable from the read or the
 * callback is caught. It is then sent to the remote log with the class names of the activities in
 * the lifecycle stack, and the page gets no callback.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.belvavio.apps.manager.YHApiUtil

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 作用：获取 自动切卡模式
 */

class GetAutomaticSwitchCardAction : BaseWebV2Action<Int>() {

    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    )
    {
        if (!iLoginInfo.hasSignIn()){
            return
        }
        try {
            val mode = YHApiUtil.getInstance().automaticSwitch
            ASdk.getInstance().log("获取 自动切卡mode: $mode")
            callBackJs(0,null,mode)
        }catch (e: Throwable){
            val stringBuilder = StringBuilder()
            // Joins the activity class names with a trailing dash, so two activities A and B give
            // "A-B-".
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList.forEach { i ->
                stringBuilder.append(i.componentName.className).append("-")
            }
            RemoteLogWrapper.logI("AsdkError","${e.message} $stringBuilder")
        }

    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<Int>>() {}.type
    }


}
