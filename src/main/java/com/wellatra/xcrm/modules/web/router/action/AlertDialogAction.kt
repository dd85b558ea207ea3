/*
 * Shows a two-button alert built from the page's options and reports back to JavaScript which
 * button was pressed. Each button's text and colors come straight from CRMAlertDialogOption. Both
 * click handlers follow the same order: dismiss the dialog, reply with code 0, then record the
 * click for analytics.
 */
package com.wellatra.xcrm.modules.web.router.action

import android.view.View
import android.content.Context
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.modules.web.router.action.pojo.CRMAlertDialogOption
import java.lang.reflect.Type

class AlertDialogAction : BaseWebAction<CRMAlertDialogOption>() {

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        // Without data no dialog is shown and the page gets no reply.
        val option = webBaseObject?.data ?: return
        val dialog = UIAlertDialog(context)
        dialog.title(option.title)
        dialog.message(option.subTitle)
        dialog.leftButton(UIAlertDialog.ButtonStyle().apply {
            txt = option.leftBtnTxt
            txtColor = option.leftTxtColor
            bgColor = option.leftBgColor
            onClick = View.OnClickListener {
                dialog.dismiss()
                val map = HashMap<String, Any?>()
                // The page tells the buttons apart only by this value, "left" here and "right" in
                // the other handler, so both strings are part of the contract with the page.
                map["action"] = "left"
                callBackJs(0,null,map)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        })

        dialog.rightButton(UIAlertDialog.ButtonStyle().apply {
            txt = option.rightBtnTxt
            txtColor = option.rightTxtColor
            bgColor = option.rightBgColor
            onClick = View.OnClickListener {
                dialog.dismiss()
                val map = HashMap<String, Any?>()
                map["action"] = "right"
                callBackJs(0,null,map)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        })

        dialog.show()
    }

    /**
     * The anonymous subclass keeps the generic argument CRMAlertDialogOption available at runtime
     * so the request data can be parsed into that type.
     */
    override fun getType(): Type {
        return object : WTypeReference<WebBaseObject<CRMAlertDialogOption>>() {
        }.type
    }
}
