/*
 * Marks the hosting web view as loaded by storing the string "true" under the tag_load_suc tag on
 * the method controller, and sends nothing back to the page.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.web.R

import java.lang.reflect.Type

class CheckH5SuccessAction : BaseWebAction<Any>() {

    override fun getType(): Type =
        object : WTypeReference<WebBaseObject<Any?>>() {}.type

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // When no controller is attached, the call is skipped silently.
        webViewMethodController?.setTag(R.id.tag_load_suc, "true")
    }
}
