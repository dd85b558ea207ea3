/*
 * Shows a numeric entry whose real text is transparent and redrawn by hand, with a space put
 * before the characters at index 3 and 7, so "12345678901" is drawn as "123 4567 8901". onDraw
 * paints each piece from getTextByIndex with mTextPaint. changeCursorPosition runs after each edit
 * and on resize, and widens the left padding by the width the spaces add, so the hidden text and
 * its cursor end where the drawn text ends.
 */
package com.wellatra.xcrm.common.view.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.uis.edit.UIEditText

/**
 * 输入框
 */
class PhoneEditText : UIEditText {

    /**
     * Raises the drawn baseline in onDraw by this many pixels.
     */
    private val OFFSET = DensityUtil.dp2px(2f)
    private lateinit var mTextPaint: Paint
    /**
     * The initializer writes the default straight into the field, so this setter, and its use of
     * mTextPaint from init, only runs on later assignments; Color.parseColor throws on a string it
     * cannot read.
     */
    var txtColor = "#333333"
        set(value) {
            field = value
            mTextPaint.color = Color.parseColor(value)
            invalidate()
        }

    /**
     * 公共初始化方法
     */
    private fun init() {
        mTextPaint = Paint().apply {
            textSize = getTextSize()
            isFakeBoldText = false
            isAntiAlias = true
            color = Color.parseColor(txtColor)
        }

        //清除默认背景
        setBackground(null)
        //设置单行
        setMaxLines(1)
        //单行输入
        setSingleLine()
        //不显示默认的输入颜色
        setTextColor(Color.TRANSPARENT)
        setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, deletions included, so the padding follows the current text.
            override fun afterTextChanged(s: Editable) {
                changeCursorPosition()
            }
        })
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun showKeybord() {
        requestFocus()
        (getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(this@PhoneEditText, InputMethodManager.SHOW_FORCED)
            toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * 设置光标的位置
     */
    private fun changeCursorPosition() {
        // Example: for "1234" the drawn text is "123 4", so the padding is about one space wide,
        // which pushes the transparent text right until its cursor sits after the drawn 4; with no
        // text the padding is 0.
        setPadding(if (getText() == null) 0 else (mTextPaint.measureText(getTextContainsSpace()) - getPaint().measureText(getText().toString())).toInt(),
                getPaddingTop(), getPaddingRight(), getPaddingBottom())
    }

    /**
     * 重写onSizeChanged方法
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        changeCursorPosition()
    }

    /**
     * 重写OnDraw方法
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //偏移量
        val toby = (getHeight() / 2f) + (mTextPaint.getTextSize() / 2f) - OFFSET //根据绘制的顶部offset到底部的距离
        var lengthTextwidth = 0f//连续绘制文字时的偏移数值记录
        // Drawing starts at x 0 and ignores the padding, so the visible text stays still while the
        // padding only moves the hidden text and cursor.
        for (i in 0..length() - 1) {
            var charNum = getTextByIndex(i)
            canvas.drawText(charNum, lengthTextwidth, toby, mTextPaint)
            lengthTextwidth += mTextPaint.measureText(charNum)//文字的偏移
        }
    }

    //获取当前输入框指定位的文本
    private fun getTextByIndex(index: Int): String {
        val text = getText()
        return if (text == null || index >= text.length) {
            ""
        } else {
            if (isAppendSpace(index)) {
                " " + text[index]
            } else {
                text[index].toString()
            }
        }
    }

    private fun isAppendSpace(index: Int): Boolean {
        // Only indices 3 and 7 match, so only the 4th and 8th characters get a leading space.
        return index in arrayOf(3, 7)
    }

    private fun getTextContainsSpace(): String {
        var content = ""
        // Joins the same pieces onDraw paints, so the measured width of this string matches the
        // drawn width.
        for (index in 0..length() - 1) {
            var c = getTextByIndex(index)
            content += c
        }
        return content
    }

}
