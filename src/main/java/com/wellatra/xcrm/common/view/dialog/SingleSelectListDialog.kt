/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a RecyclerView adapter
 * supplied by the caller, with a top area and a cancel button that both dismiss it. The
 * constructor forces creation, so onCreate inflates the layout, binds the views, applies the
 * optional list height and sizes the window. Each public setter calls create() first, so the
 * lateinit views it touches are bound before use. The window animation is chosen from
 * PluginUtil.isPluginMode().
 */
package com.wellatra.xcrm.common.view.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.plugin.prepare.PluginDialog
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView

/**
 * An rvHeight of zero or less keeps the layout's own list height, and windowHeight sets the window
 * height, defaulting to WRAP_CONTENT; both are read only during onCreate.
 */
class SingleSelectListDialog(
    context: Context,
    var rvHeight: Int = 0,
    var windowHeight: Int = WindowManager.LayoutParams.WRAP_CONTENT
) :
    PluginDialog(context, R.style.uis_full_screen_dialog) {
    lateinit var rootLayout: ConstraintLayout

    lateinit var recyclerView: ExRecyclerView

    private lateinit var bottomGroup: Group

    private lateinit var topView: View

    lateinit var bottomLineView: View

    lateinit var cancelTxtView: TextView

    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.wellatra.xcrm.common.base.R.layout.dialog_single_select_list)

        initView()

        iniWindow()
    }

    /**
     * Replaces the list's adapter and layout manager; the layout manager defaults to a new
     * vertical LinearLayoutManager built with this dialog's context.
     */
    fun <VH : RecyclerView.ViewHolder> setAdapter(
        dialogAdapter: RecyclerView.Adapter<VH>,
        layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
    ) {
        create()
        recyclerView.apply {
            adapter = dialogAdapter
            this.layoutManager = layoutManager
        }
    }

    /**
     * Called with no argument, this hides topView with GONE rather than showing it.
     */
    fun showHiddenTopView(isShow: Boolean = false) {
        create()
        topView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Toggles bottomGroup as a whole, and the default value of false hides it.
     */
    fun showHiddenCancelBtn(isShow: Boolean = false) {
        create()
        bottomGroup.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.common.base.R.id.recyclerView)
        rootLayout = findViewById(com.wellatra.xcrm.common.base.R.id.rootLayout)
        bottomGroup = findViewById(com.wellatra.xcrm.common.base.R.id.bottomGroup)
        topView = findViewById(com.wellatra.xcrm.common.base.R.id.topView)
        bottomLineView = findViewById(com.wellatra.xcrm.common.base.R.id.bottomLineView)
        cancelTxtView = findViewById(com.wellatra.xcrm.common.base.R.id.cancelTxtView)
        cancelTxtView.setOnClickListener {
            dismiss()
        }

        // For example, an rvHeight of 600 sets the list height to 600 px, while the default of 0
        // skips this step.
        if (rvHeight > 0) {
            (recyclerView.layoutParams).height = rvHeight
        }

        // Enlarge the touch area of topView by 2dp on every side
        val rect = Rect()
        topView.getHitRect(rect)
        rect.top -= DensityUtil.dp2px(2f)
        rect.bottom += DensityUtil.dp2px(2f)
        rect.left -= DensityUtil.dp2px(2f)
        rect.right += DensityUtil.dp2px(2f)
        (topView.parent as? View)?.touchDelegate = TouchDelegate(rect, topView)
        topView.setOnClickListener {
            dismiss()
        }
    }

    private fun iniWindow() {
        window?.apply {
            // The dialog is anchored to the bottom and always spans the full width, so only its
            // height can be configured.
            setGravity(Gravity.BOTTOM)
            val params = (attributes ?: WindowManager.LayoutParams()).apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = windowHeight
            }
            attributes = params
            // In plugin mode the platform's input-method animation is used; otherwise the
            // library's bottom in/out animation style is used.
            if (PluginUtil.isPluginMode()) {
                setWindowAnimations(android.R.style.Animation_InputMethod)
            } else {
                setWindowAnimations(R.style.uis_bottom_in_out_anim)
            }

        }
    }
}
