/*
 * Shows a notice dialog built from a CallProtectCheckInfo and keeps CallOutAction.isDialogShow
 * true for as long as the dialog is open. The title falls back to a fixed default when blank. A
 * single blue acknowledge button closes the dialog with no further action.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.CallProtectCheckInfo
import kotlin.jvm.internal.Ref

internal class CallProtectNumberDialog(
    private val checkInfo: Ref.ObjectRef<CallProtectCheckInfo>
) : () -> Unit {
    override fun invoke() {
        val currentAct =
            ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                ?: return
        // Set only once a top context exists; the dismiss listener below is the only place in this
        // class that clears it.
        CallOutAction.isDialogShow = true
        val uiAlertDialogRef = Ref.ObjectRef<UIAlertDialog>()
        uiAlertDialogRef.element = UIAlertDialog(currentAct)
        val dialog = uiAlertDialogRef.element!!
        dialog.run {
            title(if (checkInfo.element.title.isNullOrBlank()) "温馨提示" else checkInfo.element.title)
            // This dialog opens without its animation, unlike the call-ability dialogs.
            noAnimation()
            message(checkInfo.element.msg)

            leftButton(UIAlertDialog.ButtonStyle())

            val rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                .apply {
                    txt = "我知道了"
                    onClick = View.OnClickListener {
                        dismiss()
                    }
                }
            rightButton(rightBtn)
            setOnDismissListener {
                // Cleared on every dismissal, including the button's dismiss(), before the dialog
                // context is released.
                CallOutAction.isDialogShow = false
                ForwardDialogSupport.dismissDialogContext(uiAlertDialogRef.element)
            }

            show()
        }
    }
}
