/*
 * Opens the route named by the web request and tells the page how that screen ended. Navigation
 * starts with a fixed request code and a result listener. The page is answered only from inside
 * that listener, after the opened screen finishes.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.modules.web.router.action.pojo.NavigationWithResultOption
import java.lang.reflect.Type

/**
 * [NavigationWithResultAction]
 *
 * @description          带返回值的页面跳转
 */
class NavigationWithResultAction : BaseWebAction<NavigationWithResultOption?>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val data = webBaseObject?.data ?: return
        // A missing payload or route ends the action without navigating and without answering the
        // page.
        val route = data.route ?: return
        WRouter.getInstance().build(route)
            .withRequestCode(REQUEST_CODE)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    val result: MutableMap<String, Any> = HashMap()
                    // The page sees 0 for a cancelled result and -1 for anything else, so
                    // Activity.RESULT_OK and a custom code 5 both become -1. The returned Intent
                    // is not passed on, and this data parameter hides the outer payload variable.
                    result["resultCode"] = if (resultCode == Activity.RESULT_CANCELED) 0 else -1
                    callBackJs(data = result)
                }
            })
            .navigation()
    }

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<NavigationWithResultOption>>() {}.type
    }

    companion object {
        private const val REQUEST_CODE = 1000
    }
}
