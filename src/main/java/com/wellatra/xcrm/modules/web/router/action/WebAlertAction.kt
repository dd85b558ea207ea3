/*
 * Opens a WebAlertOptionDialogFragment that loads the URL from the page's payload at the height
 * the payload gives. Nothing opens unless both values are present.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.web.dialog.WebAlertOptionDialogFragment
import com.wellatra.xcrm.modules.web.router.action.pojo.WebAlertOption
import java.lang.reflect.Type
import java.util.HashMap

/**
 * h5弹窗
 */
class WebAlertAction : BaseWebV2Action<WebAlertOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = webBaseObject?.data ?: return
        val url = option.url
        val height = option.height
        // Example: url "" or height null makes the method return without showing anything.
        if (url.isNullOrEmpty() || height == null) return
        // Called statically without the passed context, so the dialog fragment must find its own
        // host.
        WebAlertOptionDialogFragment.showNow(url, height)
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<WebAlertOption>>() {}.type
    }
}
