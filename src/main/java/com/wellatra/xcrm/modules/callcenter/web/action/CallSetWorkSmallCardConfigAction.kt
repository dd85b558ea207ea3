/*
 * Checks the secondary-card limits sent by the web page and rejects a daily limit above 40 or a
 * half-hour limit above 7 with a centered toast. Valid info goes to the YHApiUtil singleton's
 * setMultiNumberConfig, with ASdk logs written before and after the call. The page gets a success
 * callback only when the listener reports code 0. A nonzero code shows its message as a toast and
 * sends no callback.
 */
package com.wellatra.xcrm.modules.callcenter.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import com.wellatra.xcrm.modules.callcenter.web.action.pojo.WorkSmallCardInfoOption
import com.belvavio.apps.api.ApiInterface
import com.belvavio.apps.entity.ApiException
import com.belvavio.apps.manager.YHApiUtil

import java.lang.reflect.Type
import java.util.HashMap

/**
 * 作用：设置副卡配置（当日外呼上限、半小时上限）
 */

class CallSetWorkSmallCardConfigAction : BaseWebV2Action<WorkSmallCardInfoOption>() {

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    )
    {
        // If the data or its info is missing, the action ends silently with no toast and no
        // callback.
        webBaseObject?.data?.let {option->
            option.info?.let { info ->
                if (info.limitDay > 40) {
                    ToastUtil.showCenter("当日外呼上限（最大值为40")
                    return
                }
                if (info.halfHour > 7) {
                    ToastUtil.showCenter("半小时上限（最大值为7）")
                    return
                }
                ASdk.getInstance().log("执行插入副卡配置：${WJSON.toJSONString(info)}")

                YHApiUtil.getInstance().setMultiNumberConfig(info, object : ApiInterface.OnSetListener{
                    override fun onResume(apiException: ApiException) {
                        ASdk.getInstance().log("执行插入副卡结果: ${apiException.code}  ${apiException.message}")
                        if (apiException.code != 0){
                            ToastUtil.showCenter(apiException.message)
                        }else{
                            callBackJs(0, "", "")
                        }
                    }
                })
                // This log runs as soon as setMultiNumberConfig returns, not from inside the
                // listener.
                ASdk.getInstance().log("最新副卡配置：${WJSON.toJSONString(YHApiUtil.getInstance().multiNumberConfig)}")
            }
        }


    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<WorkSmallCardInfoOption>>() {}.type
    }
}
