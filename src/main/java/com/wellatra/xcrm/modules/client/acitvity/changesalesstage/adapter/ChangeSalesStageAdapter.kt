/*
 * Shows sales stages as a vertical timeline with at most one stage selected, and rewrites each
 * SalesStageInfo's selected, passed and markLostTag flags so the view holder knows how to colour
 * each row. initSelectedItem reads dataList and previousSaleStage, so call it after both are
 * filled; it sets selectIndex and salesStageType from a stage id. onBindViewHolder passes the
 * adapter's settings to each holder and attaches a click listener that recomputes the flags for
 * the whole list. Both paths write the same flags in the same pattern, and the holder only reads
 * them.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wellatra.xcrm.common.view.base.adapter.BaseRecyclerViewAdapter
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.modules.client.R
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.adapter.viewholder.ChangeSalesStageViewHolder

class ChangeSalesStageAdapter(var context: Context) : BaseRecyclerViewAdapter() {

    /**
     * Stages in display order; the before, at and after comparisons below all use positions in
     * this list.
     */
    var dataList = ArrayList<SalesStageInfo>()
    /**
     * Id of the previously saved stage. Its position is the last passed row when a lost stage is
     * shown; an id not found in the list falls back to position 0.
     */
    var previousSaleStage: String = ""
    /**
     * Forwarded to every holder, which matches it against a lost stage's loselistStage keys; 0 or
     * below adds no reason text.
     */
    var lostSaleStageId = -1
    /**
     * Position of the selected stage, or -1 when none is selected.
     */
    var selectIndex = -1
    // 保存操作的类型
    var savaType = "1"

    /**
     * stageProcessId of the stage found by initSelectedItem; holders accept clicks only when this
     * is 1 or savaType is "1".
     */
    var salesStageType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_change_sales_stage_item, parent, false)
        return ChangeSalesStageViewHolder(view, context)
    }

    override fun getItemCount() = dataList.size

    /**
     * Order matters: the settings go in before setInfo, which reads the lost id. The position
     * method sets isLastItem before setLostType reads it, and setLostType runs after setInfo so it
     * can override the line colours setInfo drew.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, postion: Int) {
        val holder = viewHolder as ChangeSalesStageViewHolder
        holder.setSaveType(savaType)
        holder.setLostSaleStageId(lostSaleStageId)
        holder.setSalesStageType(salesStageType)
        holder.setInfo(dataList[postion])
        // A single-item list takes only the first-item branch, so its lower line stays visible.
        if (postion == 0) {
            holder.setFristItem()
        } else if (postion == dataList.size - 1) {
            holder.setLastItem()
        } else {
            holder.setNomalItem()
        }

        // 只针对输单类型画线做特殊处理
        holder.setLostType()

        holder.setChangeSalesStageListener(object :
            ChangeSalesStageViewHolder.IChangeSalesStageListener {
            override fun onChange(isOnLostStage: Boolean) {

                // postion is captured per bind; clicking the row that is already selected changes
                // nothing.
                if (selectIndex != postion) {
                    // 把上一个选中的置否
                    if (selectIndex > -1) {
                        dataList[selectIndex].selected = false
                    }
                    // 选中的置是
                    selectIndex = postion
                    dataList[postion].selected = true

                    // 获取上次保存的阶段的顺序值（form）,以便在输单选中时能输单（form）的颜色
                    var index = -1
                    if (previousSaleStage != null) {
                        // Keeps the last position whose id equals previousSaleStage.
                        var j = 0
                        for (item in dataList) {
                            if (item.id == previousSaleStage) {
                                index = j
                            }
                            j++
                        }
                    }
                    if (index < 0) {
                        index = 0
                    }

                    var i = 0
                    // 非输单阶段：直接显示原始阶段（选中显示非灰色，其他置灰）
                    for (item in dataList) {
                        // Lost example: with five stages, previous at 1 and a lost stage clicked
                        // at 4, rows 0 and 1 are passed (1 also marked lost), rows 2 and 3 are
                        // waiting, and row 4 is selected and marked lost.
                        if (isOnLostStage) {
                            if (i < index) {
                                item.selected = false
                                item.passed = true
                                item.markLostTag = false
                            } else if (i == index) {
                                item.selected = false
                                item.passed = true
                                item.markLostTag = true
                            } else if (i == selectIndex) {
                                item.selected = true
                                item.passed = false
                                item.markLostTag = true
                            } else {
                                item.selected = false
                                item.passed = false
                                item.markLostTag = false
                            }
                        } else {
                            // Normal example: selecting 2 makes 0 and 1 passed, 2 selected and 3
                            // onward waiting; all lost marks are cleared.
                            item.markLostTag = false
                            if (i < selectIndex) {
                                item.selected = false
                                item.passed = true
                            } else if (i == selectIndex) {
                                item.selected = true
                                item.passed = false
                            } else {
                                item.selected = false
                                item.passed = false
                            }
                        }
                        i++
                    }
                    // Flags on many rows may change, so the whole list is redrawn.
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * selectIndex takes the last row whose id matches. With no match, selectIndex and
     * salesStageType keep their earlier values. Returns salesStageType.
     */
    fun initSelectedItem(selectItem: String): Int {
        var index = -1
        for (item in dataList) {
            index++
            if (item.id == selectItem) {
                selectIndex = index
                val stageProcessId = dataList[index].stageProcessId
                if (stageProcessId != null)
                    salesStageType = stageProcessId
            }
        }
        var i = 0

        // Type 3 uses the same layout as a lost-stage click; if selectIndex is -1, no row ends up
        // selected.
        if (salesStageType == 3) {
            // 获取上次保存的阶段的顺序值（form）,以便在输单选中时能输单（form）的颜色
            var index = -1
            if (previousSaleStage != null) {
                var position = 0
                for (item in dataList) {
                    if (item.id == previousSaleStage) {
                        index = position
                    }
                    position++
                }
            }
            if (index < 0) {
                index = 0
            }
            // 非输单阶段：直接显示原始阶段（选中显示非灰色，其他置灰）
            for (item in dataList) {
                if (i < index) {
                    item.selected = false
                    item.passed = true
                    item.markLostTag = false
                } else if (i == index) {
                    item.selected = false
                    item.passed = true
                    item.markLostTag = true
                } else if (i == selectIndex) {
                    item.selected = true
                    item.passed = false
                    item.markLostTag = true
                } else {
                    item.selected = false
                    item.passed = false
                    item.markLostTag = false
                }
                i++
            }
        } else if (selectIndex > -1) {
            for (item in dataList) {
                item.markLostTag = false
                if (i < selectIndex) {
                    item.selected = false
                    item.passed = true
                } else if (i == selectIndex) {
                    item.selected = true
                    item.passed = false
                } else {
                    item.selected = false
                    item.passed = false
                }
                i++
            }

        }

        return salesStageType
    }


    /**
     * Returns the row at selectIndex, or null when none is selected.
     */
    fun getSelectedInfo(): SalesStageInfo? {
        if (selectIndex > -1) {
            return dataList[selectIndex]
        }
        return null
    }


}
