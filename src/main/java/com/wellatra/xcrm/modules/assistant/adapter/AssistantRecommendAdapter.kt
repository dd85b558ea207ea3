/*
 * Shows AssistantClueInfo recommendations using the assistant_recommend_item layout. The
 * data-binding base adapter inflates that layout, wraps it through createViewHolder and binds each
 * clue. onBindViewHolder then adds spacing between rows and forwards clicks to a listener and to
 * analytics.
 */
package com.wellatra.xcrm.modules.assistant.adapter

import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.model.AssistantClueInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.assistant.R
import com.wellatra.xcrm.modules.assistant.adapter.viewholder.AssistantRecommendViewHolder
import com.wellatra.xcrm.modules.assistant.databinding.AssistantRecommendItemBinding

class AssistantRecommendAdapter : BaseDataBindingAdapter<AssistantClueInfo, AssistantRecommendViewHolder, AssistantRecommendItemBinding>() {
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.assistant_recommend_item
    }

    override fun createViewHolder(parent: ViewGroup, view: View): AssistantRecommendViewHolder {
        return AssistantRecommendViewHolder(view)
    }

    override fun onBindViewHolder(holder: AssistantRecommendViewHolder, position: Int) {
        // Runs the base binding first, so the margin and listener below are applied to an already
        // bound row.
        super.onBindViewHolder(holder, position)
        val layoutParams: ViewGroup.MarginLayoutParams =
                holder.dataBinding.rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Only rows before the last get an 8dp gap. With two items, position 0 gets the margin and
        // position 1 does not.
        if (position < dataList.size - 1) {
            layoutParams.bottomMargin = DensityUtil.dp2px(8f)
        }
        // The position is captured at bind time. A click passes it to the optional listener and
        // then to Sensors click tracking.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
