/*
 * Provides a fixed-length numeric code entry that hides its real text and draws each character
 * centred in one of boxCount cells, framed by either rounded rectangles or coloured underlines.
 * onMeasure derives boxWidth from the measured width, and changeCursorPosition and every draw
 * helper lay cells out from boxWidth and itemSpacePx, so nothing lines up until a measure pass has
 * set it. Each edit re-runs changeCursorPosition, which shifts the transparent text by left
 * padding so the cursor lands in the next empty cell. When the text reaches boxCount characters,
 * the code is passed to onEditListener.
 */
package com.wellatra.xcrm.common.view.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.wellatra.library.groups.common.util.DensityUtil

/**
 *  验证码输入框
 */
open class VerifyCodeEditText : AppCompatEditText {

    private lateinit var mTextPaint: Paint
    /**
     * Shared by underline and box drawing; each path sets its colour before drawing, and
     * drawRoundRectBox leaves the paint in STROKE style.
     */
    private lateinit var mLinePaint: Paint

    /**
     * 和文字颜色相关
     */
    var txtColor = "#333333"
        set(value) {
            // mTextPaint is created in init, so this setter works only after construction; the
            // initializer's default bypasses it.
            field = value
            mTextPaint.color = Color.parseColor(value)
            invalidate()
        }
    /**
     * 下划线颜色
     */
    var mFillLineColor = "#FFFFFF"
        set(value) {
            // Parsed only when drawUnderLine runs, so a bad colour string throws during drawing,
            // not here; used only in UNDER_LINE mode.
            field = value
            invalidate()
        }
    var mUnFillLineColor = "#73767c"
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 圆角大小
     */
    var roundRectRadius = DensityUtil.dp2px(5f)
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 格子样式
     */
    var boxStyleMode = BoxStyleMode.ROUND_RECT_BOX
        set(value) {
            // Only redraws; the square height of rounded boxes is set in onMeasure, which
            // invalidate does not trigger.
            field = value
            invalidate()
        }

    /**
     * 格子数目
     */
    private var boxCount = 4

    /**
     * 格子之间的间距
     */
    private var itemSpacePx = DensityUtil.dp2px(20f)

    /**
     * 格子宽度
     */
    private var boxWidth = 0

    /**
     * 格子样式
     */
    enum class BoxStyleMode(var value: Int, var desc: String) {
        /**
         * 下划线样式
         */
        UNDER_LINE(0, "下划线"),

        /**
         * 圆角矩形样式
         */
        ROUND_RECT_BOX(1, "圆角矩形")
    }


    /**
     * 公共初始化方法
     */
    private fun init() {

        mLinePaint = Paint().apply {
            isAntiAlias = true
            // This stroke width is also the inset for boxes and the shift applied to drawn text.
            strokeWidth = 3f
        }

        mTextPaint = Paint().apply {
            textSize = getTextSize()
            isFakeBoldText = true
            isAntiAlias = true   //抗锯齿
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

        //设置加粗字体
        setTypeface(Typeface.DEFAULT_BOLD)

        //设置软键盘输入数字
        setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

        //过滤出自己默认的长度
        setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(boxCount)))

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                changeCursorPosition()

