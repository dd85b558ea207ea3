/*
 * Opens the soft keyboard on whichever activity is currently on top when the web page asks for it.
 * The page sends no data, so the payload type is a WebBaseObject of Any.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.InputMethodUtil
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

class KeyboardAction : BaseWebAction<Any>() {


    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {

        // Nothing happens when no activity is tracked as topmost, and the page never gets a
        // callback from this action.
        ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity?.also { InputMethodUtil.showSoftInput(it) ;}
    }

    override fun getType(): Type {
        // The anonymous subclass keeps the full generic type, which erasure would otherwise drop.
        return object : WTypeReference<WebBaseObject<Any>>() {}.getType()

    }
}
