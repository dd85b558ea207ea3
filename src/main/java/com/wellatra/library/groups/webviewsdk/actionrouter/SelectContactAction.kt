/*
 * Lets a web page pick contacts from the device. It asks for READ_CONTACTS, and once granted it
 * opens the contact picker on the top activity and sends the chosen contacts back through
 * callBackJs with code 0. A denial reports -1 straight away. When a rationale is needed, a dialog
 * appears that cannot be cancelled: its cancel button reports -1, and its settings button opens
 * the app's detail page without sending any reply.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.pojo.ContactInfo
import com.wellatra.library.groups.common.util.ContactUtil
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebAction
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.webviewsdk.entity.ContactOption
import com.wellatra.library.groups.wjson.WTypeReference
import java.lang.reflect.Type

/**
 * 功能: 选择联系人
 */
class SelectContactAction : BaseWebAction<ContactOption>() {
    /**
     * The ContactOption payload is not read here; the flow depends only on the permission outcome.
     */
    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        APermission.getInstance().checkAndRequestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), object : ICheckRequestPermissionsListener {
            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                //授权被拒绝
                callBackJs(-1, "授权被拒绝")
            }

            override fun onPermissionGranted(permissions: Array<String>) {
                doSelectContact()
            }

            // The dialog needs the top activity; if none is on top, no dialog is shown and the
            // page gets no reply.
            override fun onPermissionShouldRationale(permissions: Array<String>) {
                //权限弹窗提示
                val currentActivity =
                    ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
                if (currentActivity != null) {
                    val builder = AlertDialog.Builder(currentActivity)
                    builder.setMessage("请确认当前应用拥有读取通讯录权限。\n\n请到设置中打开所需权限。")
                    builder.setNegativeButton("取消") { dialog, which ->
                        dialog.dismiss()
                        //授权被拒绝
                        callBackJs(-1, "授权被拒绝")
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    // Leaving for system settings sends no callback, so the page receives no
                    // result from this path.
                    builder.setPositiveButton("设置") { dialog, which ->
                        //跳转到系统权限设置页面
                        APermission.getInstance().goToAppDetail()
                        dialog.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    // Only the two buttons can close the dialog, so back presses and outside
                    // touches cannot skip the -1 reply from the cancel button.
                    builder.setCancelable(false)
                    builder.show()
                }
            }
        })
    }

    private fun doSelectContact() {
        // Uses the top activity rather than the context passed to doActionInternal; if none is on
        // top, the action ends with no reply.
        val currentActivity =
            ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity
                ?: return

        ContactUtil.selectContact(currentActivity, null, object : ContactUtil.IContactListener {
            override fun onContactResult(list: List<ContactInfo>) {
                // An empty selection sends nothing to the page.
                if (list.size > 0) {
                    callBackJs(0, "选择联系人成功", list)
                }
            }

        })
    }

    override fun getType(): Type {
        // Gives the full generic type used to parse the incoming JSON into
        // WebBaseObject<ContactOption>; the anonymous subclass keeps type arguments that erasure
        // would otherwise drop.
        return object : WTypeReference<WebBaseObject<ContactOption?>?>() {}.type
    }
}
