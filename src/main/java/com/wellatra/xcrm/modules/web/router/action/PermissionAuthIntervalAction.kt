/*
 * Sends the permission auth interval from IMainApi back to the web page unchanged. The request
 * payload is not read, so any data the page sends is ignored.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.xcrm.dubbo.modules.main.IMainApi

/**
 * [PermissionAuthIntervalAction]
 *
 * @description          获取权限限制时间（权限生效时间间隔）
 */
class PermissionAuthIntervalAction : BaseWebAction<Any?>() {
    // App主工程接口
    private val iMainApi = DubboAdapter.get(IMainApi::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        callBackJs(data = iMainApi.getPermissionAuthInterval())
    }
}
