/*
 * Bottom sheet dialog showing a list of operation log entries. The constructor inflates the
 * binding and calls create(), which runs onCreate at once. The content view, adapter and window
 * settings are therefore in place before show. The window is then pinned to the bottom, stretched
 * across the width and given the slide animation.
 */
package com.wellatra.xcrm.modules.client.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager.LayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.library.groups.uis.R
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.adapter.DetailProcessAdapter
import com.wellatra.xcrm.modules.client.databinding.DialogClientOperationLogDetailBinding

/**
 * 操作记录详情: the given log entries as the detail page's process list, under the title when one is
 * given, in a dialog at the bottom of the screen.
 */
class OperationLogDetailDialog(
    context: Context,
    private val list: ArrayList<DetailHistoryInfo>,
    private val title: String?
) : Dialog(context, R.style.uis_full_screen_dialog) {

    /**
     * Inflated with no parent, so the root's layout params from the layout file are dropped;
     * setContentView supplies the dialog's own.
     */
    private val viewBinding =
        DialogClientOperationLogDetailBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        // A null or empty title leaves the layout's own text in tvTitle.
        if (!title.isNullOrEmpty()) {
            viewBinding.tvTitle.text = title
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = DetailProcessAdapter(context)
        viewBinding.recyclerView.adapter = adapter
        adapter.formatData(list)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // If the window has no attributes, a fresh LayoutParams is filled and set instead.
            val params = it.attributes ?: LayoutParams()
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.WRAP_CONTENT
            it.attributes = params
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }
}
