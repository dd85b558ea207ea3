/*
 * Provides an EditText for SMS templates in which variable labels (each InsertInfo's showText) can
 * be inserted as colored blocks that act as one unit. mInsertInfoList keeps the inserted labels in
 * the order they appear in the text. No positions are stored: every method finds a label again by
 * searching the text with indexOf, starting just after the previous label's match. insert raises
 * the LengthFilter limit by the label's length, so labels do not use up the user's allowance, and
 * backspace removes a whole label and lowers the limit again. onSelectionChanged keeps the cursor
 * out of a label's interior, and the getters use the list to count user characters, substitute
 * trueContent and build key maps.
 */
package com.wellatra.xcrm.modules.assistant.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.wellatra.library.groups.common.util.L
import com.wellatra.xcrm.model.InsertInfo
import com.wellatra.xcrm.model.SMSTemplateInfo

/**
 * 短信模板的输入框,需要处理下插入短信变量
 *
 */
class SMSEditView : AppCompatEditText {

    /**
     * List order must match the order of the labels in the text. Each scan pairs the nth entry
     * with the nth match found after the previous one, which is what keeps repeated labels apart.
     */
    private val mInsertInfoList = ArrayList<InsertInfo>()//用于存储添加的信息

    /**
     * Kotlin runs property initializers before this body, so onKeyListener and onTouchListener
     * already hold their lambdas here.
     */
    constructor(context: Context) : super(context) {
        setOnKeyListener(onKeyListener)
        setOnTouchListener(onTouchListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnKeyListener(onKeyListener)
        setOnTouchListener(onTouchListener)
    }

    /**
     * 插入文本
     */
    fun insert(insertInfo: InsertInfo, insertIndex: Int = -1) {
        // An index of -1 means insert at the current cursor position.
        var insertPos = insertIndex
        if (insertPos == -1) {
            insertPos = selectionStart
        }
        // The entry goes in at the count of labels that start before the insert point, so the list
        // stays in text order. For example, with labels at 0 and 10, inserting at 5 puts the new
        // entry at list index 1.
        mInsertInfoList.add(labelCountBefore(insertPos), insertInfo)
        // This raises the limit by the label's length and replaces any other filters. If no
        // LengthFilter was set, getMaxLength returns 0, so the new limit is only the label's
        // length.
        filters = arrayOf(InputFilter.LengthFilter(getMaxLength() + insertInfo.showText!!.length))
        text?.insert(insertPos, insertInfo.showText)
        setSelection(selectionStart)
        // Labels with a url get a URLSpan as well as the color. All other labels get only the
        // color.
        if (insertInfo.url.isNullOrEmpty()) {
            setHighLight(insertPos, insertInfo.showText!!)
        } else {
            setUrlHighLight(insertPos, insertInfo.showText!!)
        }
    }

    /**
     * Walks the list in order and counts the labels whose match starts before position. It stops
     * at the first label that is not found or that starts at or after position.
     */
    private fun labelCountBefore(position: Int): Int {
        var count = 0
        var pos = 0
        for (info in mInsertInfoList) {
            // The search starts past the end of the previous label, so repeated show texts map to
            // successive occurrences.
            pos = text.toString().indexOf(info.showText!!, pos, false)
            if (pos == -1 || pos >= position) break
            pos += info.showText!!.length
            count++
        }
        return count
    }

    //拼接上，相当于直接插入
    fun insert(string: String, insertIndex: Int) {
        text?.insert(insertIndex, string)
    }

    fun setUrlHighLight(startPos: Int, hContent: String) {
        val span = URLSpan(hContent)
        text?.setSpan(span, startPos, startPos + hContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        setHighLight(startPos, hContent)
    }

    fun setHighLight(startPos: Int, hContent: String) {
        val span = ForegroundColorSpan(Color.parseColor("#6087FD"))
        text?.setSpan(span, startPos, startPos + hContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 删除插入文本，需要考虑由光标
     */
    private var onKeyListener = OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            // lastIndex follows the list index of insertInfo, so the matching entry can be
            // removed.
            var lastIndex = 0
            var pos = 0

            for (insertInfo: InsertInfo in mInsertInfoList) {
                pos = text.toString().indexOf(insertInfo.showText!!, pos, false)

                if (pos != -1) {
                    // The cursor deletes a label when it is inside it or at its end (start <
                    // cursor <= end). For a 4-character label at 3, a cursor at 4 to 7 removes
                    // characters 3 to 6 and moves the cursor to 3.
                    if (selectionStart != 0 && selectionStart > pos && selectionStart <= pos + insertInfo.showText!!.length) {
                        mInsertInfoList.removeAt(lastIndex) //这里删除了，然后要重新设置下最大字符长度
                        // The limit is lowered before setText, and the new text is shorter by the
                        // same amount, so it still fits the new limit.
                        filters = arrayOf(InputFilter.LengthFilter(getMaxLength() - insertInfo.showText!!.length))
                        setText(text?.replace(pos, pos + insertInfo.showText!!.length, ""))
                        setSelection(pos)
                        // Returning true consumes the key so the default single-character delete
                        // does not run as well.
                        return@OnKeyListener true
                    }
                    pos += insertInfo.showText!!.length
                }

                lastIndex++
            }
        }

        // All other keys, and a delete outside any label, fall through to normal handling.
        false
    }

    /**
     * 如果光标在插入文本的中间的话，不让用户输入任何文字
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        L.v("短信输入框-光标位置", "" + selStart + selEnd)
        // 父类构造期间也会回调，此时列表尚未初始化
        val insertInfoList: ArrayList<InsertInfo>? = mInsertInfoList
        if (insertInfoList != null) {
            var pos = 0

            for (insertInfo: InsertInfo in insertInfoList) {
                pos = text.toString().indexOf(insertInfo.showText!!, pos, false)
                // Only a cursor strictly inside a label is moved, because both boundaries are
                // valid positions. It goes to the label's end, and the resulting callback lands on
                // that boundary, so it does not loop. selEnd is not checked.
                if (pos != -1 && selStart > pos && selStart < pos + insertInfo.showText!!.length) {
                    setSelection(pos + insertInfo.showText!!.length)
                    return
                }
                pos += insertInfo.showText!!.length
            }
        }
    }

    /**
     * 获取当前短信有多少字，需要去掉显示的文字
     */
    fun getTextLength(): Int {
        // Subtracts the length of every label. For example, 20 characters with two 5-character
        // labels gives 10.
        var length = length()
        for (insertInfo in mInsertInfoList) {
            length -= insertInfo.showText!!.length
        }

        return length
    }

    fun getTrueConent(): String {
        val spannableBuilder = SpannableStringBuilder(text)

        var position = 0
        for (insertInfo in mInsertInfoList) {
            // Each label is replaced by its trueContent in list order. The next search starts at
            // the start of the previous replacement, not at its end.
            position = spannableBuilder.toString().indexOf(insertInfo.showText!!, position, false)
            if (position != -1) {
                spannableBuilder.replace(position, position + insertInfo.showText!!.length, insertInfo.trueContent)
            }

        }

        return spannableBuilder.toString()
    }

    fun getKeyMap(): ArrayList<SMSTemplateInfo.KeyMap> {
        val keyMapList = ArrayList<SMSTemplateInfo.KeyMap>()

        for (insertInfo in mInsertInfoList) {
            // Codes 1 to 4 use the label wrapped in braces as the key, so "Name" becomes "{Name}".
            // Any other code gets an empty key.
            val key = if (insertInfo.code in 1..4) {
                "{${insertInfo.showText}}"
            } else {
                ""
            }

            keyMapList.add(SMSTemplateInfo.KeyMap(insertInfo.code, key, insertInfo.url, insertInfo.urlType))
        }

        return keyMapList
    }

    /**
     * Only the list is emptied. The text, its spans and the length filter stay unchanged.
     */
    fun clear() {
        if (mInsertInfoList.isNotEmpty()) {
            mInsertInfoList.clear()
        }
    }

    private var index = 0

    /**
     * While the content can scroll, the parent is asked not to intercept the touch, so the drag
     * scrolls this field. On ACTION_UP the parent may intercept again. Returning false lets the
     * EditText still handle the touch.
     */
    private var onTouchListener = OnTouchListener { _, event: MotionEvent? ->
        if (canVerticalScroll()) {
            //触摸为正在触摸，即第一次点击，请求父view不拦截事件
            parent.requestDisallowInterceptTouchEvent(true)
            if (event?.action == MotionEvent.ACTION_UP) {
                //触摸为滑动结束，允许父view拦截事件
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return@OnTouchListener false
    }

    /**
     * 判断EditText内部是否可以让View继续滚动，根据这个来进行滚动冲突的处理
     */
    private fun canVerticalScroll(): Boolean {
        // offset is content height minus visible height. For example, a layout 500 high with 300
        // visible gives 200, so scrollY 0 returns true because 0 < 199. Content shorter than the
        // view gives a negative offset and returns false at scrollY 0.
        val scrollY = this.scrollY

        //EditText目前可见的高度
        val offsetY = height - compoundPaddingTop - compoundPaddingBottom

        // offset是EditText的全部内容的高度与可见的高度的差值。
        // 简单来说就是如果内部内容超出了editText的显示范围，那么它们的差值大于0，即offset>0
        // 其中layout是editText中的内置对象， 可以持有EditText内部的大小、内边距、内容 ...
        val offset = layout.height - offsetY

        if (offset == 0) {
            return false
        }

        return scrollY > 0 || scrollY < offset - 1
    }

    /**
     * 获取现在输入框最大多少个字
     */
    fun getMaxLength(): Int {
        // Returns the max of the first LengthFilter, or 0 if there is none.
        for (filter in filters) {
            if (filter is InputFilter.LengthFilter) {
                return filter.max
            }
        }
        return 0
    }

    /**
     * 获取有多少个自定义链接
     */
    fun getDiyUrlLength(): Int {
        // Counts the entries whose code is 4.
        return arrayListOf<InsertInfo>().apply {
            mInsertInfoList.forEach {
                if (it.code == 4) {
                    add(it)
                }
            }
        }.size
    }

}
