/*
 * Walks a dialog's context down through ContextWrapper layers until it reaches an Activity or the
 * chain ends, then closes that Activity without animation only when it is a PrepareActivity; a
 * null dialog does nothing.
 */
package com.wellatra.library.groups.plugin.prepare

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

/**
 * 对话框关闭时释放 PrepareContext 为它准备的透明页面（PrepareActivity）
 */
object ForwardDialogSupport {

    @JvmStatic
    fun dismissDialogContext(dialog: Dialog?) {
        var context = dialog?.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        (context as? PrepareActivity)?.finishNoAnim()
    }
}
