/*
 * Binds one HotSpotInfo to the AdapterItemHotThreeImgBinding layout. It first delegates to
 * BaseHotViewHolder.setData with the same arguments and then sets hotInfo and showLine on the
 * binding.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.view.View

import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.modules.home.adapter.HomeAdapter
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotThreeImgBinding

class HotThreeImgViewHolder(itemView: View) : BaseHotViewHolder(itemView) {

    override fun setData(
        hotInfo: HotSpotInfo,
        position: Int,
        showLine: Boolean,
        hotCategory: HotCategory?,
        openFlag: Boolean,
        adapter: HomeAdapter
    ) {
        // The base setData runs first, and the casts below only succeed when the view was inflated
        // from AdapterItemHotThreeImgBinding.
        super.setData(hotInfo, position, showLine, hotCategory, openFlag,adapter)
        (dataBinding as AdapterItemHotThreeImgBinding).hotInfo = hotInfo
        (dataBinding as AdapterItemHotThreeImgBinding).showLine = showLine
    }

}
