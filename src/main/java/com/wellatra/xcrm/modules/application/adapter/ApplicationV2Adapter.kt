/*
 * Shows the second version of the menu list, where each row shows a group's functionName above a
 * grid of its childrens rendered by ApplicationGridV2Adapter. As in ApplicationAdapter, each row
 * holder creates its grid adapter once. Every bind then refills that adapter from the current
 * group or empties it.
 */
package com.wellatra.xcrm.modules.application.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.wellatra.xcrm.model.MenuInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.application.adapter.viewholder.ApplicationViewHolder
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemApplicationBinding

/**
 * The context may be null here and is passed as it is to the base adapter.
 */
class ApplicationV2Adapter(context: Context?) : BaseDataBindingAdapter<MenuInfo, ApplicationViewHolder, AdapterItemApplicationBinding>(context) {

    override fun createViewHolder(parent: ViewGroup, view: View): ApplicationViewHolder {
        return ApplicationViewHolder(view)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int, view: View, dataBinding: AdapterItemApplicationBinding): ApplicationViewHolder {
        // Each row gets its own grid adapter, built with the parent's context, before the base
        // class creates the holder.
        dataBinding.gridView.adapter = ApplicationGridV2Adapter(parent.context)
        return super.createViewHolder(parent, viewType, view, dataBinding)
    }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        val menuInfo = dataList[position]
        holder.dataBinding.menuInfo = menuInfo
        // The row title uses functionName, while the grid cells prefer an alias.
        holder.dataBinding.functionName.text = menuInfo.functionName
        // With no children the grid is emptied, so a recycled row does not show the
        // previous group's entries.
        if (!menuInfo.childrens.isNullOrEmpty()) {
        val adapter = holder.dataBinding.gridView.adapter
        // The refill only happens when the grid holds an ApplicationGridV2Adapter.
        if (adapter is ApplicationGridV2Adapter) {
            holder.dataBinding.gridView.adapter = adapter
            // Clearing before adding replaces the entries rather than adding to what a recycled
            // row held.
            adapter.dataList.clear()
            menuInfo.childrens?.let {
                adapter.dataList.addAll(it)
            }
            adapter.notifyDataSetChanged()
        }

        } else {
            (holder.dataBinding.gridView.adapter as? ApplicationGridV2Adapter)?.let {
                it.dataList.clear()
                it.notifyDataSetChanged()
            }
        }
        // This applies the menuInfo binding immediately, so the row shows the current group before
        // it is drawn.
        holder.dataBinding.executePendingBindings()

    }

    /**
     * All view types share one row layout.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_application
    }
}
