/*
 * Binds TextView text, colours and backgrounds from layout attributes. The text adapter replaces
 * the content while trying to keep an EditText's cursor in place. The colour and background
 * adapters share toColorInt to turn "#rgb", "#rrggbb" or "#aarrggbb" strings into ARGB ints.
 */
package com.wellatra.xcrm.common.databing.adapters

import android.graphics.drawable.PaintDrawable
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.html.Html

/**
 *  Description :TextView属性绑定
 */
object TextViewBindingAdapter {
    /**
     * 设置文本，同时保存光标
     */
    @JvmStatic
    @BindingAdapter(value = ["android:text", "keepSelection"], requireAll = true)
    fun setText(view: TextView, text: CharSequence?, keepSelection: Boolean = false) {
        // The cursor position is read before the text is replaced, because replacing the text
        // resets the selection.
        var selectionTarget = view.selectionStart
        //光标在尾部时，需要跟随输入文字，所以，activity数据刷新View时，也需要光标在新的末端
        val tailFollow = selectionTarget == view.text.length
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text)
        // For null or empty new text, the cursor is left wherever the text replacement put it.
        if (!text.isNullOrEmpty()) {
            if (tailFollow) {
                selectionTarget = text.length
            }
            // The target must fit the new text. If the cursor was at 3 and the new text is "hi",
            // no selection is set. The selection is posted so it runs after the current binding
            // pass.
            if (selectionTarget <= text.length && view is EditText) {
                view.post {
                    (view as EditText).setSelection(selectionTarget)
                }
            }
        }
    }

    /**
     * 设置文本颜色 #ffffff
     */
    @JvmStatic
    @BindingAdapter(value = ["textColor"], requireAll = false)
    fun setTextColor(view: TextView, color: String?) {
        // A null or empty colour leaves the current text colour untouched.
        if (color.isNullOrEmpty()) return
        view.setTextColor(toColorInt(color))
    }

    /**
     * 设置Html文本
     */
    @JvmStatic
    @BindingAdapter(value = ["htmlText"], requireAll = false)
    fun setHtml(view: TextView, text: String?) {
        view.text = Html.fromHtml(text, false)
    }

    /**
     * 设置背景颜色 #ffffff
     */
    @JvmStatic
    @BindingAdapter(value = ["backgroundColor", "backgroundRaidus"], requireAll = true)
    fun setBackground(view: TextView, color: String?, raidus: Float?) {
        // A null or empty colour leaves the existing background in place. A null radius means
        // square corners.
        if (color.isNullOrEmpty()) return
        val drawable = PaintDrawable(toColorInt(color))
        drawable.setCornerRadius(raidus ?: 0f)
        // Measured sizes are 0 until the view has been measured, so bounds set during an early
        // binding pass are empty.
        drawable.setBounds(0, 0, view.measuredWidth, view.measuredHeight)
        L.d("bindingbackground", "$color w ${drawable.intrinsicWidth} h ${drawable.intrinsicHeight} text ${view.text}")
        view.background = drawable
    }

    /**
     * #ffffff #ffffffff #fff
     */
    fun toColorInt(color: String): Int {
        // Only a single leading '#' followed by exactly 3, 6 or 8 hex digits is accepted. Anything
        // else yields 0, which is fully transparent.
        if (!color.matches(Regex("#([a-fA-F\\d]{8}|[a-fA-F\\d]{6}|[a-fA-F\\d]{3})"))) {
            return 0
        }
        val rcolor: String
        when (color.length) {
            // Eight digits are read as alpha followed by RGB.
            9 -> {
                //#ffffffff - #ff332211
                rcolor = color.replace("#", "")
            }
            7 -> {
                //#ffffff - #112233
                rcolor = color.replace("#", "ff")
            }
            4 -> {
                //#fff - #123
                rcolor = "ff${color[1]}${color[1]}${color[2]}${color[2]}${color[3]}${color[3]}"
            }
            else -> return 0
        }
        // Parsed as a Long because values like ff112233 exceed Int. toInt keeps the low 32 bits,
        // so 0xff112233 becomes -15654349.
        return rcolor.toLong(radix = 16).toInt()
    }
}
