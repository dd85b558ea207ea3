/*
 * Feeds the BriefingGroup list from a HomeItemInfo into a ViewPager whose SalesBriefPageAdapter
 * must already be attached. It replaces the adapter's data and re-sets the same adapter so the
 * pager rebuilds its pages. It then keeps the previous page when that page still exists and
 * re-attaches the indicator.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.view.View

import androidx.databinding.ViewDataBinding

import com.wellatra.xcrm.model.BriefingGroup
import com.wellatra.xcrm.model.HomeItemInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.home.adapter.SalesBriefPageAdapter
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefViewPagerBinding

class SalesBriefViewPagerViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

    fun setData(homeItemInfo: HomeItemInfo, position: Int) {
        // If item is not an ArrayList, the safe cast yields null, and the pager ends up with an
        // empty page list.
        val dataList = homeItemInfo.item as? ArrayList<BriefingGroup>
        val adapterItemSalesBriefViewPagerBinding =
            dataBinding as AdapterItemSalesBriefViewPagerBinding
        val salesBriefViewPager = adapterItemSalesBriefViewPagerBinding.salesBriefViewPager
        // The current page is read before the adapter is re-set, because re-setting it can move
        // the pager back to the first page.
        val currentPosition = salesBriefViewPager.currentItem
        val adapter = salesBriefViewPager.adapter as SalesBriefPageAdapter
        adapter.dataList.clear()
        if (dataList != null) {
            adapter.dataList.addAll(dataList)
        }
        salesBriefViewPager.adapter = adapter

        // The page is kept only when it still exists; with 2 pages, a previous position of 2 is
        // dropped because 2 > 2 is false.
        if (adapter.count > currentPosition) {
            salesBriefViewPager.setCurrentItem(currentPosition, false)
        }
        adapterItemSalesBriefViewPagerBinding.circleLineIndicatorView.setViewPager(
            salesBriefViewPager
        )
    }

}
