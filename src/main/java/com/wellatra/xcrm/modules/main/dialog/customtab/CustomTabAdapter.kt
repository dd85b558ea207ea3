/*
 * Backs a reorderable list of tab entries that a header row splits into a displayed section above
 * and a hidden section below, with index 0 pinned in place. Tab rows move either by their option
 * button, through onOptClick and onClickMove, or by drag, through onItemMove and the touch-helper
 * callbacks. After a button move or a finished drag, updateAllItemView rewrites every row's
 * display and enable flags from the header's position, drops the header once nothing sits below
 * it, and pushes the displayed tabs to changeTabListener. dataList is shared mutable state that
 * callers fill before binding.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper.ItemTouchHelperListener
import com.wellatra.xcrm.modules.main.R
import java.util.ArrayList
import java.util.Collections

class CustomTabAdapter(context: Context) :
    RecyclerView.Adapter<ViewHolder>(), ItemTouchHelperListener {

    /**
     * Rows with a non-empty title are section headers; rows with an empty title carry a tabInfo
     * and are tab entries.
     */
    var dataList = ArrayList<TabInfoWrap>()
    var inflater = LayoutInflater.from(context)
    var changeTabListener: IChangeTabLister? = null
    /**
     * Used only by moveEffect, for a short pulse when a drag starts and on each drag step.
     */
    private var vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator


    override fun getItemViewType(position: Int): Int {
        // Header rows get ITEM_ONLY_TITLE so that onCreateViewHolder inflates the title-only
        // layout; tab rows keep the default type.
        return if (dataList[position].title.isNullOrEmpty()) {
            super.getItemViewType(position)
        } else {
            ITEM_ONLY_TITLE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CustomTabViewHolder) {
            holder.setItemInfo(dataList[position]) {
                onOptClick(it)
            }
        } else if (holder is CustomTabTitleViewHolder) {
            holder.setItemInfo(dataList[position])
        }
        // The spot shadow color property exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holder.itemView.outlineSpotShadowColor = Color.parseColor("#B3C7C7D4")
        }
    }

    /**
     * 按钮点击
     */
    private fun onOptClick(info: TabInfoWrap) {
        // A displayed tab is sent to the end of the list, below the header, and the header is
        // appended first if it is missing. A hidden tab is sent to the header's index, so the
        // header shifts down one and the tab becomes the last displayed row.
        if (info.diaplay) {
            //显示的
            val hiddent = getHiddenTitlePosition()
            if (hiddent != -1) {
                onClickMove(getTabPosition(info), dataList.size - 1)
            } else {
                dataList.add(TabInfoWrap("隐藏菜单", null, false, false))
                this.notifyItemInserted(dataList.size - 1)
                onClickMove(getTabPosition(info), dataList.size - 1)
            }
        } else {
            onClickMove(getTabPosition(info), getHiddenTitlePosition())
        }
    }


    /**
     * 按钮事件+上下左右移动
     * swap交换使用
     */
    private fun onClickMove(from: Int, to: Int) {
        // Index 0 is pinned, so any move that touches it is ignored.
        if (from == 0 || to == 0) {
            return
        }
        // Adjacent swaps shift the rows in between, so the moved row lands exactly at to; e.g.
        // moving from 5 to 2 swaps (5,4), (4,3) and (3,2), and rows 2 to 4 each move down one.
        if (from >= to) {
            //右边数据左移动
            for (i in from downTo to + 1) {
                Collections.swap(dataList, i, i - 1)
            }
        } else {
            for (i in from until to) {
                Collections.swap(dataList, i, i + 1)
            }
        }
        this.notifyItemMoved(from, to)
        updateAllItemView()
    }


    private fun getTabPosition(info: TabInfoWrap): Int {
        // Matches rows by tabInfo title and throws when info has no tabInfo.
        val title = info.tabInfo?.title!!
        dataList.forEachIndexed { index, tabInfoWrap ->
            if (tabInfoWrap.tabInfo != null && tabInfoWrap.tabInfo!!.title.isNotEmpty() && tabInfoWrap.tabInfo!!.title.equals(title)) {
                return index
            }
        }
        return -1
    }

    private fun getHiddenTitlePosition(): Int {
        dataList.forEachIndexed { index, tabInfoWrap ->
            if (!tabInfoWrap.diaplay && !tabInfoWrap.title.isNullOrEmpty()) {
                return index
            }
        }
        return -1
    }

    override fun onItemDismiss(position: Int) {}

    /**
     * 选中
     */
    override fun onSelectedChanged(holder: ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_SWIPE -> {
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                moveEffect()
            }
            else -> {
            }
        }
    }

    /**
     * 触觉反馈
     */
    private fun moveEffect() {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(16)
        }
    }


    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == 0 || toPosition == 0) {
            //屏蔽原素
            return false
        }
        try {
            //屏蔽底部tab只有两个常驻底部的时候，无法切换到隐藏菜单
            val displayCount = dataList.count { it.diaplay && it.title.isNullOrEmpty() }
            val hiddenTitlePosition = getHiddenTitlePosition()
            if (displayCount <= 2 && fromPosition < hiddenTitlePosition && toPosition >= hiddenTitlePosition) {
                return false
            }

            moveEffect()
            // Only the two positions are swapped here; display flags stay stale until onClearView
            // recalculates them.
            Collections.swap(dataList, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            return true
        } catch (e: Exception) {
            // The failure is logged and the move is refused.
            RemoteLogWrapper.logE(TAG, "$TAG:onItemMove--fromPosition:($fromPosition)--toPosition:($toPosition)--Exception:${e.message}")
            return false
        }
    }

    private fun getRealDisPlayCount(): Int {
        return try {
            // Counts displayed rows after the pinned index 0. With no header, all size-1 rows
            // count; a trailing header leaves size-2; otherwise rows 1 to header-1 count, e.g. a
            // header at 4 gives 3.
            val hiddenTitlePosition = dataList.indexOfFirst { !it.diaplay && it.title == "隐藏菜单" }
            when {
                hiddenTitlePosition == -1 -> {
                    dataList.size - 1
                }
                hiddenTitlePosition > dataList.size - 1 -> {
                    0
                }
                hiddenTitlePosition == dataList.size - 1 -> {
                    dataList.size - 2
                }
                else -> {
                    hiddenTitlePosition - 1
                }
            }
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * The drag has ended, so flags and bottom tabs are recalculated once for the final order.
     */
    override fun onClearView() {
        updateAllItemView()
    }

    //hidden
    private fun updateAllItemView() {
        try {
            val hiddenTitlePosition = dataList.indexOfFirst { !it.diaplay && it.title == "隐藏菜单" }
            when {
                // With no header, every row after index 0 is shown and enabled.
                hiddenTitlePosition == -1 -> {
                    //没有隐藏菜单，全部显示
                    for (index in 1 until dataList.size) {
                        dataList[index].diaplay = true
                        dataList[index].optEnable = true
                    }
                }
                hiddenTitlePosition > dataList.size - 1 -> return

                // A header in last place has no hidden rows below it, so it is removed.
                hiddenTitlePosition == dataList.size - 1 -> {
                    //删除隐藏菜单
                    for (index in 1 until dataList.size) {
                        dataList[index].diaplay = true
                        dataList[index].optEnable = true
                    }
                    dataList.removeAt(dataList.size - 1)
                }
                else -> {
                    //防止越层
                    for (index in 1 until hiddenTitlePosition) {
                        dataList[index].diaplay = true
                        dataList[index].optEnable = true
                        // With more than four rows, rows 1 and 2 are enabled only while the header
                        // sits past index 3. For example, a header at 3 leaves just rows 1 and 2
                        // displayed, with their buttons disabled so neither can be hidden.
                        if (dataList.size > 4) {
                            dataList[1].optEnable = hiddenTitlePosition > 3
                            dataList[2].optEnable = hiddenTitlePosition > 3
                        }
                    }
                    //隐藏的全部隐藏
                    for (index in hiddenTitlePosition until dataList.size) {
                        dataList[index].diaplay = false
                        dataList[index].optEnable = true
                    }
                }
            }
            this.notifyDataSetChanged()
            updateBottomTab()
        } catch (e: Throwable) {
        }
    }

    private fun updateBottomTab() {
        changeTabListener?.let {
            val tab = ArrayList<TabLayout.TabInfo>()
            // Only displayed tab rows contribute, in list order, including index 0 when it is a
            // tab row.
            dataList.forEach { tabInfoWrap ->
                if (tabInfoWrap.diaplay && tabInfoWrap.title.isNullOrEmpty()) {
                    tabInfoWrap.tabInfo?.let { tabInfo -> tab.add(tabInfo) }
                }
            }
            it.onChangeTab(tab)
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return when (i) {
            ITEM_ONLY_TITLE -> {
                CustomTabTitleViewHolder(inflater.inflate(R.layout.dialog_custom_tab_item_only_title, viewGroup, false))
            }
            else -> {
                CustomTabViewHolder(inflater.inflate(R.layout.dialog_custom_tab_item, viewGroup, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    companion object {
        private const val ITEM_ONLY_TITLE = 110
        private const val TAG = "CustomTabAdapter"
    }
}
