/*
 * Renders each ClientListTagInfo as a toggleable tag cell in a grid and keeps the selection in the
 * items themselves. getView reuses cells through a holder stored in the view's tag and colours
 * each cell by isChecked. For tags that are not type 1, a click flips isChecked and redraws the
 * whole list. getCheckedList then reads those flags back and leaves out type 1 tags.
 */
package com.wellatra.xcrm.common.activity.tagpage.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.ClientListTagInfo

/**
 * @Description 标签页面的gridview adapter
 */
class TagGridAdapter constructor(private var context: Context) : CustomBaseAdapter<ClientListTagInfo>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: Viewholder
        val view: View
        // A null convertView means a fresh cell; otherwise the holder saved in its tag is reused
        // and no lookup is repeated.
        if (convertView == null) {
            holder = Viewholder()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_tag,null)
            holder.itemName = view.findViewById(R.id.buttonTitle)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Viewholder
        }
        // The click listener below captures this item, so each click toggles the tag at this
        // position.
        val tagInfo = dataList[position]
        holder.itemName.let {
            it.text = Html.fromHtml(dataList[position].name)
            // A null isChecked is treated the same as false and drawn unselected.
            if (tagInfo.isChecked == true) {
                it.setBackgroundResource(R.drawable.client_filter_screen)
                it.setTextColor(it.context.resources.getColor(R.color.color_4F7AFD))
            } else {
                it.setBackgroundResource(R.drawable.filter_tag_normal)
                it.setTextColor(it.context.resources.getColor(R.color.wallet_balance_font))
            }
        }

        // type 1 tags are fixed: always shown selected and not clickable
        if (tagInfo.type==1){
            // A recycled view may still hold a listener from another position, so it is cleared
            // explicitly.
            view.setOnClickListener(null)
            holder.itemName.setBackgroundResource(R.drawable.client_filter_screen)
            holder.itemName.setTextColor(context.resources.getColor(R.color.color_4F7AFD))
        }else{
            view.setOnClickListener {
                // Null counts as unchecked, so the first click on a null item sets it to true.
                tagInfo.isChecked = !(tagInfo.isChecked ?: false)
                // The whole grid is redrawn so that the new colours show.
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }
        return view
    }

    /**
     * 获取选择的标签数据
     */
    fun getCheckedList() = dataList.filter { it.isChecked == true && it.type != 1 }

    /**
     * Created once per inflated cell and attached to the view's tag.
     */
    class Viewholder {
        lateinit var itemName: TextView
    }
}
