/*
 * Builds a horizontal row of tag chips inside a LinearLayout for the call confirmation holders.
 * putLabels clears the row, turns each LabelTagInfo into a chip through getLabel, and adds it at
 * wrap-content size. getLabel makes a small LinearLayout holding an optional image loaded by
 * ImageLoader and a one-line coloured text on a rounded background.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.delegate

import android.graphics.drawable.PaintDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ViewDataBinding
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.imageloader.core.ImageLoader
import com.wellatra.xcrm.common.databing.adapters.TextViewBindingAdapter
import com.wellatra.xcrm.model.LabelTagInfo
import com.wellatra.xcrm.common.adapter.base.DataBindingViewHolder

abstract class LabelAreaViewHolder<DB : ViewDataBinding>(itemBinding: DB) : DataBindingViewHolder<DB>(itemBinding) {
    protected fun putLabels(labelArea: LinearLayout, businessTagList: List<LabelTagInfo>?) {
        // The row is cleared first because holders are reused; without this, an earlier item's
        // tags would stay next to the new ones. A null list returns here with the row empty.
        labelArea.removeAllViews()
        if (businessTagList == null) {
            return
        }
        businessTagList.forEachIndexed { index, labelTagInfo ->
            val label = getLabel(labelTagInfo)
            val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only chips after the first get a 16dp left gap, so three tags get margins of 0, 16
            // and 16dp.
            if (index > 0) {
                params.leftMargin = DensityUtil.dp2px(16f)
            }
            labelArea.addView(label, params)
        }
    }


    private fun getLabel(labelTag: LabelTagInfo): LinearLayout {
        val ll = LinearLayout(itemBinding.root.context)
        ll.gravity = Gravity.CENTER_VERTICAL
        ll.orientation = LinearLayout.HORIZONTAL
        val hasImage = !labelTag.tagPic.isNullOrEmpty()
        if(hasImage){
            val iv = ImageView(itemBinding.root.context)
            iv.layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(15f), DensityUtil.dp2px(15f))
            ImageLoader.getInstance().displayImage(labelTag.tagPic, iv, null)
            ll.addView(iv)
        }
        val tv = TextView(itemBinding.root.context)
        // With an image, the text is 12sp with 2dp side padding next to a 15dp square icon;
        // without one, it is 9.5sp with 6dp side padding.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if(hasImage) 12f else 9.5f)
        val pading = if(hasImage) DensityUtil.dp2px(2f) else DensityUtil.dp2px(6f)
        tv.setPadding(pading, DensityUtil.dp2px(2f), pading, DensityUtil.dp2px(2f))
        tv.minWidth = DensityUtil.dp2px(32f)
        tv.setLines(1)
        tv.text = Html.fromHtml(labelTag.content, false)
        // Null text or background colours fall back to fixed default strings before conversion.
        tv.setTextColor(TextViewBindingAdapter.toColorInt(labelTag.color ?: "#000"))
        val backgroundDrawable = PaintDrawable(TextViewBindingAdapter.toColorInt(labelTag.backgroundColor ?: "#00000000"))
        backgroundDrawable.setCornerRadius(DensityUtil.dp2px(2f).toFloat())
        tv.background = backgroundDrawable
        ll.addView(tv)
        return ll
    }
}
