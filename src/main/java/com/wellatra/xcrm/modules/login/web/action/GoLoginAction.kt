/*
 * Defines a web-view JS action whose payload is parsed as GoLoginOption; invoking it currently has
 * no effect.
 */
package com.wellatra.xcrm.modules.login.web.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.modules.login.web.action.pojo.GoLoginOption

import java.lang.reflect.Type
import java.util.HashMap

/**
 *
 * @Description: js action
 */
class GoLoginAction : BaseWebV2Action<GoLoginOption>() {


    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
    }

    /**
     * Supplies the generic type used to deserialize the incoming WebBaseObject, carrying a
     * nullable GoLoginOption.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<GoLoginOption?>>() {}.type
    }
}
