/*
 * An AppCompatEditText that shows a clear icon as its right compound drawable and empties the text
 * when that icon is tapped. A TextWatcher added in every constructor decides after each text
 * change whether the icon shows, based on clearButtonMode. UNLESS_EDITING hides the icon and
 * reposts a runnable that shows it 300 ms after the last change. Whether the icon is present is
 * read back from compoundDrawables, so showing or hiding it twice does nothing.
 */
package com.wellatra.library.groups.uis.edit

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.uis.R

open class UIEditText : AppCompatEditText {

    companion object {
        /**
         * 全局已应用的清空按钮Icon
         */
        @JvmStatic
        var defaultClearIconResId = R.drawable.uis_icon_edit_clear
    }

    /**
     * UIEditText 清空按钮Icon资源Id
     */
    var clearIconResId = defaultClearIconResId

    /**
     * 清空按钮距离右边的margin
     */
    var clearIconMarginRight = 0
        set(value) {
            field = value
            // This replaces all padding: start, top and bottom become zero and the value becomes
            // the end padding.
            setPaddingRelative(0, 0, value, 0)
        }

    private var showClearButtonRunnable: ShowClearButtonRunnable? = null

    var clearButtonMode: ClearButtonMode = ClearButtonMode.WHILE_EDITING
        set(value) {
            field = value
            // Only NEVER acts at once by hiding the icon; other modes take effect on the next text
            // change.
            if (value.value == ClearButtonMode.NEVER.value) {
                hiddenClearButtonIcon()
            }
        }

    constructor(context: Context) : super(context) {
        initTextChangedListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTextChangedListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initTextChangedListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the pending delayed show keeps it from running after the view leaves the
        // window.
        showClearButtonRunnable?.let { removeCallbacks(it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap counts as hitting the icon when x lies between width minus totalPaddingRight and
        // width minus paddingRight. For example, with width 500, paddingRight 20 and
        // totalPaddingRight 80, that is 420 < x < 480.
        if (event.action == MotionEvent.ACTION_UP
            && isShowingClearButtonIcon()
            && event.x > width.minus(totalPaddingRight) && event.x < width.minus(paddingRight)
        ) {
            // Clearing fires afterTextChanged with empty text, which hides the icon. The event
            // still goes on to super afterwards.
            setText("")
        }
        return super.onTouchEvent(event)
    }

    private fun initTextChangedListener() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        clearButtonMode.value == ClearButtonMode.ALWAYS.value -> showClearButtonIcon()
                        clearButtonMode.value == ClearButtonMode.WHILE_EDITING.value -> showClearButtonIcon()
                        clearButtonMode.value == ClearButtonMode.UNLESS_EDITING.value -> {
                            hiddenClearButtonIcon()
                            if (showClearButtonRunnable == null) {
                                showClearButtonRunnable = ShowClearButtonRunnable(this@UIEditText)
                            }
                            // Removing the runnable before posting it restarts the 300 ms delay,
                            // so during fast typing the icon appears only after a pause.
                            removeCallbacks(showClearButtonRunnable)
                            postDelayed(showClearButtonRunnable, 300)
                        }
                        else -> hiddenClearButtonIcon()
                    }
                } else {
                    hiddenClearButtonIcon()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * 判断是否已显示清空按钮
     */
    private fun isShowingClearButtonIcon(): Boolean {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        return compoundDrawables != null && compoundDrawables.size == 4 && compoundDrawables[2] != null
    }

    /**
     * UIEditText 右边显示清除按钮
     */
    fun showClearButtonIcon() {
        if (!isShowingClearButtonIcon()) {
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, clearIconResId), null
            )
        }
    }

    /**
     * UIEditText 右边隐藏清除按钮
     */
    fun hiddenClearButtonIcon() {
        if (isShowingClearButtonIcon()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 编辑完成后延迟300毫秒显示 ClearButton
     */
    class ShowClearButtonRunnable(editTxt: UIEditText) : Runnable {
        /**
         * editTxt is read through the Weak delegate and is nullable; if it is null, run does
         * nothing.
         */
        private var editTxt by Weak { editTxt }

        override fun run() {
            editTxt?.showClearButtonIcon()
        }
    }

    /**
     * 输入框控件 清除按钮显示模式
     */
    enum class ClearButtonMode(var value: Int, var desc: String) {
        /**
         * 不显示
         */
        NEVER(0, "不显示"),

        /**
         * while editing 正在编辑时显示
         */
        WHILE_EDITING(1, "编辑时"),

        /**
         * Unless editing 如果没有编辑时显示。编辑完成后300毫秒后显示
         */
        UNLESS_EDITING(2, "不编辑时"),

        /**
         * always 始终显示
         */
        ALWAYS(3, "始终")
    }
}
