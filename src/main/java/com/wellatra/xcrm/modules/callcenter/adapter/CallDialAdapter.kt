/*
 * Fills the main dial-pad grid from CALL_DIAL_DATA. Each newly inflated cell is sized to a square
 * that fits the GridView's columns and rows; every bind then recolours the background, hides
 * entries that have nothing to show, and binds title, subtitle and icon. Sizing runs only when a
 * cell is inflated, so recycled cells keep the size they were given then, and that size depends on
 * the parent already having its measured width and height.
 */
package com.wellatra.xcrm.modules.callcenter.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.databinding.DataBindingUtil
import com.wellatra.library.groups.uis.adapter.CustomBaseAdapter
import com.wellatra.xcrm.model.CallDialItemInfo
import com.wellatra.xcrm.modules.callcenter.R
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemCallDialBinding
import kotlin.math.ceil

/**
 * 呼叫接口 拨号面板 数字输入部分 Adapter
 */
class CallDialAdapter : CustomBaseAdapter<CallDialItemInfo>() {

    class ViewHolder {
        lateinit var binding: AdapterItemCallDialBinding
    }

    init {
        // The row count below is also read from CALL_DIAL_DATA, so the grid sizing assumes
        // dataList holds exactly this list.
        dataList.addAll(CALL_DIAL_DATA)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var mConvertView = convertView
        val viewHolder: ViewHolder
        if (mConvertView == null) {
            viewHolder = ViewHolder()
            viewHolder.binding = DataBindingUtil.inflate(inflater, R.layout.adapter_item_call_dial, parent, false)
            mConvertView = viewHolder.binding.root!!
            mConvertView.tag = viewHolder

            //格式化一下item的面积：使得绘制出来的矩形为正方形
            if (parent is GridView) {
                val count = CALL_DIAL_DATA.size
                val columnCount = parent.numColumns
                // For example, 12 entries over 3 columns give ceil(4.0) = 4 rows, and 13 entries
                // would give 5.
                val rowCount = ceil(count / columnCount.toFloat()).toInt()
                // 格式化（手机各不相同，使得每个Item面积大致相同）
                val contentWidth = (parent.width - (columnCount - 1) * parent.horizontalSpacing) / columnCount
                val contentHeight = (parent.height - (rowCount - 1) * parent.verticalSpacing) / rowCount
                // The smaller slot dimension wins, so the square fits both ways. For example, a
                // 360 px width over 3 columns with no spacing gives 120, a 400 px height over 4
                // rows gives 100, and the side becomes 100.
                val length = Math.min(contentWidth, contentHeight)
                val lp = viewHolder.binding.contentLayout.layoutParams
                lp.width = length
                lp.height = length
                viewHolder.binding.contentLayout.minimumWidth = length
                viewHolder.binding.contentLayout.minimumHeight = length
                viewHolder.binding.contentLayout.layoutParams = lp
            }
        } else {
            viewHolder = mConvertView.tag as ViewHolder
        }

        val item = dataList[position]

        val bg = viewHolder.binding.contentLayout.background
        if (bg is GradientDrawable) {
            bg.setColor(Color.parseColor(item.bgColor))
        }

        // An entry with no title, subtitle or icon becomes GONE; the else branch restores
        // visibility because a recycled view may have been hidden earlier.
        if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.subTitle) && item.iconResId == null) {
            mConvertView.visibility = View.GONE
        } else {
            mConvertView.visibility = View.VISIBLE
        }

        viewHolder.binding.callDialItemInfo = item

        item.iconResId?.let {
            viewHolder.binding.iconImgView.setImageResource(it)
        } ?: let {
            viewHolder.binding.iconImgView.setImageDrawable(null)
        }

        viewHolder.binding.executePendingBindings()
        return mConvertView

    }
}
