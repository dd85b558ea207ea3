/*
 * Shows a list of ClientUpcomingInfo items as two kinds of rows, a client row and a plan row. Each
 * item's type field sets the view type. That view type picks the layout in getLayoutResId and the
 * holder class in getViewHolder. Any type other than 0 or 1 falls back to the client layout and
 * the client holder in both places, so the layout and the holder always match. On bind, the holder
 * gets the item and its position through refreshData, and only then does the base adapter's
 * binding run.
 */
package com.wellatra.xcrm.modules.client.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.adapter.viewholder.BaseClientV2ViewHolder
import com.wellatra.xcrm.modules.client.adapter.viewholder.ClientV2PlanViewHolder
import com.wellatra.xcrm.modules.client.adapter.viewholder.ClientV2ViewHolder

/**
 * V2版本TabClient adapter
 */
class ClientV2Adapter(context: Context) : BaseDataBindingAdapter<ClientUpcomingInfo, BaseClientV2ViewHolder, ViewDataBinding>(context) {

    /**
     * View type values expected in ClientUpcomingInfo.type; 0 selects the client row and 1 selects
     * the plan row.
     */
    companion object {
        const val ITEM_TYPE_CLIENT = 0
        const val ITEM_TYPE_CLIENT_PLAN = 1
    }

    override fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            ITEM_TYPE_CLIENT -> {
                R.layout.adapter_clientv2_item
            }
            ITEM_TYPE_CLIENT_PLAN -> {
                R.layout.adapter_clientv2_plan_item
            }
            else -> {
                R.layout.adapter_clientv2_item
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val clientUpcomingInfo: ClientUpcomingInfo = dataList[position]
        // A null type defers to the base adapter's view type. An item with type 1 gets the plan
        // row, while a type of 5 reaches the else branches and renders as a client row.
        return clientUpcomingInfo.type ?: super.getItemViewType(position)
    }

    override fun createViewHolder(parent: ViewGroup, view: View): BaseClientV2ViewHolder {
        // Used by the overload that gets no view type; it returns the plain base holder rather
        // than either subclass.
        return BaseClientV2ViewHolder(view)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int, view: View, dataBinding: ViewDataBinding): BaseClientV2ViewHolder {
        // Builds the holder from the view type alone; the data binding argument is not passed on.
        return getViewHolder(viewType, view)
    }

    override fun onBindViewHolder(holder: BaseClientV2ViewHolder, position: Int) {
        val clientUpcomingInfo = dataList[position]
        // The item data reaches the holder before the base class's own binding runs.
        holder.refreshData(clientUpcomingInfo, position)
        super.onBindViewHolder(holder, position)
    }

    private fun getViewHolder(viewType: Int, view: View): BaseClientV2ViewHolder {
        return when (viewType) {
            ITEM_TYPE_CLIENT -> {
                ClientV2ViewHolder(view)
            }
            ITEM_TYPE_CLIENT_PLAN -> {
                ClientV2PlanViewHolder(view)
            }
            else -> {
                ClientV2ViewHolder(view)
            }
        }
    }

}
