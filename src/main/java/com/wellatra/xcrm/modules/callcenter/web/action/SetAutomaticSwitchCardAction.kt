/*
 * Takes the mode from the web page's option, sets it as the automatic card-switch mode on the
 * YHApiUtil singleton, then calls back with code 0. A missing data object or a null mode returns
 * with no callback. Unlike the getter action, no sign-in check is made here.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.SetAutomaticSwitchCardOption
import com.belvavio.apps.manager.YHApiUtil

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 作用：设置 自动切卡模式
 */

class SetAutomaticSwitchCardAction : BaseWebV2Action<SetAutomaticSwitchCardOption>(){

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    )
    {
        webBaseObject?.data?.let {
            it.mode?.let { mode ->
                ASdk.getInstance().log("执行 自动切卡mode：${WJSON.toJSONString(mode)}")
                YHApiUtil.getInstance().setAutomaticSwitch(mode)
                // The value is read back after the set, so the log shows what the singleton holds
                // rather than what was requested.
                ASdk.getInstance().log("执行之后 自动切卡mode: ${YHApiUtil.getInstance().automaticSwitch}")
                callBackJs(0,"","")
            }
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SetAutomaticSwitchCardOption>>() {}.type
    }
}
