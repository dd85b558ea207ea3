/*
 * Holds one tracked behavior with its content, id and epoch-millisecond timestamp, and derives
 * display labels from that timestamp each time they are read. The year label appears only for
 * other years, the day label reads 今天 or month/day, and the time label shows hours and minutes.
 * sameYear and sameDate compare the stored time with another one field by field. Each helper
 * builds a fresh Calendar in the default time zone, so the labels depend on the device clock and
 * zone at the moment of reading.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TrackInfo : BaseModel() {
    var content: String? = ""
    /**
     * 0 is not treated as missing; it formats as a date at the start of the epoch.
     */
    var behaviorTime: Long = 0
    var trackId: String? = ""

    /**
     * These are computed on every access rather than stored, so they can change as the current
     * date moves on.
     */
    val trackYear: String?
        get() = getDisplayYear(behaviorTime)
    val trackDay: String?
        get() = getDisplayDay(behaviorTime)
    val trackTime: String?
        get() = getDisplayTime(behaviorTime)

    // Year label only when it differs from the current year
    private fun getDisplayYear(time: Long?): String? {
        if (time == null) return null
        val curYear = Calendar.getInstance().get(Calendar.YEAR)
        val date = Calendar.getInstance()?.apply {
            this.time = Date(time)
        }?.get(Calendar.YEAR)
        // For example, a time in 2022 read during 2024 gives 2022年, while a time in the current
        // year returns null so no year is shown.
        return if (date == null || curYear != date) {
            String.format("%d年", date)
        } else {
            null
        }
    }

    private fun getDisplayDay(time: Long?): String? {
        if (time == null) return null
        // Today's year, month and day each come from their own Calendar instance; all three must
        // match the stored time to yield 今天.
        val curYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR)
        val curMonth = Calendar.getInstance(Locale.CHINESE).get(Calendar.MONTH)
        val curDayOfMonth = Calendar.getInstance(Locale.CHINESE).get(Calendar.DAY_OF_MONTH)
        val calendar = Calendar.getInstance(Locale.CHINESE)
        calendar.time = Date(time)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        return if (curYear == year && curMonth == month && curDayOfMonth == dayOfMonth) {
            "今天"
        } else {
            // Calendar.MONTH is zero-based, so March 5 becomes 3/5 once 1 is added.
            String.format("%d/%d", month + 1, dayOfMonth)
        }
    }

    private fun getDisplayTime(time: Long?): String? {
        if (time == null) return null
        // HH is the 24-hour clock, so an afternoon time prints as 14:05, not 2:05.
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.CHINESE)
        return simpleDateFormat.format(Date(time))
    }

    /**
     * Only years are compared, each in the default time zone, so 31 December and 1 January count
     * as different even if they are an hour apart.
     */
    fun sameYear(time: Long): Boolean = this.getYear(this.behaviorTime) == this.getYear(time)

    /**
     * True only when year, month and day all match; && stops at the first mismatch.
     */
    fun sameDate(time: Long): Boolean {
        return this.getYear(this.behaviorTime) == this.getYear(time) && this.getMonth(this.behaviorTime) == this.getMonth(time) && this.getDayOfMonth(this.behaviorTime) == this.getDayOfMonth(
            time
        )
    }

    /**
     * Each of these three helpers builds a new Calendar per call, so one sameDate check creates up
     * to six.
     */
    private fun getYear(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        calendar.time = Date(time)
        return calendar.get(Calendar.YEAR)
    }

    private fun getMonth(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        calendar.time = Date(time)
        return calendar.get(Calendar.MONTH)
    }

    private fun getDayOfMonth(time: Long): Int {
        val calendar = Calendar.getInstance(Locale.CHINESE)
        calendar.time = Date(time)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }
}
