/*
 * Answers a page's question about where its web view is hosted. It reads a tag stored on the
 * method controller and replies through callBackJs with an InTabOption flag.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.web.R
import com.wellatra.xcrm.modules.web.router.action.pojo.InTabOption

import java.lang.reflect.Type

class CheckTabWebViewAction : BaseWebAction<Any>() {
    override fun getType(): Type =
        object : WTypeReference<WebBaseObject<Any?>>() {}.type

    // Tells the page whether this web view is hosted inside a tab (1) or not (0)
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (webViewMethodController == null) {
            return
        }
        try {
            val tag = webViewMethodController?.getTag(R.id.tag_tab_view_key)
            // Only the exact tag value "/native-check-tab-webview" yields 1. A missing tag or any
            // other value yields 0, and with no controller the page gets no reply at all.
            if (tag?.toString()== "/native-check-tab-webview"){
                callBackJs(0,null, InTabOption(1))
            }else{
                callBackJs(0,null, InTabOption(0))
            }
        }catch (throwable:Throwable){
                // Any throwable raised in the block above is answered with 0 as well.
                callBackJs(0,null, InTabOption(0))
        }
    }
}
