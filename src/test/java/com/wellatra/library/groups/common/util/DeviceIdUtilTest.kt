/*
 * Checks that DeviceIdUtil.get returns an empty string while its interceptor denies access. Once
 * access is allowed, it must return a non-empty id that is the same on the next call.
 */
package com.wellatra.library.groups.common.util

import com.wellatra.library.groups.common.CommonTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdUtilTest {
    /**
     * The interceptor reads this on every call, so flipping it changes the answer without
     * registering the interceptor again.
     */
    private var allowed = false

    @After
    fun tearDown() {
        DeviceIdUtil.setDeviceIdInterceptor(null)
    }

    @Test
    fun deviceIdOnlyAfterConsentAndThenStable() {
        CommonTestApp.init()
        DeviceIdUtil.setDeviceIdInterceptor(object : DeviceIdUtil.IDeviceIdInterceptor {
            override fun canGetDeviceId(): Boolean = allowed
        })
        assertEquals("", DeviceIdUtil.get())

        allowed = true
        val id = DeviceIdUtil.get()
        assertTrue(id.isNotEmpty())
        assertEquals(id, DeviceIdUtil.get())
    }
}
