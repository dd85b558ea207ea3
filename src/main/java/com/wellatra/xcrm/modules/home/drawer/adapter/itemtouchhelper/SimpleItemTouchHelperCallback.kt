/*
 * Lets rows be long-pressed and dragged up or down, and forwards moves, swipes, selection changes
 * and the end of each gesture to an ItemTouchHelperListener. While a row is held it gets a fixed
 * background color, or raised elevation when useSelectedBg is set; clearView undoes both once the
 * gesture ends.
 */
package com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper

import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class SimpleItemTouchHelperCallback(private val touchHelperListener: ItemTouchHelperListener) : ItemTouchHelper.Callback() {
    /**
     * False paints a held row's background; true instead lifts a dragged row with elevation and
     * translationZ.
     */
    var useSelectedBg = false
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // A row with view type VIEW_TYPE_DISABLE_DRAG gets no directions, so the helper never
        // picks it up.
        return if (viewHolder.itemViewType == VIEW_TYPE_DISABLE_DRAG) {
            makeMovementFlags(0, 0)
        } else makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder): Boolean {
        return touchHelperListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition())
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        touchHelperListener.onItemDismiss(viewHolder.getAdapterPosition())
    }

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        touchHelperListener.onSelectedChanged(viewHolder, actionState)
        // Drag and swipe repaint the row unless useSelectedBg is set; on release the helper passes
        // a null holder, which the safe calls tolerate.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (!useSelectedBg) {
                val itemView = (viewHolder?.itemView) as View?
                itemView?.setBackgroundColor(-0x333334)
            }
        }
        if (useSelectedBg) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.elevation = 50f
                viewHolder?.itemView?.translationZ = 20f
            } else {
                viewHolder?.itemView?.elevation = 0f
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        // Super runs first, then the color and lift are reset, and the listener is told last,
        // after the row is restored.
        super.clearView(recyclerView, viewHolder)
        (viewHolder.itemView as View?)?.setBackgroundColor(-0x1)
        if (useSelectedBg) {
            viewHolder.itemView?.elevation = 0f
            viewHolder.itemView?.translationZ = 0f
        }
        touchHelperListener.onClearView()
    }

    override fun isLongPressDragEnabled(): Boolean {
        // 长按拖动
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        // 不支持侧滑删除
        return false
    }

    companion object {
        /**
         * 不可拖拽的 type 值
         */
        const val VIEW_TYPE_DISABLE_DRAG = 110
    }
}
