/*
 * Serves each picker page as the prebuilt view held in its PickerAddressPageBean. The tab is
 * titled by that bean's title, or by a fallback when the title is null or empty.
 */
package com.wellatra.xcrm.common.view.picker.address.adapter

import android.view.View
import android.view.ViewGroup
import com.wellatra.library.groups.uis.adapter.CustomCachePagerAdapter
import com.wellatra.xcrm.common.view.picker.address.model.PickerAddressPageBean

class PickerAddressViewPagerAdapter : CustomCachePagerAdapter<PickerAddressPageBean>() {

    override fun getPageTitle(position: Int): CharSequence? {
        val pickerAddressPageBean = dataList[position]

        return if (pickerAddressPageBean.title.isNullOrEmpty())
            "请选择" else pickerAddressPageBean.title
    }

    override fun instantiateItemWrapped(container: ViewGroup, itemView: View?, position: Int): View {
        val pickerAddressPageBean = dataList[position]

        // Detaching first keeps addView from throwing when the page's view is already a child of
        // this container.
        container.removeView(pickerAddressPageBean.itemView)
        container.addView(pickerAddressPageBean.itemView)
        return pickerAddressPageBean.itemView
    }
}
