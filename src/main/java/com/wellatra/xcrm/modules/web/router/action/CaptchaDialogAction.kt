/*
 * Shows a captcha dialog for the URL the page passes. When the dialog's completion callback runs,
 * the request's own data is echoed back to JavaScript with code 0.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CaptchaOption
import java.lang.reflect.Type

class CaptchaDialogAction : BaseWebAction<CaptchaOption>() {

    /**
     * The web component is fetched once per action instance through DubboAdapter.
     */
    private val iWebComponent = DubboAdapter.get(IWebComponent::class.java)

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val url = webBaseObject?.data?.url
        // A null or empty url ends the action silently, so no dialog opens and no reply is sent.
        if (url.isNullOrEmpty()) {
            return
        }

        iWebComponent.showCaptchaDialog(url) {
            // The reply carries the original option object, not anything produced by the dialog.
            callBackJs(0, null, webBaseObject?.data)
        }
    }

    override fun getType(): Type {
        return object :WTypeReference<WebBaseObject<CaptchaOption>>(){}.type
    }
}
