/*
 * Opens the file preview route for a param that holds a name and a url. It does so once
 * SystemPermission's check for PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE runs its success
 * callback, which passes both values on in a new Bundle.
 */
package com.wellatra.xcrm.common.route.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.permission.PermissionConfig
import com.wellatra.xcrm.common.permission.SystemPermission

import java.util.HashMap

class PreviewFileAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val jsonObject = bundle?.getString("param")
        if (jsonObject.isNullOrBlank()) return

        val wjsonObject = WJSON.parseWJSONObject(jsonObject)
        val fileName = wjsonObject?.getString("name")
        val fileUrl = wjsonObject?.getString("url")

        // The name must contain non-space text, but the url only needs to be non-empty, so a url
        // made of spaces still passes.
        if (!fileName.isNullOrBlank() && !fileUrl.isNullOrEmpty()) {
            SystemPermission.instance.check(
                PermissionConfig.SCENE_FOLLOW_RECORD_READ_FILE,
                {
                    val bundlePreFile = Bundle()
                    bundlePreFile.putString("fileUrl", fileUrl)
                    bundlePreFile.putString("fileName", fileName)

                    // This path equals RoutePath.Common.PRE_FILE; the keys fileUrl and fileName go
                    // in a plain Bundle, not in a param JSON.
                    WRouter.instance.build("/common/prefile")
                        .withBundle(bundlePreFile)
                        .navigation()
                },
                null
            )
        }

    }

}
