/*
 * Exercises the database's two DAOs on a real instance: the queue of recordings waiting for
 * upload, keyed by call id, and the call-record table. Every database call runs through offMain,
 * which hands the block to a one-thread executor and blocks on its result. setUp empties all
 * tables first, so each test starts with no rows.
 */
package com.wellatra.xcrm.common.database

import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {

    private val db get() = AppDataBase.getInstance()

    @Before
    fun setUp() {
        CommonTestApp.init()
        // Room refuses the main thread, which is the test's.
        offMain { db.clearAllTables() }
    }

    /**
     * Waits at most ten seconds; a timeout or an exception thrown in the block comes out of get
     * and fails the test. The executor is shut down either way, so no thread outlives the call.
     */
    private fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(block).get(10, TimeUnit.SECONDS)
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun recordingWaitingForUploadIsStoredFoundUpdatedAndRemoved() = offMain {
        val dao = db.callRecordVoiceInfoDao()
        // Two rows with pid 7 and one with pid 8; createTime decides the order queryPaging returns
        // them in.
        dao.insert(CallRecordVoiceInfo(0, "call-1", 7L, 9L, 0, "{\"callId\":\"call-1\"}", createTime = 1000))
        dao.insert(CallRecordVoiceInfo(0, "call-2", 7L, 9L, 0, "{\"callId\":\"call-2\"}", createTime = 2000))
        dao.insert(CallRecordVoiceInfo(0, "call-3", 8L, 9L, 0, "{}", createTime = 3000))

        val stored = dao.queryByCallId("call-1")!!
        assertEquals(7L, stored.pid)
        stored.content = "{\"callId\":\"call-1\",\"retry\":1}"
        dao.update(stored)
        assertEquals(stored.content, dao.queryByCallId("call-1")!!.content)

        // One company and user, newest first, from the given offset.
        assertEquals(listOf("call-2", "call-1"), dao.queryPaging(7L, 9L, 0, 5).map { it.callId })
        // Offset 1 skips call-2, the newest, leaving call-1; call-3 never appears because its pid
        // is 8.
        assertEquals(listOf("call-1"), dao.queryPaging(7L, 9L, 1, 5).map { it.callId })

        dao.delete("call-1")
        assertNull(dao.queryByCallId("call-1"))
    }

    @Test
    fun removedCallRecordIsKeptButLeftOutOfTheUsersList() = offMain {
        val dao = db.callRecordDao()
        dao.insert(CallRecordEntity("a", 1, 2, "info-a", null, 0), CallRecordEntity("b", 1, 2, "info-b", null, 0))
        // updateRecord sets recordInfo "done" and state 1 on "a", as the assertions below read
        // back.
        dao.updateRecord("a", "done", "ok", 1)
        dao.deleteRecord("b")

        assertEquals(listOf("a"), dao.loadAllById(1, 2).map { it.callId })
        assertEquals("done", dao.loadAllById(1, 2).single().recordInfo)
        // The removed record stays, marked with state 3.
        assertEquals(listOf(1, 3), dao.getAll().sortedBy { it.callId }.map { it.state })
    }
}
