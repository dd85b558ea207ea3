/*
 * Reads an attribute from an AttributeSet by its bare name, whatever its namespace, and falls back
 * to the default when the set is null or lacks the name. A dimension comes from a referenced
 * dimension resource when there is one, otherwise from literal text converted with the
 * application's display metrics.
 */
package com.wellatra.library.groups.uis.util

import android.util.AttributeSet
import android.util.TypedValue
import com.wellatra.library.groups.common.ApplicationWrapper

/**
 * 按属性名(不区分命名空间)读取布局里写的属性值，未写时返回默认值
 */
object AttributeUtil {

    /**
     * Group 1 is the number and group 2 the unit. For example, "-1.5sp" gives -1.5 and sp.
     */
    private val DIMENSION = Regex("^(-?[0-9.]+)(px|dip|dp|sp|pt|in|mm)$")

    @JvmStatic
    fun getInteger(attrs: AttributeSet?, name: String, defValue: Int): Int {
        val index = indexOf(attrs, name)
        return if (index < 0) defValue else attrs!!.getAttributeIntValue(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelOffset(attrs: AttributeSet?, name: String, defValue: Int): Int {
        val index = indexOf(attrs, name)
        if (index < 0) return defValue
        val resources = ApplicationWrapper.aInstance.application.resources
        val resId = attrs!!.getAttributeResourceValue(index, 0)
        if (resId != 0) {
            return resources.getDimensionPixelOffset(resId)
        }
        // Text that doesn't match, such as a theme reference or a bare number without a unit,
        // gives the default.
        val match = DIMENSION.find(attrs.getAttributeValue(index)?.trim() ?: "") ?: return defValue
        val unit = when (match.groupValues[2]) {
            "px" -> TypedValue.COMPLEX_UNIT_PX
            "sp" -> TypedValue.COMPLEX_UNIT_SP
            "pt" -> TypedValue.COMPLEX_UNIT_PT
            "in" -> TypedValue.COMPLEX_UNIT_IN
            "mm" -> TypedValue.COMPLEX_UNIT_MM
            else -> TypedValue.COMPLEX_UNIT_DIP
        }
        // Both dip and dp take the else branch. The float is truncated, so 1.5dp at density 2.625
        // is 3.9375 and gives 3.
        return TypedValue.applyDimension(unit, match.groupValues[1].toFloat(), resources.displayMetrics).toInt()
    }

    private fun indexOf(attrs: AttributeSet?, name: String): Int {
        if (attrs == null) return -1
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == name) return i
        }
        return -1
    }
}
