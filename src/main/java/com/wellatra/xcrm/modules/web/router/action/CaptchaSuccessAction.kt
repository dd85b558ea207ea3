/*
 * Handles a web page's report that a captcha was passed. The ticket sent with the call is cached
 * through the web component under its url, and then an event is posted so the captcha dialog can
 * be closed.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.event.CaptchaDialogDismissEvent
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.CaptchaTicketInfo

import java.lang.reflect.Type

class CaptchaSuccessAction : BaseWebAction<CaptchaTicketInfo>() {

    private lateinit var iWebComponent: IWebComponent

    init {
        iWebComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CaptchaTicketInfo>>() {}.getType()
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val ticketInfo = webBaseObject?.data
        ticketInfo?.url?.let {
            iWebComponent.cacheCaptchaTicket(it, ticketInfo)
        }
        // Posted even when the call carried no data or no url, so the dismiss signal never depends
        // on a ticket being cached.
        RxBus.getInstance().post(CaptchaDialogDismissEvent())
    }
}
