/*
 * Opens a URL from a router call in an external app. doAction hands the bundle to dealUrl, which
 * parses its "param" string into a JSON object and reads "url", then gotoSystemWeb fires a VIEW
 * intent. Each step stops silently on a null bundle, an unparseable param, or a missing or empty
 * url.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import java.util.HashMap

class WebSystemAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {

        if (bundle == null) {
            return
        }
        dealUrl(bundle)
    }

    private fun dealUrl(bundle: Bundle) {
        val paramsStr = bundle.getString("param")
        //解析url以及参数
        val wJsonObject = RouteParamUtil.parseWJSONObject(paramsStr) ?: return
        // A url that is present but not a string becomes "" here, so the check below drops it.
        val url = wJsonObject.get("url") as? String ?: ""
        if (url.isEmpty()) {
            return
        }
        gotoSystemWeb(url)
    }

    /**
     * 在系统浏览器中打开
     */
    private fun gotoSystemWeb(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = uri
        // NEW_TASK is needed because the intent is started from the application, not from an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ApplicationWrapper.aInstance.application.startActivity(intent)
    }


}
