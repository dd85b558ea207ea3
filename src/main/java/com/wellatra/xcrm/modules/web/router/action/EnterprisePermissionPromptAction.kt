/*
 * Lets a web page ask the enterprise API to show its permission prompt dialog, passing along the
 * error code and message the page supplied.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.enterprise.IEnterpriseApi
import com.wellatra.xcrm.modules.web.router.action.pojo.EnterprisePermissionPromptOption

import java.lang.reflect.Type

class EnterprisePermissionPromptAction : BaseWebAction<EnterprisePermissionPromptOption>() {

    /**
     * Held as nullable and called with ?., so if DubboAdapter returns null the action does
     * nothing.
     */
    private var iEnterpriseApi: IEnterpriseApi? = DubboAdapter.get(IEnterpriseApi::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // A call without data shows no dialog.
        val data = webBaseObject?.data ?: return
        iEnterpriseApi?.showPermissionPromptDialog(data.errcode, data.errmsg)
    }

    override fun getType(): Type =
        object : WTypeReference<WebBaseObject<EnterprisePermissionPromptOption>>() {}.type
}
