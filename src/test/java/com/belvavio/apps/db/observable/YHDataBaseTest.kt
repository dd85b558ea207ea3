/*
 * Robolectric test of the call-record and recording DAOs on a fresh database. It inserts three
 * calls and checks each lookup query, then updates and deletes one call, then stores a recording
 * and finds it by phone and time.
 */
package com.belvavio.apps.db.observable

import androidx.sqlite.db.SimpleSQLiteQuery
import com.belvavio.apps.BelvavioTestApp
import com.belvavio.apps.db.table.CalendarInfo
import com.belvavio.apps.db.table.Record
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YHDataBaseTest {

    /**
     * Builds a call row whose phone is "1380000" followed by cId, so cId 7 gives "13800007", with
     * appId "app" and a null type.
     */
    private fun call(cId: Long, time: Long, callId: String, sim: String?) = CalendarInfo().apply {
        this.cId = cId
        startTime = time
        this.callId = callId
        subscriptionId = sim
        appId = "app"
        phone = "1380000$cId"
        type = null
    }

    @Test
    fun callRecordsAreStoredAndFoundByTheDaoQueries() {
        BelvavioTestApp.init()
        val dao = YHDataBase.getInstance().calendarDao
        dao.insert(call(7, 1_000, "c1", "sim0"))
        dao.insert(call(7, 3_000, "c2", "sim1"))
        // This third row has an empty callId and a time of 2000, which falls between the other
        // two, so it tests whether the queries skip it.
        dao.insert(call(8, 2_000, "", "sim1"))

        // Phone id 7 has two calls, and the later one, c2 at 3000, is the one expected.
        assertEquals("c2", dao.getCalendarByPhoneId(7)!!.callId)
        // c1 at exactly 1000 is left out, and so is the empty-callId row at 2000, which leaves
        // only c2.
        assertEquals(listOf("c2"), dao.getCalendar("app", 1_000).map { it.callId })
        assertEquals("c2", dao.getLastCall("app")!!.callId)
        assertEquals("c1", dao.getNear("app", "sim0")!!.callId)
        assertNull(dao.getNear("other", "sim0"))
        assertNull(dao.getCalendarByPhoneId(9))
        // The count query sees all three rows, the empty-callId one included.
        assertEquals(3, dao.findCount(SimpleSQLiteQuery("select count(*) from CalendarInfo where appId = ?", arrayOf("app"))))

        val last = dao.getLastCall("app")!!
        last.record = "/rec/c2.amr"
        dao.update(last)
        assertEquals("/rec/c2.amr", dao.findCall(SimpleSQLiteQuery("select * from CalendarInfo where record is not null"))!!.record)
        dao.delete(last)
        // Once c2 is deleted, c1 at 1000 is expected rather than the empty-callId row at 2000.
        assertEquals("c1", dao.getLastCall("app")!!.callId)

        val records = YHDataBase.getInstance().recordDao
        records.insert(Record().apply { phone = "13800000007"; time = 1_000; path = "/rec/a.amr" })
        assertEquals("/rec/a.amr", records.getRecord("13800000007", 1_000)!!.path)
        // A recording is matched only when both the phone and the exact time agree.
        assertNull(records.getRecord("13800000007", 2_000))
    }
}
