/*
 * Opens a URL sent by the web page in an external app, using an ACTION_VIEW intent with the
 * browsable category. A null request or an empty url does nothing. Any failure to start the
 * activity, such as no app able to handle the URL, is swallowed, so the page gets no error back.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.SystemWebViewOption
import com.wellatra.library.groups.wjson.WTypeReference

import java.lang.reflect.Type

class GoSystemWebViewAction : BaseWebAction<SystemWebViewOption>() {


    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val data = webBaseObject?.data ?: return
        if (!data.url.isNullOrEmpty()){
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse((data.url))
                // Needed because the activity is started from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ApplicationWrapper.aInstance.application.startActivity(intent)
            } catch (ignore: Throwable){}
        }
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<SystemWebViewOption>>() {}.type
    }
}
