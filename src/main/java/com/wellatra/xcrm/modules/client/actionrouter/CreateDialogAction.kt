/*
 * Shows a dialog of three fixed create options and, on a tap, closes it and routes to the private
 * create page with a stage matching the chosen label. The dialog height is 74dp per row, capped at
 * 83% of the screen height.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.model.CreateInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.client.actionrouter.adapter.CreateListAdapter

class CreateDialogAction : IWRouterAction {

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        if (context == null) return
        val list = mutableListOf<CreateInfo>(CreateInfo("新建客户"), CreateInfo("新建商机"), CreateInfo("新建线索"))
        // For example, three rows at 74dp each give 222dp, or 666px at density 3. On a 2000px
        // screen the cap is 1660px, so the dialog uses 666px.
        val dialogContentHeight = DensityUtil.dp2px(74f) * list.size
        val maxHeight = (DensityUtil.getScreenHeight() * 0.83f).toInt()

        val dialog = SingleSelectListDialog(
                context, when {
            dialogContentHeight > maxHeight -> maxHeight
            else -> dialogContentHeight
        }
        )
        dialog.showHiddenCancelBtn(true)
        val adapter = CreateListAdapter()
        adapter.dataList.addAll(list)
        adapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The dialog is dismissed before the chosen create page opens.
                dialog.dismiss()
                // The adapter's list holds the CreateInfo items added above, so the position maps
                // straight to the tapped option.
                onItemClick(context, adapter.dataList[pos] as CreateInfo)
            }
        }
        dialog.setAdapter(adapter)
        dialog.show()
    }

    fun onItemClick(context: Context, createInfo: CreateInfo) {
        // Any label other than the first two falls to o_clue, so a new label added to the list
        // without its own branch is created as a clue.
        val stage = when (createInfo.name) {
            "新建客户" -> "o_customer"
            "新建商机" -> "o_niche"
            else -> "o_clue"
        }
        WRouter.instance.build(RoutePath.withParam("/client/private/create", mapOf("stage" to stage))).navigation()
    }
}
