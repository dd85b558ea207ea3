/*
 * Shows a list of HotSpotInfo news items in three image layouts. The adapter maps each item's
 * newsLayoutType to a view type, then maps that view type to both a layout and a view holder.
 * Binding passes the item, the adapter's hotCategory and openFlag, and whether the row is not the
 * last.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.BaseHotViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.HomeViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.HotLargeImgViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.HotNormalImgViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.HotThreeImgViewHolder
import com.wellatra.xcrm.modules.main.R

/**
 * 新闻列表
 */
class HomeAdapter(context: Context?, var hotCategory: HotCategory?, var openFlag: Boolean) :
    BaseDataBindingAdapter<HotSpotInfo, BaseDataBindingViewHolder<ViewDataBinding>, ViewDataBinding>(
        context
    ) {

    companion object {
        @JvmField val ITEM_TYPE_HOT_LARGE_IMG = 0 //大图
        @JvmField val ITEM_TYPE_HOT_NORMAL_IMG = 1 //一图
        @JvmField val ITEM_TYPE_HOT_THREE_IMG = 2  //三图
        @JvmField val ITEM_TYPE_OTHER = 100        //其他
    }

    /**
     * An unrecognised or null newsLayoutType falls back to 0, the large-image type. For example,
     * "THREE" becomes 2, which leads to adapter_item_hot_three_img and then HotThreeImgViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position].newsLayoutType) {
            "SINGLE" -> ITEM_TYPE_HOT_NORMAL_IMG
            "BIG" -> ITEM_TYPE_HOT_LARGE_IMG
            "THREE" -> ITEM_TYPE_HOT_THREE_IMG
            else -> 0
        }
    }

    /**
     * The else layout is reached only for view types other than 0–2, and getItemViewType here
     * never returns those.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return when (viewType) {
            ITEM_TYPE_HOT_LARGE_IMG -> {
                R.layout.adapter_item_hot_large_img
            }
            ITEM_TYPE_HOT_NORMAL_IMG -> {
                R.layout.adapter_item_hot_normal_img
            }
            ITEM_TYPE_HOT_THREE_IMG -> {
                R.layout.adapter_item_hot_three_img
            }
            else -> R.layout.adapter_item_other
        }
    }

    /**
     * This overload always returns HomeViewHolder, whatever the view type. The four-argument
     * overload below picks a holder per type.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        view: View
    ): BaseDataBindingViewHolder<ViewDataBinding> {
        return HomeViewHolder(view)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        view: View,
        dataBinding: ViewDataBinding
    ): BaseDataBindingViewHolder<ViewDataBinding> {
        return when (viewType) {
            ITEM_TYPE_HOT_LARGE_IMG -> {
                HotLargeImgViewHolder(view)
            }
            ITEM_TYPE_HOT_NORMAL_IMG -> {
                HotNormalImgViewHolder(view)
            }
            ITEM_TYPE_HOT_THREE_IMG -> {
                HotThreeImgViewHolder(view)
            }
            else -> {
                // View types other than the three image types get the holder chosen by the base
                // adapter.
                super.createViewHolder(parent, viewType, view, dataBinding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseDataBindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        val data = dataList[position]
        // All three image types are bound the same way. The third argument is false only for the
        // last row: with 5 items, only position 4 gets false.
        when (holder.itemViewType) {
            ITEM_TYPE_HOT_LARGE_IMG -> {
                (holder as BaseHotViewHolder).setData(
                    data, position, position != itemCount - 1, hotCategory, openFlag, this
                )
            }
            ITEM_TYPE_HOT_NORMAL_IMG -> {
                (holder as BaseHotViewHolder).setData(
                    data, position, position != itemCount - 1, hotCategory, openFlag, this
                )
            }
            ITEM_TYPE_HOT_THREE_IMG -> {
                (holder as BaseHotViewHolder).setData(
                    data, position, position != itemCount - 1, hotCategory, openFlag, this
                )
            }
        }
        // Applies binding changes now instead of on the next frame, so the row shows its new data
        // before it is measured.
        holder.dataBinding.executePendingBindings()
    }
}
