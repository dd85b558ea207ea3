/*
 * Bottom sheet dialog listing tag groups. create() in the constructor runs onCreate at once. That
 * sets the content, fills the adapter with the groups and pins the window to the bottom at full
 * width with wrapped height.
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
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.model.client.ComBusinessParam
import com.wellatra.xcrm.modules.client.databinding.DialogTagDetailBinding
import com.wellatra.xcrm.modules.client.view.adapter.TagDetailAdapter

/**
 * 标签详情: the tag groups of one record (system, customer, WeChat and AI call tags, each group in
 * its own row), in a dialog at the bottom of the screen.
 */
class TagDetailDialog(
    context: Context,
    val paramObj: ComBusinessParam?,
    private val data: List<ClientTagGroupInfo>
) : Dialog(context, R.style.uis_full_screen_dialog) {

    private val viewBinding = DialogTagDetailBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // A tap outside the sheet cancels it.
        setCanceledOnTouchOutside(true)
        viewBinding.tagList.layoutManager = LinearLayoutManager(context)
        val adapter = TagDetailAdapter()
        // addAll puts the groups into the adapter's own list before it is attached; adding to data
        // later does not reach the adapter.
        adapter.dataList.addAll(data)
        viewBinding.tagList.adapter = adapter
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            // With no attributes on the window, a fresh LayoutParams is used instead.
            val params = it.attributes ?: LayoutParams()
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.WRAP_CONTENT
            it.attributes = params
            it.setWindowAnimations(R.style.uis_bottom_in_out_anim)
        }
    }
}
