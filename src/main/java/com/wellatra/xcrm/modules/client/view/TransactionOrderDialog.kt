/*
 * Full-screen dialog showing the transaction card. create() in the constructor runs onCreate
 * immediately, which sets the content view, hooks the close button and stretches the window in
 * both directions.
 */
package com.wellatra.xcrm.modules.client.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.modules.client.databinding.DialogTransactionOrderBinding

/**
 * 查看交易信息: the transaction card over the whole screen; the close button dismisses it.
 */
class TransactionOrderDialog(context: Context) : Dialog(context, R.style.uis_full_screen_dialog) {

    private val viewBinding =
        DialogTransactionOrderBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Only the close image is wired here; the back key follows Dialog's default.
        viewBinding.closeImgView.setOnClickListener { dismiss() }
        window?.let {
            val params = it.attributes ?: LayoutParams()
            params.width = LayoutParams.MATCH_PARENT
            // MATCH_PARENT in both directions, so no area outside the dialog's window is left to
            // tap.
            params.height = LayoutParams.MATCH_PARENT
            it.attributes = params
        }
    }
}
