/*
 * Shows a popup that lists SMS signatures, rebuilding one TextView per item every time it is shown
 * and putting 1dp dividers between them. The item with checked == true is drawn in blue. Tapping
 * an item passes its signature to the listener, stores its index in currentPos and rewrites every
 * item's checked flag to match, so the next show highlights it. Then the popup is dismissed.
 * setDataList must be called before showAsDropDown, and the list is kept by reference, so the
 * checked flags change on the caller's objects.
 */
package com.wellatra.xcrm.modules.assistant.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.xcrm.common.view.menupopwindow.popwindow.CustomPopupWindow
import com.wellatra.xcrm.model.SMSSignInfo
import com.wellatra.xcrm.modules.assistant.R

class SMSSignPopwindow(private val context: Context) {
    private lateinit var signPopwindow: CustomPopupWindow
    private lateinit var contentLayout: LinearLayout

    private var dataList: ArrayList<SMSSignInfo>? = null

    private var listener: SignItemClickListener? = null

    private var currentPos = 0

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_sms_sign, null)
        contentLayout = view.findViewById(R.id.contentLayout)
        // The width is fixed at 109dp and the height wraps the rows.
        signPopwindow = CustomPopupWindow(view, DensityUtil.dp2px(109F), ViewGroup.LayoutParams.WRAP_CONTENT)
        signPopwindow.setShowMask(false)
        signPopwindow.animationStyle = 0
        signPopwindow.isOutsideTouchable = true
    }

    fun setDataList(dataList: ArrayList<SMSSignInfo>) {
        this.dataList = dataList
    }

    fun showAsDropDown(view: View, x: Int, y: Int) {
        // With no list or an empty list nothing is shown.
        if (dataList.isNullOrEmpty()) {
            return
        }

        // Rows are rebuilt on each show so they reflect the current checked flags.
        contentLayout.removeAllViews()

        dataList?.forEach { item ->
            val textView = TextView(context)
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setPadding(0, DensityUtil.dp2px(12F), 0, DensityUtil.dp2px(12F))
            textView.text = item.signature
            textView.gravity = Gravity.CENTER
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.textSize = 15F
            textView.setTextColor(Color.parseColor(if (item.checked == true) "#4F7AFD" else "#333333"))

            // indexOf returns the position of the first equal element, so equal items share a tag.
            textView.tag = dataList?.indexOf(item)
            textView.setOnClickListener {
                // Without a listener a tap does nothing and the popup stays open.
                if (listener != null) {
                    val tag = it.tag
                    listener?.itemClick(item.signature!!)
                    // A tag that is not an Int selects index 0.
                    currentPos = if (tag is Int) {
                        tag
                    } else {
                        0
                    }
                    updateSelectInfo()
                    signPopwindow.dismiss()
                }
            }
            contentLayout.addView(textView)

            //添加分割线
            if (dataList!!.indexOf(item) < dataList!!.size - 1) {
                val divider = View(context)
                divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1F))
                divider.setBackgroundColor(Color.parseColor("#E9E9EE"))
                contentLayout.addView(divider)
            }
        }

        signPopwindow.showAsDropDown(view, x, y)
    }

    /**
     * After this, only the item at currentPos is checked.
     */
    private fun updateSelectInfo() {
        dataList?.forEachIndexed { index, item ->
            item.checked = index == currentPos
        }
    }

    /**
     * Returns the configured width, which is available before the popup is shown.
     */
    fun getWidth(): Int {
        return signPopwindow.width
    }

    fun setSignItemClickListener(listener: SignItemClickListener) {
        this.listener = listener
    }

    interface SignItemClickListener {

        fun itemClick(sign: String)
    }

}
