/*
 * Reacts to the outcome of a permission request for calling. Denial and grant both finish the
 * prepare activity first. A grant then converts the action's parameters to a WJSONObject and, if
 * that works, prepares and runs a CallOutActionCallPhoneAction with it. When a rationale is due,
 * it instead opens a non-cancelable dialog on the top activity that offers to open the app's
 * detail settings.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.permission2.APermission
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.plugin.prepare.PrepareContext
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog

class CallOutActionSuccessCallback(private val action: CallOutAction) : ICheckRequestPermissionsListener {

    override fun onPermissionDenied(refusedPermissions: Array<out String>) {
        action.finishPrepareAc()

    }

    override fun onPermissionGranted(permissions: Array<out String>) {
        action.finishPrepareAc()
        // The round trip through a JSON string turns paramObj into a WJSONObject. Any exception is
        // printed and treated as no object.
        val pObj = try {
            WJSON.parseWJSONObject(WJSON.toJSONString(action.paramObj))
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
        // Without a parsed object no call is placed, and the prepare activity is already finished,
        // so the flow simply ends.
        if (pObj == null) {
            return
        }
        PrepareContext.prepare(block = CallOutActionCallPhoneAction(action, pObj))
    }

    override fun onPermissionShouldRationale(permissions: Array<out String>) {
        ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity?.run {
            val alertDialog = UIAlertDialog(this)
            alertDialog.apply {
                // Back press and outside touches are both disabled, so the user can close the
                // dialog only through its two buttons.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                message("\u6253\u7535\u8bdd\u9700\u8981\u60a8\u6388\u6743\u54e6\uff1f")
                var btnStyle = UIAlertDialog.BUTTON_STYLE_GREY_BG.clone()
                btnStyle.setOnClick{
                    dismiss()
                }
                leftButton(btnStyle)

                btnStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                btnStyle.txt = "\u53bb\u8bbe\u7f6e"
                btnStyle.setOnClick{
                    dismiss()
                    // The dialog is dismissed before goToAppDetail is called, so the dismiss
                    // listener still releases its context.
                    APermission.getInstance().goToAppDetail()
                  }
                rightButton(btnStyle).setOnDismissListener {

                    ForwardDialogSupport.dismissDialogContext(alertDialog)
                }
            }
            alertDialog.show()

        }
    }


}
