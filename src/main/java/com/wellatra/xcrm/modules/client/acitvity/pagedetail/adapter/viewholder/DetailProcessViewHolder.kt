/*
 * Binds one row of a vertical timeline. The adapter passes the row index and the total row count,
 * and the row's position decides which connecting lines show and which status icon is used.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.databinding.AdapterItemProcessdetailBinding

class DetailProcessViewHolder(
  var mContext: Context,
  itemView: View
) : BaseDataBindingViewHolder<AdapterItemProcessdetailBinding>(itemView) {
  var viewLineTop: View = itemView.findViewById(R.id.view_line_top)
  var imageStatusIcon: ImageView = itemView.findViewById(R.id.image_status_icon)
  var viewBottomTop: View = itemView.findViewById(R.id.view_line_bottom)

  /**
   * For length 3: at i=0 the top line is hidden and the "now" icon is set; at i=1 both lines stay
   * visible with the history icon; at i=2 the bottom line is hidden. With length 1, only the i==0
   * branch runs, so the bottom line stays visible.
   */
  fun setPostion(i: Int, length: Int) {
    viewLineTop.visibility = View.VISIBLE
    viewBottomTop.visibility = View.VISIBLE
    if (i == 0) {
      // Both lines are made visible above, so a recycled holder does not keep
      // hidden lines from an earlier position.
      viewLineTop.visibility = View.INVISIBLE
      // INVISIBLE rather than GONE keeps the line's space in the layout.
      imageStatusIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_timeline_now))
    } else {
      if (i == length - 1) {
        viewBottomTop.visibility = View.INVISIBLE
      }
      imageStatusIcon.setImageDrawable(mContext.getDrawable(com.wellatra.xcrm.common.R.drawable.icon_timeline_history))
    }
  }
}
