/*
 * Passes a payment request from the page to the pay SDK platform chosen by the payload's name,
 * then turns the platform's listener events into callbacks for the page. Success, cancel and
 * failure each produce exactly one callBackJs.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.pay.interfaces.IPayListener
import com.wellatra.library.groups.pay.platform.Platform
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.PayOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class PayAction : BaseWebAction<PayOption>() {


    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val webBaseObject: WebBaseObject<PayOption>? = getWebBaseObject()
        // A missing payload returns here without any reply to the page.
        val payOption: PayOption = webBaseObject?.getData()?:return
        // createPlatform may return null for a name it does not know. In that case doPay is
        // skipped by the safe call and the page hears nothing.
        val platform: Platform? = PaySDK.getInstance().createPlatform(payOption.name)
        platform?.doPay(payOption.payParam, object : IPayListener {
            override fun onSuccess() {
                // Success passes no code or message, so callBackJs's own defaults apply.
                callBackJs()

            }
            override fun onCancel() {
                // Cancellation always maps to the fixed code -200.
                callBackJs(-200, "用户取消")
            }
            override fun onFailure(errCode: Int, errMsg: String, throwable: Throwable?) {
                // Failures pass the SDK's own code and message through unchanged.
                callBackJs(errCode, errMsg)

            }

        })

    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<PayOption>>() {

        }.getType()
    }

}
