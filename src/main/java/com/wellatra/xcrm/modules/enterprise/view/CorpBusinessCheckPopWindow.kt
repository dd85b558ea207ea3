/*
 * Drop-down popup that shows company matches under an anchor view and reports the picked entry
 * through a callback. The constructor builds a white RecyclerView content view backed by one
 * adapter and makes the popup full-width and content-high. show() replaces the adapter's data and
 * calls showAsDropDown only when the popup is not yet visible, so repeated calls while it shows
 * just refresh the rows in place.
 */
package com.wellatra.xcrm.modules.enterprise.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.model.client.CompanyBusinessCheckInfoVo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingAdapter
import com.wellatra.xcrm.modules.enterprise.adapter.CorpBusinessCheckAdapter

/**
 * 企业名称工商校验结果飘窗: lists the registered companies matching the typed name under the name
 * field; picking one hands it to [onItemClick].
 */
class CorpBusinessCheckPopWindow(
    context: Context,
    private val onItemClick: (CompanyBusinessCheckInfoVo) -> Unit
) : PopupWindow(context) {

    private val adapter = CorpBusinessCheckAdapter()

    init {
        adapter.onItemClickListener = object : BaseDataBindingAdapter.OnItemClickListener {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // getItem's result is nullable; a null item is ignored rather than passed to the
                // callback.
                adapter.getItem(pos)?.let { onItemClick(it) }
            }
        }
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified reference is needed: inside apply, a bare adapter would resolve to the
            // RecyclerView's own adapter property and assign it to itself.
            adapter = this@CorpBusinessCheckPopWindow.adapter
            setBackgroundColor(Color.WHITE)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The transparent background leaves only the white list visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not focusable, so the name field keeps the keyboard while the list shows.
        isFocusable = false
        // Touches outside the popup dismiss it even though it is not focusable.
        isOutsideTouchable = true
    }

    /**
     * Shows [list] under [anchor], or refreshes the list in place when already showing.
     */
    fun show(anchor: View, list: List<CompanyBusinessCheckInfoVo>) {
        // The data is replaced wholesale; an empty list leaves an already showing popup open with
        // no rows.
        adapter.dataList.clear()
        adapter.dataList.addAll(list)
        adapter.notifyDataSetChanged()
        if (!isShowing) {
            showAsDropDown(anchor)
        }
    }
}
