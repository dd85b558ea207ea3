/*
 * Shows a bottom-anchored dialog listing selectable menu entries in a RecyclerView, with an
 * optional title, subtitle and cancel row. Construction inflates the layout and binds the views.
 * createDefaultDialog then attaches a vertical list adapter filled with the menu entries and
 * limits the list height. Callers chain title, message, hideCancelView and setOnItemClickListener
 * before show(), which sets the visibility of the header, divider and bottom rows from that state.
 * Tapping an item dismisses the dialog, then passes the position and item to the listener.
 */
package com.wellatra.xcrm.common.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.base.R as BaseR
import com.wellatra.xcrm.common.view.dialog.adapter.UIOptionListAdapter
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

import kotlin.jvm.JvmStatic

class UIOptionListDialog(context: Context) :
    PluginDialog(context, R.style.uis_full_screen_dialog) {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createDefaultDialog(
            context: Context,
            menuList: List<SelectMenuInfo>,
            txtGravity: Int = Gravity.CENTER
        ): UIOptionListDialog {
            val listDialog = UIOptionListDialog(context)
            listDialog.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = UIOptionListAdapter(context, txtGravity).apply {
                    dataList.addAll(menuList)
                }
            }
            // Must run after the adapter is attached, because the height check reads the adapter's
            // item count.
            listDialog.setRecyclerViewHeight()
            return listDialog
        }

    }

    /**
     * Public and assigned in initView during construction, so callers can reach it as soon as the
     * constructor returns.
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
     * Read only in showHiddenTitle, so hideCancelView takes effect at the next show().
     */
    private var hideCancel = false

    init {
        // Builds the views right away so callers can configure the dialog before show()
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BaseR.layout.uis_dialog_option_list)
        initView()
        // Window gravity, full-width size and animation are set once here, at construction time.
        iniWindow()
    }

    private fun initView() {
        recyclerView = findViewById(BaseR.id.recyclerView)
        rootLayout = findViewById(BaseR.id.rootLayout)
        titleTxtView = findViewById(BaseR.id.titleTxtView)
        subTitleTxtView = findViewById(BaseR.id.subTitleTxtView)
        cancelTxtView = findViewById(BaseR.id.cancelTxtView)
        lineView = findViewById(BaseR.id.lineView)
        bottomLineView = findViewById(BaseR.id.bottomLineView)
        bottomSpaceView = findViewById(BaseR.id.bottomSpaceView)
        bottomSpacelineView = findViewById(BaseR.id.bottomSpacelineView)

        // Cleared texts make show() hide both header views and the divider unless title() or
        // message() set them first.
        titleTxtView.text = null
        subTitleTxtView.text = null
        cancelTxtView.background =
            ContextCompat.getDrawable(context, BaseR.drawable.common_list_item_bg)

        cancelTxtView.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setRecyclerViewHeight() {
        val adapter = recyclerView.adapter
        // With no adapter or fewer than 8 items, the layout's own height is kept. For example, 10
        // items on a 2000px-tall screen pin the list to 1000px.
        if (adapter == null || adapter.itemCount < 8) {
            return
        }
        recyclerView.layoutParams.height = (DensityUtil.getScreenHeight() / 2)
    }

    private fun iniWindow() {
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            // Falls back to fresh layout params if the window has none.
            val params = window.attributes ?: WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            // Plugin mode uses the platform input-method animation instead of the library's bottom
            // slide style.
            if (PluginUtil.isPluginMode()) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod)
            } else {
                window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
            }
        }
    }

    fun title(title: String?): UIOptionListDialog {
        // The title passes through Html.fromHtml, so markup is interpreted. Whether the result is
        // empty decides, in show(), if the title row appears.
        titleTxtView.text = Html.fromHtml(title, false)
        return this
    }

    fun message(
        msg: String?,
        gravity: Int = Gravity.CENTER
    ): UIOptionListDialog {
        subTitleTxtView.text = Html.fromHtml(msg, false)
        subTitleTxtView.gravity = gravity
        return this
    }

    fun hideCancelView(): UIOptionListDialog {
        hideCancel = true
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): UIOptionListDialog {
        // Only a CustomRecyclerBaseAdapter gets a listener. Calling this before an adapter is
        // attached does nothing. The item is cast to SelectMenuInfo.
        val adapter = recyclerView.adapter
        if (adapter is CustomRecyclerBaseAdapter<*, *>) {
            adapter.setOnItemClickListener { _, pos, _ ->
                dismiss()
                onItemClickListener?.onItemClick(pos, adapter.getItem(pos) as SelectMenuInfo)
            }
        }
        return this
    }

    private fun showHiddenTitle() {
        if (titleTxtView.text.isNullOrEmpty()) {
            titleTxtView.visibility = View.GONE
        } else {
            titleTxtView.visibility = View.VISIBLE
        }

        if (subTitleTxtView.text.isNullOrEmpty()) {
            subTitleTxtView.visibility = View.GONE
        } else {
            subTitleTxtView.visibility = View.VISIBLE
        }

        // The divider is hidden only when both texts are empty. Nothing here makes it visible
        // again.
        if (titleTxtView.text.isNullOrEmpty() && subTitleTxtView.text.isNullOrEmpty()) {
            lineView.visibility = View.GONE
        }

        // When the cancel row is hidden, the spacer views take its place at the bottom.
        if (hideCancel) {
            bottomLineView.visibility = View.GONE
            cancelTxtView.visibility = View.GONE
            bottomSpaceView.visibility = View.VISIBLE
            bottomSpacelineView.visibility = View.VISIBLE
        } else {
            bottomLineView.visibility = View.VISIBLE
            cancelTxtView.visibility = View.VISIBLE
            bottomSpaceView.visibility = View.GONE
            bottomSpacelineView.visibility = View.GONE
        }

    }

    /**
     * Exceptions from showing are swallowed. The visibility update still runs either way.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            //ignored;
        }
        showHiddenTitle()
    }

    /**
     * Item taps and the cancel row both close the dialog through this, and any exception from
     * dismissing is swallowed.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            //ignored;
        }
    }

    /**
     * Receives the tapped position and the SelectMenuInfo at that position, after the dialog has
     * been dismissed.
     */
    interface OnItemClickListener {
        fun onItemClick(pos: Int, menuInfo: SelectMenuInfo)
    }

}