                // Fires on every edit that leaves exactly boxCount characters, so replacing a
                // character in a full code reports again; the length filter keeps the text from
                // growing past boxCount.
                if (s.length == boxCount && onEditListener != null) {
                    onEditListener?.complete(getText()?.toString() ?: "")
                }
            }
        })

        //屏蔽长按菜单
        setOnLongClickListener { true }

        // Consuming each touch skips EditText's own cursor placement and selection, so the cursor
        // stays where changeCursorPosition puts it; a touch only focuses the view and opens the
        // keyboard.
        setOnTouchListener { _, _ ->
            showKeybord()
            true
        }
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
        // Focus comes first because the input method shows the keyboard for the focused view.
        requestFocus()
        (getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(this@VerifyCodeEditText, InputMethodManager.SHOW_FORCED)
            toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    /**
     * 设置光标的位置
     */
    private fun changeCursorPosition() {
        getText()?.let {
            var cursorWith = 0f//输入完成时，光标位置的偏移
            // A full entry keeps the cursor in the last cell and shifts it right by half a
            // character width, just past the centred last digit; otherwise the cursor goes to the
            // next empty cell.
            var cursorPosition = if (it.length == boxCount) {
                //输完完毕了，则将光标移动到最后
                cursorWith = getPaint().measureText(getTextByIndex(0)) / 2
                it.length - 1
            } else {
                it.length
            }

            // Example: boxWidth 55, itemSpacePx 60 and two characters 30 px wide give 27 + 115 * 2
            // - 30 = 227, so the text ends at 257, the centre of the third cell.
            val padding = boxWidth / 2 + (boxWidth + itemSpacePx) * cursorPosition - getPaint().measureText(it.toString()) + cursorWith
            setPadding(padding.toInt(), getPaddingTop(), getPaddingRight(), getPaddingBottom())
        } ?: setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom())
    }

    /**
     * 重写OnMeasure方法
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasure = heightMeasureSpec
        // On the first pass the measured width is still 0, so boxWidth stays 0 and the height spec
        // is untouched; later passes use the previous width. Example: 400 px wide with 60 px
        // spacing gives (400 - 180) / 4 = 55.
        if (getMeasuredWidth() > 0) {
            //总宽度-（间距的总宽度）/格子数
            boxWidth = (this.getMeasuredWidth() - (boxCount - 1) * itemSpacePx) / boxCount
            //圆角矩形格子重新设置高度
            if (boxStyleMode.value == BoxStyleMode.ROUND_RECT_BOX.value) {
                // Forces the height to equal boxWidth so rounded boxes come out square.
                heightMeasure = MeasureSpec.makeMeasureSpec(boxWidth, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasure)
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

        if (boxCount <= 0) {
            return
        }

        //先绘制文字
        drawText(canvas)

        //绘制直线
        drawUnderLine(canvas)

        //绘制方形
        drawRoundRectBox(canvas)
    }

    /**
     * Called before the outline helpers, so wherever they overlap, the outline paints over the
     * text.
     */
    private fun drawText(canvas: Canvas) {
        var lineWidth = mLinePaint.strokeWidth
        if (boxCount > 0) {
            var lengthTextwidth = 0f//连续绘制文字时的偏移数值记录
            for (i in 0..boxCount - 1) {
                var charNum = getTextByIndex(i)
                // Centres each character in its cell, then shifts it left and up by the stroke
                // width; empty cells draw an empty string, and getHeight() / 2 uses integer
                // division.
                canvas.drawText(
                    charNum,
                    lengthTextwidth + boxWidth / 2 - mTextPaint.measureText(charNum) / 2 - lineWidth,
                    getHeight() / 2 + getTextSize() / 2 - 2 * lineWidth,
                    mTextPaint
                )//2 * lineWidth作为边框的缓冲
                lengthTextwidth += (boxWidth + itemSpacePx)//文字的偏移
            }
        }
    }

    private fun drawUnderLine(canvas: Canvas) {
        if (boxStyleMode.value != BoxStyleMode.UNDER_LINE.value) {
            return
        }
        var lengthTextwidth = 0f//连续绘制时的偏移数值记录
        if (boxCount > 0) {
            //绘制直线
            for (i in 0..boxCount - 1) {
                var charNum = getTextByIndex(i)
                // An empty cell gets mUnFillLineColor and a filled one gets mFillLineColor.
                mLinePaint.color = Color.parseColor(
                    if (charNum.isNullOrEmpty()) {
                        mUnFillLineColor
                    } else {
                        mFillLineColor
                    }
                )
                // The line runs along the bottom edge from the cell's left x to left + boxWidth,
                // since (i + 1) * boxWidth + i * itemSpacePx equals i * (boxWidth + itemSpacePx) +
                // boxWidth.
                canvas.drawLine(
                    lengthTextwidth,
                    1f * getHeight(),
                    (i + 1f) * boxWidth + i * itemSpacePx,
                    1f * getHeight(),
                    mLinePaint
                )
                lengthTextwidth += (boxWidth + itemSpacePx)//格子的偏移
            }
        }
    }

    private fun drawRoundRectBox(canvas: Canvas) {
        if (boxStyleMode.value != BoxStyleMode.ROUND_RECT_BOX.value) {
            return
        }
        // The box colour is fixed here and ignores both line colour properties.
        mLinePaint.color = Color.parseColor("#e6e6e6")
        mLinePaint.style = Paint.Style.STROKE
        var lineWidth = mLinePaint.strokeWidth
        var lengthTextwidth = 0f//连续绘制时的偏移数值记录
        if (boxCount > 0) {
            //绘制圆角矩形
            for (i in 0..boxCount - 1) {
                canvas.drawRoundRect(
                    RectF().apply {
                        // Each rectangle is inset by the stroke width on every side, so the stroke
                        // stays inside its cell and the view.
                        left = lengthTextwidth + lineWidth
                        right = (i + 1f) * boxWidth + i * itemSpacePx - lineWidth
                        top = lineWidth * 1
                        bottom = getHeight() - lineWidth * 1
                    },
                    roundRectRadius.toFloat(),
                    roundRectRadius.toFloat(),
                    mLinePaint
                )
                lengthTextwidth += (boxWidth + itemSpacePx)//格子的偏移
            }
        }
    }

    //获取当前输入框指定位的文本
    private fun getTextByIndex(index: Int): String {
        val text = getText()
        // Positions past the current length return an empty string, which the draw helpers treat
        // as an empty cell.
        return if (text == null || index >= text.length) {
            ""
        } else {
            text[index].toString()
        }
    }

    /**
     * 监听输入结果的回调监听器
     */

    var onEditListener: OnEditListener? = null

    /**
     * complete receives the whole code; when no listener is set, a full entry is not reported.
     */
    interface OnEditListener {
        /**
         * 完成
         * @param txt
         */
        fun complete(txt: String)
    }

}
