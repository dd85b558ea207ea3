/*
 * Confirmation dialog that can only be closed through its two buttons; its message is chosen from
 * pageType once at construction, and the leave callback runs after dismissal.
 */
package com.wellatra.xcrm.modules.enterprise.view

import android.content.Context
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog

/**
 * 注册挽留弹窗: asks the user to stay when leaving the enterprise creation (pageType "1") or the
 * phone binding (any other pageType). Leaving dismisses and calls [onLeave]; staying only dismisses.
 */
class RegisterRetentionDialog(context: Context, pageType: String?, onLeave: () -> Unit) : UIAlertDialog(context) {
    init {
        // Back presses and outside taps are both disabled, so the user has to pick one of the
        // buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        message(if (pageType == "1") "企业马上就创建好了，确定要离开吗？" else "注册马上就完成了，确定要离开吗？")
        leftButton(UIAlertDialog.BUTTON_STYLE_GREY_BG.clone().apply {
            txt = "残忍离开"
            onClick = android.view.View.OnClickListener {
                // Dismissing first means the dialog is already closed when onLeave runs, even if
                // the callback finishes the page.
                dismiss()
                onLeave()
            }
        })
        rightButton(UIAlertDialog.BUTTON_STYLE_BLUE_BG.clone().apply {
            txt = "继续"
            onClick = android.view.View.OnClickListener { dismiss() }
        })
    }
}
