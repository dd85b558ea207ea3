/*
 * Sends the web page the route paths of open activities, in stack-list order. doActionInternal
 * filters the lifecycle tracker's activity list down to those not finishing (or destroyed), reads
 * each one's "wrouterRoutePath" intent extra and passes the list to callBackJs; getType supplies
 * the type used to parse the request.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 获取当前路由栈信息
 */
class RouteStackAction : BaseWebAction<Any>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val routeList = ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
            .filter{
                // isDestroyed 仅在 API 17 及以上可用
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    !it.isFinishing && !it.isDestroyed
                }else{
                    !it.isFinishing
                }
            }
            .map {
                // Activities opened without this extra give null here and are dropped by
                // filterNotNull, so the list can be shorter than the stack.
                it.intent?.getStringExtra("wrouterRoutePath")
            }
            .filterNotNull()

        callBackJs(data = routeList)
    }

    override fun getType(): Type = object : WTypeReference<WebBaseObject<Any>>(){}.type
}
