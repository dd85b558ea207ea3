/*
 * Exercises DateUtil's parsing and calendar helpers and its daily time-range check, which must
 * handle ranges that wrap past midnight.
 */
package com.wellatra.library.groups.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateUtilTest {
    @Test
    fun parsesDatesForTheDateWheel() {
        val date = DateUtil.toDate("2024-02-10 08:30:00")!!
        assertEquals(2024, DateUtil.getYear(date))
        assertEquals(1, DateUtil.getMonth(date)) // zero-based
        assertEquals(10, DateUtil.getDay("2024-02-10"))
        // February 2024 has 29 days because it is a leap year, and 2023 has 28; toDate also
        // accepts the single-digit month "2".
        assertEquals(29, DateUtil.getMaxDays(DateUtil.toDate("2024-2-01")))
        assertEquals(28, DateUtil.getMaxDays(DateUtil.toDate("2023-2-01")))
        assertEquals("2024/02/10", DateUtil.toPattern(date, "yyyy/MM/dd"))
        assertTrue(DateUtil.isSameDate(date, DateUtil.toDate("2024-02-10 23:59:59")))
        assertFalse(DateUtil.isSameDate(date, null))
        assertNull(DateUtil.toDate("not a date"))
        // A date-only string has no time part, so toDateTime gives null.
        assertNull(DateUtil.toDateTime("2024-02-10"))
    }

    @Test
    fun quietHoursCoverNowAndMayCrossMidnight() {
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // Example at hour 0: before is "23:00" and after is "01:59", which crosses midnight and
        // holds now; "02:00" to "23:00" does not.
        val before = "%02d:00".format((hour + 23) % 24)
        val after = "%02d:59".format((hour + 1) % 24)
        // one of the two ranges wraps past midnight, whatever the hour
        assertTrue(DateUtil.isCurrentInTimeScope(before, after))
        assertFalse(DateUtil.isCurrentInTimeScope("%02d:00".format((hour + 2) % 24), before))
        assertFalse(DateUtil.isCurrentInTimeScope("", after))
    }
}
