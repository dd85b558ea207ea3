/*
 * Turns numbers into text with two decimals, rounding half up, and shortens large values with a
 * Chinese unit suffix, optionally wrapped in a font tag for HTML.
 */
package com.wellatra.xcrm.common.util

import java.math.BigDecimal

object NumberUtil {
    /**
     * 字符串转两位有效值
     *
     *@param num
     *@return java.lang.String
     */
    @JvmStatic
    fun with2DECStr(num: String): String {
        return try {
            BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        } catch (e: Exception) {
            // Any unparsable input, such as an empty string, yields 0.00.
            BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun format(num: Float?, html: Boolean = false): String {
        val number: Float = num ?: 0f
        // For example, 25000f gives 2.50万, 123456789f gives 1.23亿 and null gives 0.00.
        return when {
            number >= 100000000 -> {
                if (html) {
                    with2DECStr((number / 100000000).toString()) + "<font size='12'>亿</font>"
                } else {
                    with2DECStr((number / 100000000).toString()) + "亿"
                }
            }
            number >= 10000 -> {
                if (html) {
                    with2DECStr((number / 10000).toString()) + "<font size='12'>万</font>"
                } else {
                    with2DECStr((number / 10000).toString()) + "万"
                }
            }
            else -> with2DECStr("$number")
        }
    }
}
