/*
 * Draws one row of the sales-stage timeline: the stage name, win-rate text, a status icon, an
 * upper and a lower connector line, and colours chosen from the SalesStageInfo flags the adapter
 * sets. The adapter first calls the setters for save type, lost stage id and stage type, then
 * setInfo, then one position method, then setLostType. setLostType depends on the bound info and
 * on isLastItem, so that order is required. Clicks go to IChangeSalesStageListener only when
 * allowed by salesType or mSaveType, and every click is also reported to Sensors Data auto
 * tracking.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.adapter.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.xcrm.common.view.base.viewholder.BaseRecyclerViewHolder
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.modules.client.R

class ChangeSalesStageViewHolder(itemView: View, context: Context) : BaseRecyclerViewHolder(itemView, context) {

    interface IChangeSalesStageListener {
        /**
         * isOnLostStage is true when the clicked row's stageProcessId is 3.
         */
        fun onChange(isOnLostStage: Boolean)
    }

    /**
     * Set by setInfo; setLostType fails if it runs before setInfo.
     */
    private lateinit var mSelectInfo: SalesStageInfo
    /**
     * Stays "2" until setSaveType is called; "1" allows clicks whatever the stage type.
     */
    private var mSaveType = "2"
    /**
     * Must be above 0 before setInfo will look up a lost reason name.
     */
    private var mLostSaleStageId = -1
    private var mIChangeSalesStageListener: IChangeSalesStageListener? = null
    /**
     * Set by the three position methods and read by setLostType to choose which line to grey.
     */
    private var isLastItem = false

    /**
     * Stored in salesType, which only controls whether clicks are forwarded.
     */
    fun setSalesStageType(salesStageType: Int) {
        this.salesType = salesStageType
    }

    fun setLostSaleStageId(id: Int) {
        mLostSaleStageId = id
    }

    var itemSelectContent: TextView = itemView.findViewById(R.id.item_select_content)
    var itemSelectStageProcess: TextView = itemView.findViewById(R.id.item_select_stage_process)
    var itemSelectIcon: ImageView = itemView.findViewById(R.id.item_select_icon)
    var itemSelectLineUp: View = itemView.findViewById(R.id.item_select_line_up)
    var itemSelectLineDown: View = itemView.findViewById(R.id.item_select_line_down)
    var itemSelectLayout: RelativeLayout = itemView.findViewById(R.id.item_select_layout)
    /**
     * Defaults to 1, so clicks are forwarded until a different type is set.
     */
    private var salesType = 1
    /**
     * A passed row takes priority over a selected one. A selected row whose stageProcessId is not
     * 1, 2 or 3 gets no new colours in this call.
     */
    @SuppressLint("NewApi")
    fun setInfo(selectInfo: SalesStageInfo) {
        mSelectInfo = selectInfo

        itemSelectContent.text = selectInfo.stageName.toString()

        // The reason is appended when a key equals the id as text. For example, id 7 matches key
        // "7" and gives "赢率" + percent + "%," + that item's name.
        if (selectInfo.stageProcessId != null && selectInfo.stageProcessId == 3 && mLostSaleStageId > 0 && selectInfo.loselistStage != null) {
            for (item in selectInfo.loselistStage!!) {
                if (item.key != null && mLostSaleStageId.toString() == item.key) {
                    itemSelectStageProcess.text = "赢率" + selectInfo.stagePercent + "%," + item.name
                }
            }
        } else {
            itemSelectStageProcess.text = "赢率" + selectInfo.stagePercent + "%"
        }

        // Passed: finish icon, both lines green, light background and grey text.
        if (selectInfo.passed) {
            itemSelectIcon.setImageDrawable(context.getDrawable(R.drawable.icon_timeline_finish))
            itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))
            itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))

            itemSelectLayout.setBackgroundColor(context.resources.getColor(R.color.color_f6f7fa))
            itemSelectContent.setTextColor(context.resources.getColor(R.color.grey3))
            itemSelectStageProcess.setTextColor(context.resources.getColor(R.color.grey9))
        } else if (selectInfo.selected) {
            // Selected: the lines are always green above and plain below; the background is
            // orange-like for 1, green for 2 and red-like with a fail icon for 3.
            when (selectInfo.stageProcessId) {
                1 -> {
                    itemSelectIcon.setImageDrawable(context.getDrawable(R.drawable.icon_stage_being))
                    itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))
                    itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.lineColor))
                    itemSelectLayout.setBackgroundColor(context.resources.getColor(R.color.color_fcb059))
                    itemSelectContent.setTextColor(context.resources.getColor(R.color.white))
                    itemSelectStageProcess.setTextColor(context.resources.getColor(R.color.white))
                }
                2 -> {
                    itemSelectIcon.setImageDrawable(context.getDrawable(R.drawable.icon_stage_being))
                    itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))
                    itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.lineColor))
                    itemSelectLayout.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))
                    itemSelectContent.setTextColor(context.resources.getColor(R.color.white))
                    itemSelectStageProcess.setTextColor(context.resources.getColor(R.color.white))
                }
                3 -> {
                    itemSelectIcon.setImageDrawable(context.getDrawable(R.drawable.icon_stage_fail))
                    itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.color_5fd562))
                    itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.lineColor))
                    itemSelectLayout.setBackgroundColor(context.resources.getColor(R.color.color_ff5971))
                    itemSelectContent.setTextColor(context.resources.getColor(R.color.white))
                    itemSelectStageProcess.setTextColor(context.resources.getColor(R.color.white))
                }
            }
        } else {
            // Waiting: wait icon, both lines plain, grey text.
            itemSelectIcon.setImageDrawable(context.getDrawable(R.drawable.icon_timeline_wait))
            itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.lineColor))
            itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.lineColor))

            itemSelectLayout.setBackgroundColor(context.resources.getColor(R.color.color_f6f7fa))
            itemSelectContent.setTextColor(context.resources.getColor(R.color.grey3))
            itemSelectStageProcess.setTextColor(context.resources.getColor(R.color.grey9))
        }

        // Replaced on every bind, so the click uses the info from the latest bind.
        itemView.setOnClickListener {

            // If neither condition holds, the click is only tracked and not forwarded.
            if (salesType == 1 || mSaveType == "1"){
                if (mIChangeSalesStageListener != null) {
                    if (selectInfo.stageProcessId != null && selectInfo.stageProcessId == 3) {
                        mIChangeSalesStageListener!!.onChange(true)
                    } else {
                        mIChangeSalesStageListener!!.onChange(false)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setChangeSalesStageListener(iChangeSalesStageListener: IChangeSalesStageListener) {
        this.mIChangeSalesStageListener = iChangeSalesStageListener
    }


    /**
     * The first row hides its upper line; setNomalItem and setLastItem also reset isLastItem,
     * because holders are recycled.
     */
    fun setFristItem() {
        isLastItem = false
        itemSelectLineUp.visibility = View.GONE
        itemSelectLineDown.visibility = View.VISIBLE
    }

    fun setLastItem() {
        isLastItem = true
        itemSelectLineUp.visibility = View.VISIBLE
        itemSelectLineDown.visibility = View.GONE
    }

    fun setNomalItem() {
        isLastItem = false
        itemSelectLineUp.visibility = View.VISIBLE
        itemSelectLineDown.visibility = View.VISIBLE
    }

    // 刷新输单部分的线
    fun setLostType() {
        // 输单选中
        if (mSelectInfo.markLostTag != null && mSelectInfo.markLostTag!!) {
            // For a row marked lost, the line toward the next row is greyed, or the upper line on
            // the last row. This replaces the green that setInfo drew.
            if (isLastItem){
                itemSelectLineUp.setBackgroundColor(context.resources.getColor(R.color.lineColor))
            } else {
                itemSelectLineDown.setBackgroundColor(context.resources.getColor(R.color.lineColor))
            }
        }
    }

    /**
     * Read only inside the click listener, so it can be set before or after setInfo.
     */
    fun setSaveType(savaType: String) {
        this.mSaveType = savaType
    }
}
