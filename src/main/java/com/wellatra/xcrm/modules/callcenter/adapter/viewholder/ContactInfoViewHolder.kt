/*
 * Renders a contact row's phone tags as small rounded chips inside the bound tag layout. Each call
 * first clears any chips added earlier, then hides the layout when there are no tags. Otherwise it
 * builds one single-line TextView per tag from the tag's HTML content and background colour.
 */
package com.wellatra.xcrm.modules.callcenter.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.html.Html
import com.wellatra.xcrm.model.PhoneTagInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.callcenter.databinding.AdapterItemContactInfoBinding

class ContactInfoViewHolder(itemView: View) :
    BaseDataBindingViewHolder<AdapterItemContactInfoBinding>(itemView) {

    fun setTagInfo(tagList: List<PhoneTagInfo>?) {
        // Clearing happens before the empty check, so a reused holder shows no old tags even when
        // the new list is null.
        dataBinding.tagLayout.removeAllViews()
        if (tagList == null || tagList.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the layout's space in the row.
            dataBinding.tagLayout.visibility = View.INVISIBLE
            return
        }
        dataBinding.tagLayout.visibility = View.VISIBLE
        for (i in tagList.indices) {
            try {
                val textView: TextView = TextView(itemView.context)
                textView.textSize = 9f
                textView.gravity = Gravity.CENTER
                val tagInfo: PhoneTagInfo = tagList[i]
                val spanned = Html.fromHtml(tagInfo.content, false)
                textView.text = spanned
                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(17f))
                val drawable = GradientDrawable()
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, and the catch below then skips only that tag.
                drawable.setColor(Color.parseColor(tagInfo.backgroundColor))
                drawable.cornerRadius = DensityUtil.dp2px(2f).toFloat()
                textView.background = drawable
                // Spacing goes only between chips: with three tags, the second and third get a 2dp
                // left margin and the first gets none.
                if (i > 0) {
                    layoutParams.leftMargin = DensityUtil.dp2px(2f)
                }
                textView.setPadding(
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f), DensityUtil.dp2px(6f), DensityUtil.dp2px(2f)
                )
                textView.layoutParams = layoutParams
                textView.isSingleLine = true
                textView.ellipsize = TextUtils.TruncateAt.END
                dataBinding.tagLayout.addView(textView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
