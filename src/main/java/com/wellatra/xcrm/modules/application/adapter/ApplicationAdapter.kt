/*
 * Shows a list of menu groups, where each row shows the group title above a nested grid of that
 * group's menus. Each row holder gets its own ApplicationGridAdapter once, when the holder is
 * created. Every later bind refills that same grid adapter from the group being shown and tells it
 * to redraw.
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

class ApplicationAdapter(context: Context) : BaseDataBindingAdapter<MenuInfo, ApplicationViewHolder, AdapterItemApplicationBinding>(context) {

    override fun createViewHolder(parent: ViewGroup, view: View): ApplicationViewHolder {
        return ApplicationViewHolder(view)
    }

    /**
     * This runs when a row is first created and before the base class builds the holder, so each
     * row keeps one grid adapter for as long as it lives.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int, view: View, dataBinding: AdapterItemApplicationBinding): ApplicationViewHolder {
        dataBinding.gridView.adapter = ApplicationGridAdapter(parent.context)
        return super.createViewHolder(parent, viewType, view, dataBinding)
    }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        val menuInfo = dataList[position]
        holder.dataBinding.menuInfo = menuInfo
        holder.dataBinding.functionName.text = menuInfo.title

        val adapter = holder.dataBinding.gridView.adapter
        // The refill only happens when the grid holds an ApplicationGridAdapter; any other adapter
        // is left untouched.
        if (adapter is ApplicationGridAdapter) {
            holder.dataBinding.gridView.adapter = adapter
            // Clearing first stops a recycled row from showing the previous group's entries. When
            // menus is null, the grid ends up empty.
            adapter.dataList.clear()
            menuInfo.menus?.let {
                adapter.dataList.addAll(it)
            }
            adapter.notifyDataSetChanged()
        }

        // This applies the menuInfo binding now rather than on the next frame, so the row shows
        // the current group before it is drawn.
        holder.dataBinding.executePendingBindings()
    }

    /**
     * Every view type uses the same row layout.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.adapter_item_application
    }

}
