/*
 * Supplies the home sales briefing pager with three kinds of page, chosen by each
 * HomePageItemInfo's itemType: a briefing list, a sales funnel and a completion-target dashboard.
 * instantiateItem looks for a detached cached view of the page's type and hands it to
 * instantiateItemWrapped, which either inflates a new data-bound layout or reuses the holder kept
 * in the view's tag, then binds the item. The view is tagged, attached and recorded in viewPosMap.
 * destroyItem detaches the view and files it in cacheViewMap by type for later pages to reuse.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.adapter.CustomCachePagerAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.BriefingInfo
import com.wellatra.xcrm.model.CompletionTarget
import com.wellatra.xcrm.model.HomePageItemInfo
import com.wellatra.xcrm.model.SalesFunnel
import com.wellatra.xcrm.modules.home.adapter.viewholder.SalesBriefViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.SalesDashBoardViewHolder
import com.wellatra.xcrm.modules.home.adapter.viewholder.SalesFunnelViewHolder
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefBinding
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefDashBoardBinding
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefFunnelBinding

class SalesBriefPageAdapter(context: Context) : CustomCachePagerAdapter<HomePageItemInfo>(context) {

  /**
   * Live page views keyed by position; destroyItem looks the view up here rather than using the
   * object it is passed.
   */
  private val viewPosMap = HashMap<Int, View?>()
  /**
   * Every recycled view per item type; entries are never removed, and a view counts as free only
   * while it has no parent.
   */
  private val cacheViewMap = HashMap<Int, ArrayList<View?>?>()

  companion object {
    const val ITEM_TYPE_BRIEFING_INFO = 0
    const val ITEM_TYPE_SALES_FUNNEL = 1
    const val ITEM_TYPE_SALES_DASH_BOARD = 2
  }

  /**
   * 1.该view没有父容器
   */
  private fun getCachedView(itemType: Int): View? {
    val list = cacheViewMap[itemType]
    if (list.isNullOrEmpty()) {
      return null
    }
    // Returns the first free view. For example, after page 0 (briefing) is destroyed,
    // instantiating page 2 of type 0 gets that view back. Null means none is free, so the caller
    // inflates a new one.
    for (view in list) {
      if (view?.parent == null) {
        return view
      }
    }
    return null
  }

  private fun addCacheView(itemType: Int, view: View?) {
    var list: java.util.ArrayList<View?>? = cacheViewMap[itemType]
    if (list.isNullOrEmpty()) {
      ArrayList<View?>().also {
        list = it
        cacheViewMap[itemType] = it
      }
    }
    // A view destroyed more than once is listed only once.
    if (!list!!.contains(view)) {
      list!!.add(view)
    }
  }

  private fun getItemType(position: Int): Int {
    return dataList[position].itemType
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = instantiateItemWrapped(container, getCachedView(getItemType(position)), position)
    // Position and type use their own tag ids because the plain tag holds the view holder;
    // destroyItem reads the type back from here.
    view.setTag(R.id.view_pager_cache_id, position)
    view.setTag(com.wellatra.xcrm.modules.main.R.id.view_pager_cache_item_type_id, getItemType(position))
    // addView rejects a child that already has a parent, so any leftover parent is detached first.
    if (view.parent != null) {
      (view.parent as ViewGroup).removeView(view)
    }
    container.addView(view)
    viewPosMap[position] = view
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, child: Any) {
    // A position with no recorded view is ignored.
    viewPosMap.remove(position)?.let {
      container.removeView(it)
      addCacheView(it.getTag(com.wellatra.xcrm.modules.main.R.id.view_pager_cache_item_type_id) as Int, it)
    }
  }

  override fun instantiateItemWrapped(container: ViewGroup, itemView: View?, position: Int): View {
    val info = dataList[position]
    var view: View

    when (info.itemType) {
      ITEM_TYPE_BRIEFING_INFO -> {
        val holder: SalesBriefViewHolder
        // A null itemView means no free cached view, so a new layout is inflated unattached,
        // because instantiateItem adds it to the container itself.
        if (itemView == null) {
          val binding = DataBindingUtil.inflate<AdapterItemSalesBriefBinding>(
              inflater!!,
              com.wellatra.xcrm.modules.main.R.layout.adapter_item_sales_brief,
              container,
              false
          )
          // The listener is set only at inflation and stays with the view when it is reused; all
          // three page types open the same route.
          binding.dashBoardLabelTxtView.setOnClickListener {
            WRouter.getInstance().build("/h5/dashbord/list").navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
          }
          holder = SalesBriefViewHolder(binding.root).apply { dataBinding = binding }
          view = holder.itemView
          view.setTag(holder)
        } else {
          view = itemView
          holder = view.tag as SalesBriefViewHolder
        }
        // An item that is not an ArrayList is bound as an empty list.
        holder.setData(info.item as? ArrayList<BriefingInfo> ?: arrayListOf(), position)
      }
      ITEM_TYPE_SALES_FUNNEL -> {
        val holder: SalesFunnelViewHolder
        if (itemView == null) {
          val binding = DataBindingUtil.inflate<AdapterItemSalesBriefFunnelBinding>(
              inflater!!,
              com.wellatra.xcrm.modules.main.R.layout.adapter_item_sales_brief_funnel,
              container,
              false
          )
          binding.dashBoardLabelTxtView.setOnClickListener {
            WRouter.getInstance().build("/h5/dashbord/list").navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
          }
          holder = SalesFunnelViewHolder(binding.root).apply { dataBinding = binding }
          view = holder.itemView
          view.setTag(holder)
        } else {
          view = itemView
          holder = view.tag as SalesFunnelViewHolder
        }
        holder.setData(info.item as? ArrayList<SalesFunnel> ?: arrayListOf(), position)
      }
      ITEM_TYPE_SALES_DASH_BOARD -> {
        val holder: SalesDashBoardViewHolder
        if (itemView == null) {
          val binding = DataBindingUtil.inflate<AdapterItemSalesBriefDashBoardBinding>(
              inflater!!,
              com.wellatra.xcrm.modules.main.R.layout.adapter_item_sales_brief_dash_board,
              container,
              false
          )
          binding.dashBoardLabelTxtView.setOnClickListener {
            WRouter.getInstance().build("/h5/dashbord/list").navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
          }
          holder = SalesDashBoardViewHolder(binding.root).apply { dataBinding = binding }
          view = holder.itemView
          view.tag = holder
        } else {
          view = itemView
          holder = view.tag as SalesDashBoardViewHolder
        }
        // Unlike the list pages, this item must be a CompletionTarget, or the cast fails.
        holder.setData(info.item as CompletionTarget, position)
      }
      else -> {
        view = itemView!!
      }
    }
    return view
  }

}
