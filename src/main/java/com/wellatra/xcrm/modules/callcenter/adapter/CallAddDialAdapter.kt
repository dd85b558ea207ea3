/*
 * Supplies the cells of an add-call keypad grid. The dial entries are loaded once when the adapter
 * is built, and each cell shows only the entry's title. The host can call setItemWidth to push a
 * size, which getView then applies as both the width and the height of every cell.
 */
package com.wellatra.xcrm.modules.callcenter.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.xcrm.model.CallDialItemInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallAddDialBinding

class CallAddDialAdapter : CustomBaseAdapter<CallDialItemInfo>() {

    class ViewHolder {
        lateinit var binding: AdapterItemCallAddDialBinding
    }

    private var itemWidth = 0

    init {
        // Copies the twelve keypad entries in order, so position 0 is "1" and position 11 is "#".
        dataList.addAll(CALL_ADD_DIAL_DATA)
    }

    /**
     * 设置Item宽高
     */
    fun setItemWidth(width: Int) {
        itemWidth = width
        // Rebuilds the cells already on screen so the new size reaches them.
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            viewHolder = ViewHolder()
            viewHolder.binding = DataBindingUtil.inflate(inflater, R.layout.adapter_item_call_add_dial, viewGroup, false)
            view = viewHolder.binding.root!!
            // The holder is stored on the view's tag, so a recycled convertView skips inflation
            // and reuses its binding.
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // 设置宽高
        viewHolder.binding.numCon.layoutParams?.let {
            // Zero, the starting value, keeps the layout's own size until setItemWidth gives a
            // positive width.
            if (itemWidth > 0) {
                it.width = itemWidth
                it.height = itemWidth
            }
        }

        val item = dataList[position]
        viewHolder.binding.numTXT.text = item.title
        return view!!
    }

}
