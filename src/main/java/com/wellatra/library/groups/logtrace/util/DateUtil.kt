/*
 * Formats and parses date strings with a SimpleDateFormat in Locale.CHINA, creating a new
 * formatter on every call so that threads never share one.
 */
package com.wellatra.library.groups.logtrace.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    /**
     * 时间戳按格式转为文字
     */
    @JvmStatic
    fun toPattern(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))

    @JvmStatic
    fun getNowString(pattern: String): String = toPattern(System.currentTimeMillis(), pattern)

    /**
     * "yyyy-MM-dd HH:mm:ss" 开头的文字转为毫秒，其后的毫秒部分不计；无法解析时为 0
     */
    @JvmStatic
    fun getTimeStamp(time: String): Long = try {
        // The device's default time zone sets the resulting epoch value, since the formatter is
        // given no zone.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /**
     * "yyyy-MM-dd" 日期前后 days 天的日期，格式相同
     */
    @JvmStatic
    fun getBeforeAfterDate(date: String, days: Int): String {
        val format = SimpleDateFormat(DATE_PATTERN, Locale.CHINA)
        val calendar = Calendar.getInstance()
        // Unlike getTimeStamp, this throws a ParseException when the text is not yyyy-MM-dd.
        calendar.time = format.parse(date)!!
        // The Calendar rolls over month and year ends, so the last day of a month with days = 1
        // gives the first of the next month, and a negative days goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return format.format(calendar.time)
    }
}
