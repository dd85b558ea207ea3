/*
 * Lays out adapter items as a grid that does not scroll. The vertical LinearLayout holds one
 * horizontal LinearLayout per row, and each item gets weight 1, so the columns share the row width
 * equally. Setting adapter registers a data-set observer and runs fill, and each onChanged runs
 * fill again. fill reuses row and item views by index, passing them to getView as convertView. It
 * hides leftover rows and cells with GONE instead of removing them. Row spacing is applied as
 * bottom margins, and column spacing as extra horizontal padding on each item.
 */
package com.wellatra.library.groups.uis.pullrefresh

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListAdapter

import com.wellatra.library.groups.uis.util.AttributeUtil

import kotlin.math.ceil
import kotlin.math.floor

/**
 * 基于LinearLayout实现的不可滚动的网格列表
 * 属性：
 *      numColumns：列数
 *      horizontalSpacing：列之间的间距
 *      verticalSpacing：行之间的间距
 */
class GridViewNoScrollV2 : LinearLayout {

    private var mDataSetObserver: AdapterDataSetObserver? = null
    /**
     * The setter unregisters the observer from the previous adapter first, so the old adapter can
     * no longer trigger fill here. A null value fills with zero items, which hides every existing
     * row.
     */
    var adapter: ListAdapter? = null
        set(value) {
            if (field!=null && mDataSetObserver!=null){
                field!!.unregisterDataSetObserver(mDataSetObserver)
            }
            field = value
            if (field!=null){
                // A fresh observer is created for each non-null adapter.
                mDataSetObserver = AdapterDataSetObserver()
                field!!.registerDataSetObserver(mDataSetObserver)
            }
            fill()
            requestLayout()
        }
    //列数
    var numColumns: Int = 4
    //列之间的间距
    var horizontalSpacing: Int = 0
    //行之间的间距
    var verticalSpacing: Int = 0

    /**
     * -1 means not yet captured. The first item view's own padding is stored once and used as the
     * base for every item, so repeated fill calls on reused views do not stack spacing on top of
     * padding already applied.
     */
    private var childViewPaddingRight: Int = -1
    private var childViewPaddingLeft: Int = -1

    constructor(context: Context) : this(context, null)

    /**
     * Vertical orientation stacks the row layouts top to bottom.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        initAttributes(attrs)
    }

    /**
     * Each attribute falls back to the field's current value, passed as the default.
     */
    private fun initAttributes(attributeSet: AttributeSet?) {
        numColumns = AttributeUtil.getInteger(attributeSet, "numColumns", numColumns)
        horizontalSpacing = AttributeUtil.getDimensionPixelOffset(
            attributeSet,
            "horizontalSpacing",
            horizontalSpacing
        )
        verticalSpacing = AttributeUtil.getDimensionPixelOffset(
            attributeSet,
            "verticalSpacing",
            verticalSpacing
        )
    }

