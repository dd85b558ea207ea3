/*
 * Recycler view holder for the expand/collapse row of a field list. A click on the row layout goes
 * to a listener. The caller sets the label and icon shown through setExpandStatus.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder

class ExpandAndCollapseCustomViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    var expandText : TextView
    var expandTextLayout :FrameLayout
    private  var mListener: OnExpandStatusChangeListener? = null

    init {
        expandText = itemView.findViewById(R.id.expandText)
        expandTextLayout = itemView.findViewById(R.id.expandTextLayout)
        // The click only calls change(), so the label stays as it is until setExpandStatus runs
        // again. With no listener set, the click does nothing.
        expandTextLayout.setOnClickListener{
            mListener?.change()
        }
    }

    fun setExpandStatus(isExpand:Boolean){
        if(isExpand){
            expandText.text = "收起"
            val drawable = context.resources.getDrawable(R.drawable.ic_collapse_icon)
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
            // a 17 dp square.
            drawable.setBounds(0, 0, DensityUtil.dp2px(17f), DensityUtil.dp2px(17f))
            expandText.setCompoundDrawables(null,null,drawable,null)
        }else{
            expandText.text = "展示更多字段"
            val drawable = context.resources.getDrawable(R.drawable.ic_expand_icon)
            drawable.setBounds(0, 0, DensityUtil.dp2px(17f), DensityUtil.dp2px(17f))
            expandText.setCompoundDrawables(null,null,drawable,null)
        }
    }


    fun setOnItemClick(listener: OnExpandStatusChangeListener){
        this.mListener = listener
    }

   interface OnExpandStatusChangeListener{
        fun change()
    }
}
