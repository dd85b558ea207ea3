/*
 * Recycler view holder for an add-button row. setName shows a fixed icon and the item's button
 * name. When the item has add entries, a click hands a copy of them to the OnAddClickLister.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONArray
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.MultiplexfieldInfo

class MultiplexfieldAddViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    var iconView: ImageView
    var titleTextView: TextView
    var itemContainer: RelativeLayout
    private var onAddClickLister: OnAddClickLister? = null

    init {
        iconView = itemView.findViewById(R.id.title_right_img)
        titleTextView = itemView.findViewById(R.id.title_left_text)
        itemContainer = itemView.findViewById(R.id.itemContainer)
    }
    /**
     * A null buttonName keeps whatever title the reused view showed before.
     */
    fun setName(multiplexfieldInfo: MultiplexfieldInfo) {
        iconView.setImageDrawable(context.getDrawable(R.drawable.ic_syn_creat_icon))
        multiplexfieldInfo.buttonName?.run { titleTextView.text = this }
        itemContainer.setOnClickListener(null)
        multiplexfieldInfo.addInfo?.run {
            // The click handler is bound only when addInfo is non-empty. Otherwise the
            // reused view keeps no handler.
            if (this.isNullOrEmpty().not()){
                itemContainer.setOnClickListener {
                    // Deep copy of addInfo via JSON round trip
                    val multiplexfieldInfos = JSONArray.parseArray(JSONArray.toJSON(multiplexfieldInfo.addInfo).toString(), MultiplexfieldInfo::class.java)
                    // With no listener set through setOnAddClickLisenter, the click does nothing,
                    // though the copy is still made.
                    if (multiplexfieldInfo.addInfo != null && onAddClickLister != null) {
                        onAddClickLister!!.onAddClick(multiplexfieldInfos)
                    }
                }

            }
        }

    }

    /**
     * Can be called before or after setName, because the click handler reads this field only when
     * clicked.
     */
    fun setOnAddClickLisenter(onAddClickLister: OnAddClickLister) {
        this.onAddClickLister = onAddClickLister
    }

    interface OnAddClickLister {
        fun onAddClick(multiplexfieldInfos: List<MultiplexfieldInfo>)

    }

}
