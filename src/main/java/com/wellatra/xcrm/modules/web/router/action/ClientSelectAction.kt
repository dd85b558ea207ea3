/*
 * Opens the native client picker for a web page and returns the picked items to it. The page's
 * ClientSelectOption is adjusted in place and passed as route parameters to /client/select, and
 * the screen is started for a result. The anonymous listener receives that result and calls back
 * to the page with either one item or the whole list, depending on the selection limit.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.modules.web.router.action.pojo.ClientSelectOption

import java.lang.reflect.Type

class ClientSelectAction : BaseWebAction<ClientSelectOption>() {

    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<ClientSelectOption>>() {}.getType()
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        webBaseObject?.let { webObj ->
            webObj.data?.let { option ->
                option.pageType = 2
                // Without a limit from the page, the picker is single-select. For example, a null
                // maxSelectCount becomes 1, and the result is later returned as a single item
                // rather than a list.
                if (option.maxSelectCount == null) {
                    option.maxSelectCount = 1
                }
                option.associationStageSearchName = option.placeholder
                WRouter.getInstance()
                    .build(RoutePath.withParam("/client/select", option))
                    .withRequestCode(2021)
                    .withActivityEventListener(object : IActivityEventListener {
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // Results with other request codes, cancelled picks, and an empty or
                            // missing itemInfoList produce no callback, so the page is left
                            // without an answer.
                            if (requestCode == 2021 && resultCode == Activity.RESULT_OK) {
                                val itemList = data?.getSerializableExtra("itemInfoList") as? ArrayList<*>
                                if (itemList != null && itemList.size > 0) {
                                    // Single selection returns the item itself instead of a list
                                    if (option.maxSelectCount == null || option.maxSelectCount != 1) {
                                        callBackJs(0, null, itemList)
                                    } else {
                                        callBackJs(0, null, itemList[0])
                                    }

                                }
                            }
                        }
                    })
                    .navigation()
            }
        }

    }
}
