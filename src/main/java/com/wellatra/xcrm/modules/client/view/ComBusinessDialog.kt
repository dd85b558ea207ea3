/*
 * A bottom-anchored, full-width dialog that lists the ComBusinessItem entries handed in by the
 * caller. When a row of the BUSINESS view type is tapped, it navigates through WRouter to that
 * item's appRoute and closes. The binding is inflated in the constructor and create() is called at
 * once, so the list and its click handler are ready before show. show and dismiss catch and ignore
 * any Throwable.
 */
package com.wellatra.xcrm.modules.client.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.uis.R
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.client.ComBusinessParam
import com.wellatra.xcrm.modules.client.adapter.ComBusinessAdapter
import com.wellatra.xcrm.modules.client.adapter.vm.ComBusinessItem
import com.wellatra.xcrm.modules.client.databinding.DialogComBusinessBinding

/**
 * 商机菜单Dialog框
 */
class ComBusinessDialog : Dialog {
    private val viewBinding: DialogComBusinessBinding
    val comBusinessParam: ComBusinessParam
    val dataList: MutableList<ComBusinessItem>
    private lateinit var adapter: ComBusinessAdapter

    private val pageName = "hjzx_call_confirm_window"

    private val CALL_EQUIPMENT = "call_equipment"
    private val NUMBER = "number"

    constructor(context: Context, comBusinessParam: ComBusinessParam, dataList: MutableList<ComBusinessItem>) : super(
        context,
        R.style.uis_full_screen_dialog
    ) {
        this.comBusinessParam = comBusinessParam
        this.dataList = dataList
        // The binding must exist before create(), because onCreate sets viewBinding.root as the
        // content view.
        viewBinding = DialogComBusinessBinding.inflate(LayoutInflater.from(context), null, false)
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        iniView()
        iniWindow()
    }

    override fun show() {
        try {
            // Any Throwable from showing is caught and ignored, so a failed show leaves the dialog
            // hidden without an error reaching the caller.
            super.show()
        } catch (e: Throwable) {

        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {

        }

    }

    private fun iniView() {
        iniList()
    }

    private fun iniWindow() {
        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            var params = window.attributes
            if (params == null) {
                params = LayoutParams()
            }
            params.width = LayoutParams.MATCH_PARENT
            // Wrapping the height lets the list sit as a sheet at the bottom instead of filling
            // the screen.
            params.height = LayoutParams.WRAP_CONTENT
            window.attributes = params
            window.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }

    private fun iniList() {
        viewBinding.businessList.layoutManager = LinearLayoutManager(context)
        adapter = ComBusinessAdapter()
        viewBinding.businessList.adapter = adapter
        adapter.dataList = dataList
        iniItemClick()
    }

    private fun iniItemClick() {
        adapter.setOnItemClickByType(
            ComBusinessAdapter.BUSINESS
        ) { view: View, i: Int ->
            val appRoute = adapter.dataList[i].appRoute
            // An item with a null appRoute does nothing on tap, and the dialog stays open.
            if (appRoute != null) {
                WRouter.getInstance()
                    .build(appRoute).navigation()
                dismiss()
            }
        }
    }
}
