/*
 * Opens the native image preview like PreviewFollowPicAction, but it accepts a missing pos, adds
 * an "edit" flag and returns the result wrapped in a map. The listener for request code 1111 reads
 * the "picList" extra and calls callBackJs with {"urls": list}.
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

class PreviewPicActionNew : BaseWebAction<PreviewPicOption>()  {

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

        val pos = picOptions?.pos
        val picList = picOptions?.picList
        if (picList.isNullOrEmpty()) {
            return
        }

        // A null or out-of-range pos, such as 4 with a list of four pictures, is replaced by 0 in
        // the option, so the route below reads the corrected value.
        if (pos == null || pos > picList.size - 1 || pos < 0) {
            picOptions?.pos = 0
        }

        // An absent isEdit is sent as edit=0.
        val isEdit = picOptions?.isEdit
        WRouter.getInstance().build(
            "/client/pre-image".addRouteParam(
                "pos",
                picOptions?.pos
            )
            .addRouteParam("picList", picOptions?.picList)
            .addRouteParam("edit", isEdit ?: 0)
        ).withRequestCode(1111).withActivityEventListener(object :
            com.wellatra.library.groups.image.interfaces.IActivityEventListener,
            IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Handles only the request code set above and sends nothing when the result has no
                // "picList" list.
                if (requestCode == 1111) {
                    val list = data?.getStringArrayListExtra("picList") ?: return
                    // The page receives an object with the list under "urls", whereas
                    // PreviewFollowPicAction sends the bare list.
                    val resultMap = mutableMapOf<String, Any>()
                    resultMap["urls"] = list
                    callBackJs(data = resultMap)
                }
            }
        }).navigation()
    }

    override fun getType(): Type = object : WTypeReference<WebBaseObject<PreviewPicOption>>() {}.type

}
