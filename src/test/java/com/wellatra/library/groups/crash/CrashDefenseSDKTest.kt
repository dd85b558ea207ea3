/*
 * Installs CrashDefenseSDK with a recording listener and throws from a background thread. It
 * checks that the same throwable was reported and that the per-version exception count stored in
 * CrashDefenseSP reached 1.
 */
package com.wellatra.library.groups.crash

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashDefenseSDKTest {

    /**
     * Captured when the test class is created, so tearDown can put back the handler that sdk.init
     * replaces and later tests' crashes stay out of the SDK.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    @Test
    fun uncaughtExceptionIsReportedAndCountedForThisVersion() {
        ApplicationWrapper.getAInstance().init(RuntimeEnvironment.getApplication())
        val sdk = CrashDefenseSDK.instance
        val reported = mutableListOf<Throwable?>()
        sdk.crashDefenseListener = object : ICrashDefenseListener {
            override fun uncaughtException(e: Throwable?) {
                reported += e
            }
        }
        sdk.init(ApplicationWrapper.getAInstance().application)

        val boom = IllegalStateException("boom")
        // join waits for the thread to die, so the uncaught-exception handler has run before the
        // asserts.
        Thread({ throw boom }, "worker").apply { start(); join() }

        assertSame(boom, reported.single())
        assertEquals(1, CrashDefenseSP().getInt("exception_count_" + AppUtils.getVersionName(), 0))
    }
}
