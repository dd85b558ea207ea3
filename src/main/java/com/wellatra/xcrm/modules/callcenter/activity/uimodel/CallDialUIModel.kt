/*
 * Holds the dialed number as typed and exposes it with spaces between groups of digits,
 * reformatting it on every read of displayNumTxt; the bottom line is turned off.
 */
package com.wellatra.xcrm.modules.callcenter.activity.uimodel

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel

class CallDialUIModel : BaseUIModel(){

    var numTxt: String? = null//号码文本

    override fun isShowBottomLine(): Boolean {
        return false
    }

    /**
     * 最近一次格式化后的显示文本
     */
    private var cachedDisplayNumTxt: String? = null

    //每次读取时重新格式化号码
    val displayNumTxt: String?
        get() {
            // Each read rebuilds the text from numTxt, so the cache only keeps the last result.
            cachedDisplayNumTxt = formatNum()
            return cachedDisplayNumTxt
        }

    //格式化处理：在第3、7位字符前插入空格
    private fun formatNum(): String? {
        if (numTxt.isNullOrEmpty()) {
            return ""
        }
        // Spaces go before indices 3 and 7, e.g. "13812345678" becomes "138 1234 5678".
        val symbolAppendIndex = arrayOf(3, 7)
        val stringBuffer = StringBuffer()
        val s: CharSequence = numTxt ?: return ""
        s.forEachIndexed { index: Int, c: Char ->
            if (symbolAppendIndex.contains<Int>(index)) {
                stringBuffer.append(" ")
            }
            stringBuffer.append(c)
        }
        return stringBuffer.toString()
    }

}
