/*
 * Lays out a list of BriefingInfo into a fixed grid of row views that already exist inside
 * gridLinLay, COLUMN_COUNT cells per row. It fills the rows in order, reuses per-cell view lookups
 * cached in each cell's tag, and hides unused cells and rows. Tapping a cell routes to that item's
 * route through WRouter and records a statistics tap.
 */
package com.wellatra.xcrm.modules.home.adapter.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.model.BriefingInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemSalesBriefBinding

class SalesBriefViewHolder(itemView: View) : BaseDataBindingViewHolder<ViewDataBinding>(itemView) {

    /**
     * The index math assumes each row holds this many cells, because dataPosition is computed as
     * row times COLUMN_COUNT plus column.
     */
    private val COLUMN_COUNT = 3

    private var inflate = LayoutInflater.from(itemView.context)

    fun setData(
        briefingInfoList: List<BriefingInfo>,
        position: Int
    ) {
        val gridLinLay: LinearLayout?

        gridLinLay = (dataBinding as AdapterItemSalesBriefBinding).gridLinLay

        val totalCount = briefingInfoList.size
        // Rounds up so a partial last row still counts; for example, 7 items give ceil(7/3) = 3
        // rows, with one item in the last row.
        val rowCount = Math.ceil(totalCount.toDouble() / COLUMN_COUNT).toInt()
        var i = 0
        // An empty list skips the fill loop entirely, and the loop after it then hides every row.
        if (rowCount > 0) {
            do {
                // Expects gridLinLay to contain at least rowCount row children, and expects each
                // row to be a ViewGroup.
                val rowLay = gridLinLay.getChildAt(i)

                // Only the first row loses its top padding, so the grid starts flush with its
                // container.
                if (i == 0) {
                    rowLay.setPadding(rowLay.paddingLeft , 0 , rowLay.paddingRight , rowLay.paddingBottom )
                }

                rowLay.visibility = View.VISIBLE
                val childCount = (rowLay as ViewGroup).childCount
                if (childCount > 0) {
                    var j = 0
                    do {
                        val item = rowLay.getChildAt(j)
                        // Clears any listener left from an earlier bind, so a cell that ends up
                        // hidden keeps no stale click action.
                        item.setOnClickListener(null)
                        // For example, row 1, column 2 maps to data index 1*3+2 = 5.
                        val dataPosition = i * COLUMN_COUNT + j
                        if (dataPosition < totalCount) {
                            val data = briefingInfoList[dataPosition]
                            // The child holder is stored in the cell's default tag, so
                            // findViewById runs only the first time a cell is bound.
                            var viewHolder = item.tag as SalesBriefChildViewHolder?
                            if (viewHolder == null) {
                                viewHolder = SalesBriefChildViewHolder()
                                viewHolder.salesBriefNameTxtView =
                                    item.findViewById(R.id.salesBriefNameTxtView)
                                viewHolder.salesBriefValueTxtView =
                                    item.findViewById(R.id.salesBriefValueTxtView)
                                viewHolder.lineView = item.findViewById(R.id.lineView)
                                item.tag = viewHolder
                            }
                            // The current item is stored under a separate keyed tag, so the click
                            // listener reads whatever data the cell holds at tap time.
                            item.setTag(R.drawable.home_item_sales_brief_bg2, data)
                            viewHolder.salesBriefNameTxtView.text = data.name
                            viewHolder.salesBriefValueTxtView.text = data.value
                            // Values that have a route are drawn in the accent color, and values
                            // without a route are drawn in grey.
                            viewHolder.salesBriefValueTxtView.setTextColor(
                                Color.parseColor(
                                    if (TextUtils.isEmpty(data.route)) "#4a536f" else "#4f7afd"
                                )
                            )
                            // The divider is hidden after the last item and after each row's last
                            // column. With 7 items, indexes 2 and 5 (row ends) and 6 (last item)
                            // show no line.
                            var lineVisibility = View.VISIBLE
                            if (dataPosition != totalCount - 1) {
                                lineVisibility = if ((dataPosition + 1) % COLUMN_COUNT != 0) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            } else {
                                lineVisibility = View.GONE
                            }
                            if (viewHolder.lineView.visibility != lineVisibility) {
                                viewHolder.lineView.visibility = lineVisibility
                            }
                            item.setOnClickListener {
                                val brief = item.getTag(R.drawable.home_item_sales_brief_bg2) as BriefingInfo
                                WRouter.instance.build(brief.route).navigation()
                                StatisticsUtil.tap(null, "_tab_home_index", "sale_paper")
                            }
                            if (item.visibility != View.VISIBLE) {
                                item.visibility = View.VISIBLE
                            }
                        } else if (item.visibility != View.GONE) {
                            item.visibility = View.GONE
                        }
                        j++
                    } while (j < childCount)
                }
                i++
            } while (i < rowCount)
        }

        // Rows past rowCount are hidden, so a shorter list after a rebind leaves no leftover rows
        // from the earlier data.
        val totalRowCount = gridLinLay.childCount

        if (rowCount < totalRowCount) {
            for (rowIndex in rowCount until totalRowCount) {
                val rowLay = gridLinLay.getChildAt(rowIndex)
                if (rowLay != null && rowLay.visibility != View.GONE) {
                    rowLay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Holds the three views looked up from one grid cell. The fields are filled once, when the
     * holder is created and stored in the cell's tag.
     */
    class SalesBriefChildViewHolder {
        lateinit var salesBriefNameTxtView: TextView
        lateinit var salesBriefValueTxtView: TextView
        lateinit var lineView: View
    }

}
