/*
 * Handles a web bridge call that requests READ_PHONE_STATE and READ_CALL_LOG and reports the
 * outcome to JavaScript through callBackJs. A grant reports true and a denial reports false. When
 * a rationale is due, a dialog offering the app settings page is shown on the top activity and
 * false is reported at once, without waiting for the user's choice. getType supplies the generic
 * type used to parse the web payload as WebBaseObject<Any>.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.webviewsdk.actionrouter.base.BaseWebV2Action
import com.wellatra.library.groups.webviewsdk.enity.WebBaseObject
import com.wellatra.library.groups.wjson.WTypeReference
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import java.lang.reflect.Type

class InComingPermissionCheckAction : BaseWebV2Action<Any>() {
    override fun getType(): Type {
        // The anonymous subclass keeps the full generic type, which erasure would otherwise drop.
        return object : WTypeReference<WebBaseObject<Any>>() {}.type
    }

    override fun doActionInternal(context: Context, bundle: Bundle?, extMap: HashMap<String, Any>) {
        checkPhoneStatePermission()
    }

    private fun checkPhoneStatePermission() {
        // The spread operator passes the array as the vararg permission list.
        APermission.instance.checkAndRequestPermissions(*arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG), listener = object : ICheckRequestPermissionsListener {
            override fun onPermissionDenied(refusedPermissions: Array<String>) {
                callBackJs(0, null, false)
            }

            override fun onPermissionGranted(permissions: Array<String>) {
                callBackJs(0, null, true)
            }

            override fun onPermissionShouldRationale(permissions: Array<String>) {
                var topContext = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
                // With no top activity, nothing is shown and callBackJs is never called, so the
                // JavaScript side gets no answer on this path.
                if (topContext == null) {
                    return
                }
                UIAlertDialog(topContext).apply dialog@{
                    this.setCancelable(false)
                    this.setCanceledOnTouchOutside(false)
                    this.message("自动上传录音需要权限哦")
                    leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
                        this.setOnClick(View.OnClickListener {
                            this@dialog.dismiss()
                        })
                    })
                    rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
                        this.setTxt("去设置")
                        this.setOnClick(View.OnClickListener {
                            this@dialog.dismiss()
                            APermission.instance.goToAppDetail()
                        })
                    })

                    // Runs whichever button dismissed the dialog, so the dialog context is
                    // released in both cases.
                    setOnDismissListener {
                        ForwardDialogSupport.dismissDialogContext(this)
                    }
                    show()
                }
                // Reached right after show() returns, so the result is false even if the user
                // later grants the permission from settings.
                callBackJs(0, null, false)
            }
        })

    }
}
