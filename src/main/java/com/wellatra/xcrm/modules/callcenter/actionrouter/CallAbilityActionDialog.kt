/*
 * Shows a dialog for a failed call-ability check, built from the CallAbilityInfo held in the ref.
 * Before the dialog appears, it reports the failure through CallOutAction. Each button takes its
 * style, text and action type from the info's leftBtn or rightBtn. A click dismisses the dialog
 * and passes the info and that button's type to CallOutAction.dialogBtnClick.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.call.CallState
import kotlin.jvm.internal.Ref

internal class CallAbilityActionDialog(
    private val callAbilityInfo: Ref.ObjectRef<CallAbilityInfo>,
    private val callOutAction: CallOutAction
) : () -> Unit {
    override fun invoke() {
        // With no top context the method returns at once, so neither the failure report nor the
        // dialog goes out.
        val currentAct =
            ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                ?: return

        // The text is written onto the shared failure state first, so the report sent on the next
        // line carries this info's failure message.
        CallState.CODE_CHECK_ABILITY_FAIL.message = callAbilityInfo.element.callFailedMessage
        callOutAction.sendCallOutFailSocket(CallState.CODE_CHECK_ABILITY_FAIL)

        val uiAlertDialogRef = Ref.ObjectRef<UIAlertDialog>()
        uiAlertDialogRef.element = UIAlertDialog(currentAct)
        val dialog = uiAlertDialogRef.element!!
        dialog.run {
            // A null or blank lock title falls back to the fixed default title.
            title(if (callAbilityInfo.element.hardPhoneLockTitle.isNullOrBlank()) "温馨提示" else callAbilityInfo.element.hardPhoneLockTitle)
            message(callAbilityInfo.element.callFailedMessage)

            // A missing leftBtn passes null style, text and type through. callAbilityInfo.element
            // is read again at click time, so the click sees whatever the ref holds then.
            leftButton(callOutAction.getBtnStyle(callAbilityInfo.element.leftBtn?.style).apply {
                txt = callAbilityInfo.element.leftBtn?.title
                onClick = View.OnClickListener {
                    dismiss()
                    callOutAction.dialogBtnClick(
                        callAbilityInfo.element,
                        callAbilityInfo.element.leftBtn?.type
                    )
                }
            })

            rightButton(callOutAction.getBtnStyle(callAbilityInfo.element.rightBtn?.style).apply {
                txt = callAbilityInfo.element.rightBtn?.title
                onClick = View.OnClickListener {
                    dismiss()
                    callOutAction.dialogBtnClick(
                        callAbilityInfo.element,
                        callAbilityInfo.element.rightBtn?.type
                    )
                }
            })

            // Reads the ref so that on dismissal this same dialog is handed to
            // ForwardDialogSupport to release its context.
            setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(uiAlertDialogRef.element)
            }

            show()
        }
    }
}
