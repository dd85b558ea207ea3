/*
 * Opens a TransactionOrderDialog on a route action and ignores repeat triggers while one is open,
 * using the file-level flag isTransactionOrderDoing.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.modules.client.view.TransactionOrderDialog

/**
 * Description 查看交易信息
 */
class TransactionOrderAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (isTransactionOrderDoing) {
            return
        }
        context?.let {
            isTransactionOrderDoing = true
            showTransactionOrderDialog(it)
        }
    }



    private fun showTransactionOrderDialog(context: Context) {
        val dialog = TransactionOrderDialog(context)
        // Clearing the flag only on dismiss is what lets doAction run again; a null context never
        // sets the flag.
        dialog.setOnDismissListener { isTransactionOrderDoing = false }
        dialog.show()
    }

}
