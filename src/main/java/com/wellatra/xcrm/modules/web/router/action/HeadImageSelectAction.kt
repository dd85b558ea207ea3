/*
 * Shows a list dialog built from buttons the web page sends, and returns the type of the tapped
 * button to the page.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.ListDialogButtonInfo
import com.wellatra.xcrm.modules.web.router.action.pojo.ListDialogOption
import java.lang.reflect.Type

class HeadImageSelectAction: BaseWebAction<ListDialogOption>() {
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val option = webBaseObject?.data
        // With no data or an empty button list no dialog is shown, and the page never gets a
        // callback.
        if (option != null && !option.buttons.isNullOrEmpty()) {
            // Each button object is stored as its menu item's target so the click handler can read
            // it back.
            val options = option.buttons!!.map { v -> SelectMenuInfo(v.title, v) }
            val dialog = UIOptionListDialog.createDefaultDialog(context, options)
            dialog.setOnItemClickListener(object : UIOptionListDialog.OnItemClickListener {
                override fun onItemClick(pos: Int, menuInfo: SelectMenuInfo) {
                    val r: ListDialogButtonInfo = menuInfo.target as ListDialogButtonInfo
                    var hashMap = HashMap<String, Any?>()
                    hashMap.put("type", r.type)
                    // Only the tapped button's type goes back, under the key "type"; closing the
                    // dialog without a tap sends nothing.
                    callBackJs(data = hashMap)
                }
            })
            dialog.show()
        }
    }

    override fun getType(): Type {
        // Keeps the WebBaseObject<ListDialogOption> generic type at runtime so the request can be
        // parsed.
        return object : WTypeReference<WebBaseObject<ListDialogOption>>() {}.type
    }
}
