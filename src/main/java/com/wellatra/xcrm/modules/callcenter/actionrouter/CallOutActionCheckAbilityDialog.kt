package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.model.call.CallForbiddenRuleCheckInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.call.CallState
import com.wellatra.xcrm.modules.callcenter.sdk2.CallBatchSDk

/**
 * Shows the response's title and message when the call-out ability check fails.
 */
class CallOutActionCheckAbilityDialog constructor(private val t: BaseResponse<CallForbiddenRuleCheckInfo>, private val action: CallOutAction) : () -> Unit {
    override fun invoke() {
        // With no top context the method returns before the failure is reported over the socket.
        val ctx = ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext ?: return
        val dialog = UIAlertDialog(ctx)
        // CODE_CHECK_ABILITY_FAIL is a shared value, so setting its message here changes it for
        // every other user of that state.
        val failCallState = CallState.CODE_CHECK_ABILITY_FAIL
        failCallState.message = t.data.message
        // The failure is reported as soon as the dialog is built, not when the user confirms.
        action.sendCallOutFailSocket(failCallState, false)

        dialog.title(t.data.title)
        dialog.message(t.data.message)
        var btnStyle = UIAlertDialog.ButtonStyle()
        dialog.leftButton(btnStyle)

        btnStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        btnStyle.txt = "\u6211\u77e5\u9053\u4e86"
        btnStyle.setOnClick {
            // Batch call status is updated only when the user taps the confirm button, not on
            // other dismissals.
            CallBatchSDk.instance.updateStatusByCallStage(action.paramObj as CallPhoneParam?, failCallState)
            dialog.dismiss()
        }
        dialog.rightButton(btnStyle)
                .setOnDismissListener {
                    ForwardDialogSupport.dismissDialogContext(dialog)
                }
        dialog.show()
    }
}
