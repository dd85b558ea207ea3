/*
 * Shows a full-width dialog anchored to the bottom of the screen, listing stage items in a
 * RecyclerView with an optional title, subtitle and cancel row. The constructor calls create(), so
 * onCreate inflates the layout and binds every view before the caller gets the instance.
 * createDefaultDialog then attaches a vertical list adapter filled with the given items and limits
 * the list height. The chainable setters depend on that adapter already being set. The visibility
 * of the title, subtitle and cancel rows is applied only inside show(), so texts and
 * hideCancelView must be set before showing.
 */
package com.wellatra.xcrm.modules.client.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.model.client.StageItemInfo
import com.wellatra.xcrm.modules.client.view.dialog.adapter.UIStageListAdapter

/**
 * 阶段列表弹窗
 */
open class UIStageListDialog(context: Context) : PluginDialog(context, R.style.uis_full_screen_dialog) {

    /**
     * Assigned in initView during create(), so it is ready as soon as the constructor returns;
     * reading it earlier would throw.
     */
    lateinit var recyclerView: RecyclerView
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var titleTxtView: TextView
    private lateinit var subTitleTxtView: TextView
    private lateinit var cancelTxtView: TextView
    private lateinit var lineView: View
    private lateinit var bottomLineView: View
    private lateinit var bottomSpaceView: View
    private lateinit var bottomSpacelineView: View
    /**
     * Read only by showHiddenTitle, so changing it after show() has no visible effect until the
     * next show().
     */
    private var hideCancel = false

    init {
        // 立即创建，使视图在构造后即可使用
        create()
    }

    companion object {
        /**
         * @param menuList 阶段数据列表
         */
        @JvmStatic
        fun createDefaultDialog(context: Context, menuList: ArrayList<StageItemInfo>): UIStageListDialog {
            val dialog = UIStageListDialog(context)
            val recyclerView = dialog.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = UIStageListAdapter(context)
            adapter.dataList.addAll(menuList)
            recyclerView.adapter = adapter
            // Must run after the adapter is assigned, because it sizes the list from the adapter's
            // item count.
            dialog.setRecyclerViewHeight()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.common.base.R.layout.uis_dialog_option_list)
        initView()
        iniWindow()
    }

    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.common.base.R.id.recyclerView)
        rootLayout = findViewById(com.wellatra.xcrm.common.base.R.id.rootLayout)
        titleTxtView = findViewById(com.wellatra.xcrm.common.base.R.id.titleTxtView)
        subTitleTxtView = findViewById(com.wellatra.xcrm.common.base.R.id.subTitleTxtView)
        cancelTxtView = findViewById(com.wellatra.xcrm.common.base.R.id.cancelTxtView)
        lineView = findViewById(com.wellatra.xcrm.common.base.R.id.lineView)
        bottomLineView = findViewById(com.wellatra.xcrm.common.base.R.id.bottomLineView)
        bottomSpaceView = findViewById(com.wellatra.xcrm.common.base.R.id.bottomSpaceView)
        bottomSpacelineView = findViewById(com.wellatra.xcrm.common.base.R.id.bottomSpacelineView)
        // Both texts start empty, so showHiddenTitle hides their rows unless title() or message()
        // filled them.
        titleTxtView.text = null
        subTitleTxtView.text = null
        // The cancel row closes the dialog and then reports the click to the analytics tracker.
        cancelTxtView.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setRecyclerViewHeight() {
        val adapter = recyclerView.adapter
        // Example: with 8 items on a 2000 px tall screen the list is fixed at 1000 px. With 7
        // items, or no adapter, the layout's own height is kept.
        if (adapter != null && adapter.itemCount >= 8) {
            // 默认max高度是 high/2
            val maxHeight = DensityUtil.getScreenHeight() / 2
            recyclerView.layoutParams.height = maxHeight
        }
    }

    private fun iniWindow() {
        window?.run {
            setGravity(Gravity.BOTTOM)
            // Falls back to fresh params if the window has none, then forces full width and
            // content height.
            val lp = attributes ?: WindowManager.LayoutParams()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
            // Plugin mode uses the platform input-method animation; otherwise the library's bottom
            // in/out style is used.
            if (PluginUtil.isPluginMode()) {
                setWindowAnimations(android.R.style.Animation_InputMethod)
            } else {
                setWindowAnimations(R.style.uis_bottom_in_out_anim)
            }
        }
    }

    fun title(title: String?): UIStageListDialog {
        titleTxtView.text = Html.fromHtml(title, false)
        return this
    }

    fun message(msg: String?, gravity: Int = Gravity.CENTER): UIStageListDialog {
        subTitleTxtView.text = Html.fromHtml(msg, false)
        // Defaults to centered text when no gravity is passed.
        subTitleTxtView.gravity = gravity
        return this
    }

    fun hideCancelView(): UIStageListDialog {
        hideCancel = true
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): UIStageListDialog {
        val adapter = recyclerView.adapter
        // The listener is registered only on a CustomRecyclerBaseAdapter, so calling this before
        // the adapter is set, or with another adapter type, does nothing.
        if (adapter is CustomRecyclerBaseAdapter<*, *>) {
            adapter.setOnItemClickListener { holder, i, l ->
                dismiss()
                // The dialog is dismissed first, even when the listener is null; then the position
                // and its item, cast to StageItemInfo, are passed on.
                onItemClickListener?.onItemClick(i, adapter.getItem(i) as StageItemInfo)
            }
        }
        return this
    }

    /**
     * 根据内容显示或隐藏标题布局
     */
    private fun showHiddenTitle() {
        titleTxtView.run {
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        subTitleTxtView.run {
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // The divider is hidden only when both title and subtitle are empty; this method never
        // shows it again.
        if (titleTxtView.text.isNullOrEmpty()) {
            if (subTitleTxtView.text.isNullOrEmpty()) {
                lineView.visibility = View.GONE
            }
        }
        // When cancel is hidden, the spacer views replace the cancel row and its separator line.
        if (hideCancel) {
            bottomSpaceView.visibility = View.VISIBLE
            bottomSpacelineView.visibility = View.VISIBLE
            bottomLineView.visibility = View.GONE
            cancelTxtView.visibility = View.GONE
        } else {
            bottomSpaceView.visibility = View.GONE
            bottomSpacelineView.visibility = View.GONE
            bottomLineView.visibility = View.VISIBLE
            cancelTxtView.visibility = View.VISIBLE
        }
    }

    override fun show() {
        try {
            // Any throwable from the base show is swallowed, and showHiddenTitle still runs on the
            // bound views afterwards.
            super.show()
        } catch (throwable: Throwable) {
        }
        showHiddenTitle()
    }

    override fun dismiss() {
        try {
            // Any throwable from the base dismiss is ignored, so the cancel and item-click paths
            // never receive it.
            super.dismiss()
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Receives the clicked position and the item the adapter holds at that position.
     */
    interface OnItemClickListener {
        fun onItemClick(pos: Int, menuInfo: StageItemInfo)
    }

}
