/*
 * Shows AssistantMsgInfo messages using the assistant_msg_item layout. The data-binding base
 * adapter inflates the layout named by getLayoutResId, wraps it through createViewHolder and binds
 * the item. onBindViewHolder then adds row spacing and click handling on top of that binding.
 */
package com.wellatra.xcrm.modules.assistant.adapter

import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.adapter.viewholder.AssistantMsgInfoViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.AssistantMsgItemBinding

class AssistantInitAdapter: BaseDataBindingAdapter<AssistantMsgInfo, AssistantMsgInfoViewHolder, AssistantMsgItemBinding>() {

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.assistant_msg_item
    }

    override fun createViewHolder(parent: ViewGroup, view: View): AssistantMsgInfoViewHolder {
        return AssistantMsgInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: AssistantMsgInfoViewHolder, position: Int) {
        // The base bind runs first, so the margin and listener below are applied to an already
        // bound row.
        super.onBindViewHolder(holder, position)
        val layoutParams: ViewGroup.MarginLayoutParams =
                holder.dataBinding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Spacing goes only between rows. With three items, positions 0 and 1 get a 10dp bottom
        // margin converted to pixels, and position 2 keeps its layout's margin.
        if (position < dataList.size - 1) {
            layoutParams.bottomMargin = DensityUtil.dp2px(10f)
        }
        // Passes the holder and its bind-time position to the optional listener, then reports the
        // click to Sensors analytics.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
