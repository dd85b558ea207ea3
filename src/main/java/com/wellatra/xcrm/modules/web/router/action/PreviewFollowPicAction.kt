/*
 * Opens the native image preview for a list of pictures sent by the web page and returns the
 * resulting list to the page. The pos and picList route parameters select the starting picture.
 * The activity result for request code 1111 carries a "picList" string list, which callBackJs
 * sends back unchanged.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.modules.web.router.action.pojo.PreviewPicOption
import java.lang.reflect.Type
import java.util.HashMap

class PreviewFollowPicAction : BaseWebAction<PreviewPicOption>()  {

    override fun doActionInternal(
        context: Context,
        bundle: Bundle?,
        extMap: HashMap<String, Any>
    ) {
        previewPic(context)
    }

    private fun previewPic(context: Context) {
        val baseObject = this.webBaseObject ?: return
        val picOptions: PreviewPicOption? = baseObject.data
        // A missing pos ends the action, whereas an out-of-range one is reset below.
        if (picOptions?.pos == null) {
            return
        }

        val picList = picOptions?.picList
        if (picList.isNullOrEmpty()) {
            return
        }

        // With three pictures, pos 5 or -1 becomes 0 and pos 2 stays; the value is written back
        // into the option before it is added to the route.
        if (picOptions.pos!! > picList.size - 1 || picOptions.pos!! < 0) {
            picOptions.pos = 0
        }

        WRouter.getInstance().build(
                "/client/pre-image".addRouteParam(
                    "pos",
                    picOptions.pos
                ).addRouteParam( "picList", picOptions.picList)
            ).withRequestCode(1111).withActivityEventListener(object :
            com.wellatra.library.groups.image.interfaces.IActivityEventListener,
            IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Only results tagged with the request code set above are handled; without data or
                // a "picList" extra, nothing is sent back.
                if (requestCode == 1111) {
                    val backUrls = data?.getStringArrayListExtra("picList") ?: return
                    callBackJs(data = backUrls)
                }
            }
        }).navigation()
    }

    override fun getType(): Type = object : WTypeReference<WebBaseObject<PreviewPicOption>>() {}.type

}
