/*
 * Shows WeChat tags as a grid of single-choice text items. getView colours each item by its
 * isChecked flag. A click clears every flag, checks the tapped item and redraws the grid.
 * getChecked and getCheckedList read the selection back from dataList.
 */
package com.wellatra.xcrm.modules.client.view.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.model.WechatListSortInfo

class WechatTagGridAdapter(context: Context) : CustomBaseAdapter<WechatListSortInfo>() {
    private var context: Context?=null

    init {
        this.context = context
    }

    /**
     * Returns every checked entry in list order. It can hold more than one entry if the data
     * arrives with several flags already set.
     */
    fun getCheckedList(): MutableList<WechatListSortInfo> {
        val checkedList: MutableList<WechatListSortInfo> = ArrayList()
        for (info in dataList) {
            if (info.isChecked) {
                checkedList.add(info)
            }
        }
        return checkedList
    }

    /**
     * Set both while drawing and on click, so it holds the last checked position rendered, which
     * need not match getChecked.
     */
    var mSelectIndex = 0
    /**
     * Returns the first checked entry and writes its list position into index, so a checked third
     * item gets index 2. Returns null if nothing is checked.
     */
    fun getChecked(): WechatListSortInfo? {
        for ((i, info) in dataList.withIndex()) {
            if (info.isChecked) {
                info.index = i
                return info
            }
        }
        return null
    }

    class Viewholder {
        lateinit var itemName: TextView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View?=null
        lateinit var viewholder: Viewholder
        view = convertView
        if (view == null) {
            viewholder = Viewholder()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_tag, null)
            viewholder.itemName = view.findViewById<View>(R.id.buttonTitle) as TextView
            view.tag = viewholder
        } else {
            viewholder = view.tag as Viewholder
        }
        val item: WechatListSortInfo = dataList[position]
        viewholder.itemName.setText(Html.fromHtml( dataList[position].name))
        if (item.isChecked) {
            mSelectIndex = position
            viewholder.itemName.setTextColor(viewholder.itemName!!.context.getResources().getColor(R.color.white))
            // mutate gives this row its own drawable state, so setColor doesn't tint the
            // background that other rows share.
            val drawable = viewholder!!.itemName.context.getResources().getDrawable(R.drawable.bg_tag_item).mutate() as GradientDrawable
            drawable.setColor(viewholder!!.itemName.context.resources.getColor(R.color.color_4F7AFD))
            viewholder.itemName.background = drawable
        } else {
            viewholder.itemName.setTextColor(viewholder.itemName!!.context.resources.getColor(R.color.color_333333))
            val drawable =
                viewholder.itemName.context.resources.getDrawable(R.drawable.bg_tag_item).mutate() as GradientDrawable
            drawable.setColor(viewholder.itemName.context.resources.getColor(R.color.color_f8f8f7))
            viewholder.itemName.background = drawable
        }
        // Clearing every flag before setting the tapped one keeps a single selection.
        // notifyDataSetChanged then redraws all rows with their new colours.
        view?.setOnClickListener { v -> for (info in dataList) {
            info.isChecked = false
        }
            mSelectIndex = position
            item.isChecked = true
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(v) }
        return view
    }
}
