/*
 * Describes one timeline entry stamped with behaviorTime in epoch milliseconds. Its year, day and
 * time labels are derived from behaviorTime, in the default time zone, every time they are read.
 * sameYear and sameDate compare this entry's calendar fields against another timestamp.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @ClassName DetailTrackInfoV2
 */
class DetailTrackInfoV2 : BaseModel() {
    var detailContents: ArrayList<DetailContent>? = null
    var behaviorTime: Long = 0
    var isFormType: Boolean? = false
    var customerDynamicType: Int? = null
    var form: FormV2? = null

    /**
     * The label is recomputed against the current clock on each read, so it can change after the
     * year rolls over.
     */
    val trackYear: String?
        get() = getDisplayYear(behaviorTime)

    val trackDay: String?
        get() = getDisplayDay(behaviorTime)

    val trackTime: String?
        get() = getDisplayTime(behaviorTime)

    private fun getDisplayYear(time: Long?): String? {
        if (time == null) return null
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val year = Calendar.getInstance()?.apply { setTime(Date(time)) }?.get(Calendar.YEAR)
        // In the current year this returns null, so no year is shown; for an entry from another
        // year it returns that year followed by 年, such as "2022年".
        return if (year == null || currentYear != year) "${year}年" else null
    }

    private fun getDisplayDay(time: Long?): String? {
        if (time == null) return null
        val currentYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance(Locale.CHINESE).get(Calendar.MONTH)
        val currentDay = Calendar.getInstance(Locale.CHINESE).get(Calendar.DAY_OF_MONTH)

        val calendar = Calendar.getInstance(Locale.CHINESE)?.apply { setTime(Date(time)) }
        val year = calendar?.get(Calendar.YEAR)
        val month = calendar?.get(Calendar.MONTH)
        val day = calendar?.get(Calendar.DAY_OF_MONTH)

        // Returns 今天 only when year, month and day all match the current date. Otherwise it shows
        // month/day; for example, March 5 has MONTH 2 and becomes "3/5".
        return if (currentYear == year && currentMonth == month && currentDay == day) "今天"
        else "${month!! + 1}/$day"//月份从0开始
    }

    private fun getDisplayTime(time: Long?): String? {
        if (time == null) return null
        // Uses the 24-hour pattern, so 2:07 pm formats as "14:07". A new formatter is built on
        // every call.
        val sdf = SimpleDateFormat("HH:mm", Locale.CHINESE)
        return sdf.format(Date(time))
    }

    /**
     * Only the calendar years are compared, so a timestamp in December 2023 and one in January
     * 2023 match.
     */
    fun sameYear(time: Long): Boolean {
        return getYear(behaviorTime) == getYear(time)
    }

    /**
     * All three fields must match. For example, 23:59 and 00:01 on the next day return false, even
     * though they are two minutes apart.
     */
    fun sameDate(time: Long): Boolean {
        val lastYear = getYear(behaviorTime)
        val curYear = getYear(time)
        val lastMonth = getMonth(behaviorTime)
        val curMonth = getMonth(time)
        val lastDay = getDayOfMonth(behaviorTime)
        val curDay = getDayOfMonth(time)
        return lastYear == curYear && lastMonth == curMonth && lastDay == curDay
    }

    /**
     * Each helper sets a fresh Calendar to the given time, so no calendar state is shared between
     * calls.
     */
    private fun getYear(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        val date = Date(time)
        calendar.time = date
        return calendar.get(Calendar.YEAR)
    }

    private fun getMonth(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        val date = Date(time)
        calendar.time = date
        return calendar.get(Calendar.MONTH)
    }

    private fun getDayOfMonth(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        val date = Date(time)
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_MONTH)
    }
}
