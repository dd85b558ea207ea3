/*
 * Binds share entries, each a string-to-string map, to ShareViewHolder rows that all use the
 * adapter_item_share layout, leaving inflation and binding to the base adapter.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.home.adapter.viewholder.ShareViewHolder
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemShareBinding

class ShareListAdapter(
    context: Context?, var verticalSpace: Int = 0
) : BaseDataBindingAdapter<HashMap<String, String>, ShareViewHolder, AdapterItemShareBinding>(
    context
) {

  override fun createViewHolder(parent: ViewGroup, view: View): ShareViewHolder {
    return ShareViewHolder(view)
  }

  override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    // The position is captured at bind time. A tap on the row body passes the holder and that
    // position to onItemClickListener, if one is set, then reports the click to Sensors analytics.
    holder.dataBinding!!.bodyLinlay.setOnClickListener {
      onItemClickListener?.onItemClick(holder, position)
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
  }

  override fun getLayoutResId(viewType: Int): Int {
    return R.layout.adapter_item_share
  }

}
