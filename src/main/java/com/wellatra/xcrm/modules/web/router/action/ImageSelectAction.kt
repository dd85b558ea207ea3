/*
 * Opens the image selector route with the page's parameters and returns the chosen images to the
 * page when that screen finishes with a result.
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
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.uiphoto.entry.ImageResponseInfo
import com.wellatra.xcrm.common.view.uiphoto.entry.ImageSelectorRouterParam
import java.lang.reflect.Type

class ImageSelectAction: BaseWebAction<ImageSelectorRouterParam>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Without parsed data nothing is opened and no callback is sent.
        val param = webBaseObject?.data?:return
        // Request code 2000 is set here and checked again in onActivityResult, so only the result
        // of this launch is handled.
        WRouter.getInstance().build(RoutePath.withParam("/common/imageselect", param))
                .withRequestCode(2000)
                .withActivityEventListener(object :IActivityEventListener{
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // A cancelled or otherwise non-OK result sends nothing back to the page.
                        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
                            var list = data?.getSerializableExtra("select_result")
                            // The safe cast leaves list null when the extra is missing or not an
                            // ArrayList, yet the page still receives a response object.
                            callBackJs(data = ImageResponseInfo().apply { this.list = list as? ArrayList<ImageSelectorRouterParam.ImageInfo>   })
                        }
                    }
                })
                .navigation()
    }

    override fun getType(): Type {
        // Keeps the WebBaseObject<ImageSelectorRouterParam> generic type at runtime so the request
        // can be parsed.
        return object:WTypeReference<WebBaseObject<ImageSelectorRouterParam>>(){}.type
    }

}
