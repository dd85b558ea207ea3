/*
 * Shows a blacklist warning dialog for a call-ability result and reports the check failure through
 * CallOutAction before showing it. Title and message come from the CallAbilityInfo in the ref. The
 * only action is a blue acknowledge button that closes the dialog and, for one dotType, records a
 * statistics tap.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import android.view.View
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.CallAbilityInfo
import com.wellatra.xcrm.model.call.CallState
import kotlin.jvm.internal.Ref

internal class CallAbilityBlacklistWarningDialog(
    private val callAbilityInfo: Ref.ObjectRef<CallAbilityInfo>,
    private val callOutAction: CallOutAction
) : () -> Unit {
    override fun invoke() {
        // Without a top context nothing is reported or shown.
        val currentAct =
            ApplicationWrapper.aInstance.commonActivityLifecycle.topContext
                ?: return

        val uiAlertDialogRef = Ref.ObjectRef<UIAlertDialog>()
        uiAlertDialogRef.element = UIAlertDialog(currentAct)
        // Set before the report below so that it carries this info's failure text; here the dialog
        // object is created before the report, not after it.
        CallState.CODE_CHECK_ABILITY_FAIL.message = callAbilityInfo.element.callFailedMessage
        callOutAction.sendCallOutFailSocket(CallState.CODE_CHECK_ABILITY_FAIL)

        val dialog = uiAlertDialogRef.element!!
        dialog.run {
            title(if (callAbilityInfo.element.hardPhoneLockTitle.isNullOrBlank()) "温馨提示" else callAbilityInfo.element.hardPhoneLockTitle)
            message(callAbilityInfo.element.callFailedMessage)

            // The left button gets a default ButtonStyle with no text or handler set here.
            leftButton(UIAlertDialog.ButtonStyle())

            // Text and handler are applied to the clone() result rather than to
            // BUTTON_STYLE_BLUE_BG itself.
            val rightBtn = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
                .apply {
                    txt = "我知道了"
                    onClick = View.OnClickListener {
                        dismiss()
                        // Only dotType 1, read at click time, logs the tap; any other value just
                        // dismisses.
                        if (callAbilityInfo.element.dotType == 1) {
                            StatisticsUtil.tap(
                                null,
                                "blacklistwarning",
                                "done_blacklistwarning"
                            )
                        }
                    }
                }
            rightButton(rightBtn)

            setOnDismissListener {
                ForwardDialogSupport.dismissDialogContext(uiAlertDialogRef.element)
            }

            show()
        }
    }
}