    /**
     * Walks every adapter position in order, placing it at a row and column, then hides cells and
     * rows left over from an earlier, larger fill.
     */
    private fun fill() {
        val adapter = adapter
        var count = adapter?.count ?: 0
        var lastItemPosition = -1
        var rowIndex = -1
        if (count>0){
            var adapterPosition = 0
            do {
                // For example, with 4 columns, position 9 goes to row 2.
                rowIndex = getRowIndexByAdapterPosition(adapterPosition)
                var rowView: LinearLayout?
                if ((getChildAt(rowIndex) as? LinearLayout).also { rowView = it } == null){
                    // A row is created only when no child exists at that index yet; existing rows
                    // are reused.
                    rowView = createRowView()
                    addView(rowView)
                }
                (rowView?.layoutParams as LayoutParams).apply {
                    //填充垂直间距
                    bottomMargin = if (adapterPosition != count - 1) verticalSpacing else 0
                }
                // Rows hidden by an earlier fill with fewer items are shown again.
                rowView?.visibility = View.VISIBLE
                // This is the column inside the row. Position 9 in row 2 with 4 columns gives 9 -
                // 8 = 1.
                lastItemPosition = adapterPosition - rowIndex * numColumns
                // The cell currently at that column, or null in a new row, is offered as
                // convertView.
                var itemView: View? = adapter?.getView(
                    adapterPosition,
                    rowView?.getChildAt(lastItemPosition),
                    this@GridViewNoScrollV2
                )
                if (itemView != null) {
                    itemView.visibility = View.VISIBLE
                    // LayoutParams of any other type are replaced.
                    var itemLayoutParams: LayoutParams? = itemView.layoutParams as? LayoutParams
                    if (itemLayoutParams == null){
                        // Width 0 with weight 1, inside a row whose weightSum is numColumns, gives
                        // each cell 1/numColumns of the row width.
                        itemLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
                        itemView.layoutParams = itemLayoutParams
                    }
                    itemLayoutParams.apply {
                        width = 0
                        height = LayoutParams.WRAP_CONTENT
                        weight = 1f
                    }

                    //记录子视图的左右内边距
                    if (childViewPaddingLeft == -1) {
                        childViewPaddingLeft = itemView.paddingLeft
                    }
                    if (childViewPaddingRight == -1) {
                        childViewPaddingRight = itemView.paddingRight
                    }

                    //填充水平间距
                    if (numColumns > 0) {
                        // Adjacent cells together add exactly horizontalSpacing, and the outer
                        // edges add nothing. With spacing 12 and 4 columns, column 0 gets left +0
                        // and right +9, and column 1 gets left +3 and right +6. The gap between
                        // them is 9 + 3 = 12, subject to integer rounding.
                        itemView.setPadding(
                            childViewPaddingLeft + horizontalSpacing * lastItemPosition / numColumns,
                            itemView.paddingTop,
                            childViewPaddingRight + horizontalSpacing * (numColumns - 1 - lastItemPosition) / numColumns,
                            itemView.paddingBottom
                        )
                    }

                    // A reused convertView is already attached to the row, so only unattached
                    // views are added.
                    if (itemView.parent == null) {
                        rowView?.addView(itemView)
                    }
                }
            } while (++adapterPosition < count)
        }

        //处理最后一行的item
        //位置错误，或者最后一行恰好放满时不处理
        //隐藏最后一行多余的item
        if (lastItemPosition!=-1 && lastItemPosition!=numColumns-1){
            (getChildAt(rowIndex) as? LinearLayout)?.let {
                // With 10 items in 4 columns, the last used column is 1, so cells 2 and 3 of the
                // last row are hidden.
                var j=lastItemPosition+1
                while (j<numColumns){
                    it.getChildAt(j++)?.visibility = View.GONE
                }
            }
            // rowIndex now equals the number of rows in use, the first row to hide.
            ++rowIndex
        }else ++rowIndex
        //隐藏多余的行
        var i: Int = rowIndex
        // Surplus rows are hidden rather than removed so a later fill can reuse them.
        val children: Int = childCount
        while (i < children) {
            getChildAt(i++)?.visibility = View.GONE
        }
    }

    /**
     * weightSum is fixed to numColumns when the row is created.
     */
    private fun createRowView(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            weightSum = numColumns.toFloat()
        }
    }

    /**
     * With numColumns of 0 or less, every item maps to row 0.
     */
    private fun getRowIndexByAdapterPosition(pos: Int): Int {
        if (numColumns <= 0) {
            return 0
        }
        return floor(pos / numColumns.toDouble()).toInt()
    }

    /**
     * 最大行数
     */
    private fun getMaxRowCount(): Int {
        // Rounds up: 10 items in 4 columns gives 3 rows.
        return adapter?.let {
            return ceil(it.count * 1.0f / numColumns).toInt()
        }?:0
    }

    /**
     * onChanged rebuilds the grid, while onInvalidated only requests layout without calling fill.
     */
    inner class AdapterDataSetObserver : DataSetObserver(){
        override fun onChanged() {
            super.onChanged()
            fill()
            requestLayout()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            requestLayout()
        }
    }
}
