/*
 * Shared base for the client upcoming-item holders, supplying a safe colour parser and an empty
 * refresh hook for subclasses to override.
 */
package com.wellatra.xcrm.modules.client.adapter.viewholder

import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import com.wellatra.xcrm.model.ClientUpcomingInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder

open class BaseClientV2ViewHolder(itemView: View): BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

    /**
     * Returns the colour parsed from colorStr, or defaultColor if parsing throws, for example on
     * null or malformed input.
     */
    fun parseColor(colorStr: String?, defaultColor: String): Int {
        return try {
            Color.parseColor(colorStr)
        } catch (e: Exception) {
            e.printStackTrace()
            Color.parseColor(defaultColor)
        }
    }

    /**
     * Does nothing here; subclasses call it first and then do their own binding.
     */
    open fun refreshData(item: ClientUpcomingInfo, position: Int) {

    }

}
