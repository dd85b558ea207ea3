package com.wellatra.xcrm.modules.visit.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.wellatra.xcrm.modules.visit.R

/**
 * 签到成功弹窗: tells the check-in went through; its button closes it and runs the listener.
 */
class CheckSuccessDialog(context: Context) :
    Dialog(context, com.wellatra.library.groups.uis.R.style.uis_full_screen_dialog) {

    private var onBtnClick: (() -> Unit)? = null

    init {
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_visit_check_success)
        findViewById<TextView>(R.id.okBtn).setOnClickListener {
            dismiss()
            onBtnClick?.invoke()
        }
    }

    fun setOnBtnClickListener(listener: () -> Unit): CheckSuccessDialog {
        onBtnClick = listener
        return this
    }
}
