/*
 * Builds a bottom-anchored, full-width dialog that lists a stage's tasks under a title and a
 * completed-of-total summary. Construction runs create() at once, so onCreate inflates the layout
 * and binds the views before any caller touches them. createDefaultDialog then fills a
 * StageTaskAdapter from ClientStageTaskRes, sets it on the list, caps the list height and writes
 * both titles, in that order. Tapping topView or any task item dismisses the dialog.
 */
package com.wellatra.xcrm.modules.client.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.modules.client.view.dialog.adapter.StageTaskAdapter

/**
 * 阶段任务弹窗
 * */
class StageTaskDialog(context: Context) : PluginDialog(context, R.style.uis_full_screen_dialog) {

    private lateinit var titleTxtView: TextView
    private lateinit var subTitleTxtView: TextView
    lateinit var recyclerView: RecyclerView
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var topView: View

    /**
     * Forces onCreate to run now; without it the lateinit views, which createDefaultDialog uses
     * right after construction, would still be unset and accessing them would throw.
     */
    init {
        this.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.client.R.layout.dialog_stage_task_list)
        initView()
        iniWindow()
    }

    /**
     * Only has an effect after an adapter is set: with 8 or more items the list is capped at half
     * the screen height, e.g. 1000px on a 2000px screen; with fewer items it keeps the height from
     * its layout.
     */
    fun setRecyclerViewHeight() {
        if (recyclerView.adapter != null && recyclerView.adapter!!.itemCount >= 8) {
            recyclerView.layoutParams.height = DensityUtil.getScreenHeight() / 2
        }
    }

    /**
     * For 5 tasks of which 3 are done, the subtitle reads 共5个阶段任务，已完成 3; a null count is printed
     * as the text null.
     */
    private fun setTitle(completedTaskCount: Int? = 0,totalTaskCount:Int? = 0, stageName:String?) {
        titleTxtView.text = stageName
        subTitleTxtView.text = "共" + totalTaskCount + "个阶段任务，已完成 " + completedTaskCount
    }

    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.modules.client.R.id.recyclerView)
        rootLayout = findViewById(com.wellatra.xcrm.modules.client.R.id.rootLayout)
        titleTxtView = findViewById(com.wellatra.xcrm.modules.client.R.id.titleTxtView)
        subTitleTxtView = findViewById(com.wellatra.xcrm.modules.client.R.id.subTitleTxtView)
        topView = findViewById(com.wellatra.xcrm.modules.client.R.id.topView)
        titleTxtView.text = null
        subTitleTxtView.text = null
        topView.setOnClickListener { it ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it as View?)
        }
    }

    private fun iniWindow() {
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // Full width and content height, together with the bottom gravity set above, make the
            // dialog sit as a sheet along the bottom edge of the screen.
            val layoutParams = it.attributes ?: WindowManager.LayoutParams()
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            // In plugin mode the platform's input-method animation is used; otherwise the
            // library's own bottom in/out animation style is applied.
            if (PluginUtil.isPluginMode()) {
                it.setWindowAnimations(android.R.style.Animation_InputMethod)
            } else {
                it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createDefaultDialog(
            context: Context, clientStageTaskRes: ClientStageTaskRes,stageName:String
        ): StageTaskDialog {
            val dialog = StageTaskDialog(context)
            dialog.recyclerView.layoutManager = LinearLayoutManager(context)
            val taskAdapter = StageTaskAdapter(context)
            taskAdapter.setOnItemClickListener { _, _, _ ->
                dialog.dismiss()
            }
            // A null task list leaves the adapter empty and also makes the total count passed to
            // setTitle below null.
            clientStageTaskRes.taskList?.let {
                taskAdapter.dataList.addAll(it)
            }
            dialog.recyclerView.adapter = taskAdapter
            dialog.setRecyclerViewHeight()

            // The total shown is the number of tasks returned in taskList, not a separate count
            // field from the response.
            dialog.setTitle(clientStageTaskRes.completedTaskCount,clientStageTaskRes.taskList?.size,stageName)

            return dialog
        }

    }
}
