/*
 * Shows a dialog anchored to the top of the screen that lists SelectMenuInfo entries in a
 * RecyclerView and reports the first selected entry. The constructor forces creation, so onCreate
 * inflates the layout, binds rootLayout and recyclerView and sizes the window before the caller
 * touches any view. Callers then attach an adapter, usually through createDefaultDialog, which
 * sets up a SelectListAdapter whose item click dismisses the dialog and then forwards the click.
 */
package com.wellatra.xcrm.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.xcrm.common.view.dialog.adapter.SelectListAdapter
import com.wellatra.xcrm.common.view.dialog.model.SelectMenuInfo

/**
 * windowWidth is read only when onCreate sizes the window, so changing it after construction does
 * not resize a dialog that has already been created.
 */
open class SelectListDialog(context: Context, var windowWidth: Int = WindowManager.LayoutParams.MATCH_PARENT) :
    Dialog(context, R.style.uis_full_screen_dialog) {
    lateinit var rootLayout: ConstraintLayout

    lateinit var recyclerView: RecyclerView

    init {
        // Creating the dialog here runs onCreate during construction, so the lateinit views are
        // bound before show() and accessing them early does not throw.
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.wellatra.xcrm.common.R.layout.dialog_select_list)

        initView()

        iniWindow()
    }

    private fun initView() {
        recyclerView = findViewById(com.wellatra.xcrm.common.R.id.recyclerView)
        rootLayout = findViewById(com.wellatra.xcrm.common.R.id.rootLayout)
    }

    private fun iniWindow() {
        window?.apply {
            setGravity(Gravity.TOP)
            // The height always wraps content, while the width comes from windowWidth, which
            // defaults to MATCH_PARENT.
            val params = (attributes ?: WindowManager.LayoutParams()).apply {
                width = windowWidth
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
        }
    }

    /**
     * Returns the first entry of the adapter's selectedList, or null when nothing is selected or
     * the adapter is not a SelectListAdapter.
     */
    val selectMenuInfo: SelectMenuInfo? get() {
        val adapter = recyclerView.adapter

        return if (adapter is SelectListAdapter) {
            if (adapter.selectedList.size > 0) {
                return adapter.selectedList[0]
            } else {
                null
            }
        } else {
            null
        }

    }

    companion object {

        /**
         * @param menuList 菜单列表
         * @param defaultSelectedMenuInfo 默认选中菜单
         * @param onItemClickListener 列表点击回调
         */
        @JvmStatic
        fun createDefaultDialog(
            context: Context,
            menuList: MutableList<SelectMenuInfo>,
            defaultSelectedMenuInfo: SelectMenuInfo?,
            onItemClickListener: CustomRecyclerBaseAdapter.OnItemClickListener
        ): SelectListDialog {
            // The width is 60% of the screen width, truncated to an Int: a 1080 px screen gives
            // 648 px.
            return SelectListDialog(
                context,
                (DensityUtil.getScreenWidth() * 0.6).toInt()
            ).apply dialog@{
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = SelectListAdapter(context).apply {
                        dataList.addAll(menuList)
                        addSelectMenuInfo(defaultSelectedMenuInfo)
                        // The dialog is dismissed before the click is forwarded, so the callback
                        // runs while the dialog is already closing.
                        this.setOnItemClickListener { holder, layoutPosition, itemId ->
                            this@dialog.dismiss()
                            onItemClickListener.onItemClick(holder, layoutPosition, itemId)
                        }
                    }
                }
            }

        }
    }
}
