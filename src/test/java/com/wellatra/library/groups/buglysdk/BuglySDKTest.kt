/*
 * Robolectric tests of the crash-report wrapper. init must hand DeviceIdUtil's id to CrashReport
 * both as the device id and as "deviceId" user data, and putUserData must reach it. A crash
 * callback set after init must still be asked when a crash is handled.
 */
package com.wellatra.library.groups.buglysdk

import com.tencent.bugly.crashreport.CrashReport
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.util.DeviceIdUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuglySDKTest {

    @Test
    fun initHandsDeviceIdToBuglyAndUserDataIsAttached() {
        val app = CommonTestApp.init()
        BuglySDK.getInstance().init()
        BuglySDK.getInstance().putUserData("pid", "42")

        assertEquals(DeviceIdUtil.get(), CrashReport.getDeviceID(app))
        assertEquals(DeviceIdUtil.get(), CrashReport.getUserData(app, "deviceId"))
        assertEquals("42", CrashReport.getUserData(app, "pid"))
    }

    @Test
    fun crashCallbackSetAfterInitIsAskedAtCrashTime() {
        CommonTestApp.init()
        val sdk = BuglySDK.getInstance()
        // Cleared first, so the round starts with no callback.
        sdk.setCrashHandleCallback(null)
        sdk.init(true)
        // Reads the private userStrategy field by reflection; renaming the field breaks this.
        val strategy = BuglySDK::class.java.getDeclaredField("userStrategy")
            .apply { isAccessible = true }.get(sdk) as CrashReport.UserStrategy
        // Captured once after init; the later setCrashHandleCallback must act through this same
        // object, so it looks up the current callback at crash time.
        val atCrash = strategy.crashHandleCallback

        // With no callback set, null is returned.
        assertNull(atCrash.onCrashHandleStart(0, "java", "boom", "stack"))
        sdk.setCrashHandleCallback(object : BuglySDK.CrashHandleCallback {
            override fun onCrashHandleStart(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?) =
                mapOf("topAcClsName" to "$errorType:$errorMessage")
        })
        // The map built by the callback is returned unchanged.
        assertEquals(mapOf("topAcClsName" to "java:boom"), atCrash.onCrashHandleStart(0, "java", "boom", "stack"))
    }
}
