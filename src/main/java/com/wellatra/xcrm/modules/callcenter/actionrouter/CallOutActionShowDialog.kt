/*
 * When invoked, shows a plain informational alert without animation on the current top context,
 * with the given title and message. Its labelled right button only dismisses it.
 */
package com.wellatra.xcrm.modules.callcenter.actionrouter

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.plugin.prepare.ForwardDialogSupport
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog

class CallOutActionShowDialog constructor(private val title: String, private val msg: String): () -> Unit {

    override fun invoke() {
        // If no context is on top, the dialog is skipped silently and the caller gets no signal.
        val ctx = ApplicationWrapper.getAInstance().commonActivityLifecycle.topContext ?: return
        val dialog = UIAlertDialog(ctx)
        dialog.title(title)
        dialog.noAnimation()
        dialog.message(msg)
        var btnStyle = UIAlertDialog.ButtonStyle()
        dialog.leftButton(btnStyle)

        btnStyle = UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone()
        btnStyle.txt = "\u6211\u77e5\u9053\u4e86"
        btnStyle.setOnClick {
            dialog.dismiss()
        }
        dialog.rightButton(btnStyle)
        // The listener hands the dialog to ForwardDialogSupport whether the dismissal came from
        // the button or from elsewhere.
        dialog.setOnDismissListener {
            ForwardDialogSupport.dismissDialogContext(dialog)
        }
        dialog.show()
    }
}
