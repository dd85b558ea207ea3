/*
 * Shows a full-width dialog anchored to the bottom of the screen where the user edits the bottom
 * navigation tabs, with a TabLayout preview of the result. Construction calls create(), so
 * onCreate builds the list from TabManager's tab info and wires the buttons before show() is ever
 * called. The adapter reports list changes through onChangeTab, which redraws the preview.
 * Complete saves the list through TabManager and closes only on success. The shared companion flag
 * isShow tracks visibility, and dragging the top area down far enough also dismisses.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.modules.home.drawer.adapter.itemtouchhelper.SimpleItemTouchHelperCallback

import java.util.ArrayList

class CustomTabDialog(context: Context) : Dialog(context, R.style.uis_full_screen_dialog), IChangeTabLister {

    lateinit var tabLayout: TabLayout
    lateinit var topView: View
    lateinit var tabAdapter: CustomTabAdapter

    companion object {
        /**
         * dialog是否在显示
         */
        var isShow: Boolean = false
    }

    init {
        // Calling create() here runs onCreate at construction, so the lateinit fields are set and
        // onChangeTab can be used before the dialog is shown.
        this.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.wellatra.xcrm.modules.main.R.layout.dialog_custom_tab)
        initView()
        initWindow()
    }

    private fun initView() {
        val customTabRecyclerView = findViewById<RecyclerView>(com.wellatra.xcrm.modules.main.R.id.recyclerView)
        tabLayout = findViewById(com.wellatra.xcrm.modules.main.R.id.dialog_tabLayout)
        // Needs tabLayout from the line above; calling it earlier would throw on the uninitialized
        // lateinit field.
        updateBottomTab()
        customTabRecyclerView.layoutManager = LinearLayoutManager(customTabRecyclerView.context)
        tabAdapter = CustomTabAdapter(customTabRecyclerView.context)
        // Lets the adapter push edited lists back to onChangeTab so the preview follows the user's
        // edits.
        tabAdapter.changeTabListener = this
        tabAdapter.dataList = TabManager.getInstance().getAllTabInfo()
        val defaultHeight = dp2px(372f)
        // More than two entries gives 72 + (n - 2) * 60 dp, so 5 entries give 72 + 180 = 252 dp;
        // two or fewer fall back to 372 dp.
        val minHeight = if (tabAdapter.dataList.size > 2) {
            dp2px(72 + (tabAdapter.dataList.size - 2) * 60f)
        } else {
            defaultHeight
        }
        customTabRecyclerView.minimumHeight = minHeight
        customTabRecyclerView.adapter = tabAdapter
        // The touch helper lets rows of the adapter be moved by touch, and useSelectedBg is
        // switched on for it.
        val helper = ItemTouchHelper(SimpleItemTouchHelperCallback(tabAdapter).apply {
            useSelectedBg = true
        })
        helper.attachToRecyclerView(customTabRecyclerView)

        val cancelView = findViewById<TextView>(com.wellatra.xcrm.modules.main.R.id.tv_cancel)
        val completeView = findViewById<TextView>(com.wellatra.xcrm.modules.main.R.id.tv_complete)
        cancelView.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        completeView.setOnClickListener {
            // The callback gets a success flag; on false the dialog stays open with the user's
            // edits intact.
            TabManager.getInstance().setTabInfoByUser(tabAdapter.dataList) {
                if (it) {
                    dismiss()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initListener()
    }

    private fun updateBottomTab() {
        tabLayout.setDisableData(TabManager.getInstance().getFakeDisPlayTabInfo())
    }

    override fun show() {
        // The flag is set before super.show(), and any Throwable from it is caught, so isShow
        // becomes true even if showing fails.
        isShow = true
        try {
            super.show()
        } catch (e: Throwable) {
        }
    }

    override fun dismiss() {
        // As in show(), isShow is cleared whether or not super.dismiss() succeeds.
        isShow = false
        try {
            super.dismiss()
        } catch (e: Throwable) {
        }
    }

    private fun initWindow() {
        val window: Window? = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            // If the window has no attributes, a fresh LayoutParams is used so width and height
            // can still be applied.
            val lp: WindowManager.LayoutParams = window.attributes
                    ?: WindowManager.LayoutParams()
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // These locals are captured by the touch listener and keep their values between the events
        // of a gesture.
        var downY = 0f
        var moveY = 0f
        topView = findViewById<View>(com.wellatra.xcrm.modules.main.R.id.topView)
        topView.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        topView.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    moveY = event.y - downY
                    // Only downward drags move the window; upward movement leaves it in place.
                    if (moveY > 0) {
                        window!!.decorView.translationY = moveY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Integer division sets the threshold, so a 900 px decor view needs more than
                    // 300 px of downward drag to dismiss; otherwise it snaps back.
                    if (moveY > window!!.decorView.height / 3) {
                        dismiss()
                    } else {
                        // 移到原位
                        window!!.decorView.translationY = 0f
                    }
                }
            }
            // Not consuming the event lets the click listener above still fire. Because that
            // listener makes topView clickable, MOVE and UP events keep arriving.
            false
        }
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, which truncates to 26.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Called by the adapter with the edited list, so the bottom preview shows the pending layout
     * before it is saved.
     */
    override fun onChangeTab(list: ArrayList<TabLayout.TabInfo>) {
        tabLayout.setDisableData(list)
    }
}
