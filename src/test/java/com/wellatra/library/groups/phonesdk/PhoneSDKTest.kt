/*
 * Tests PhoneSDK.callPhone. topActivity grants CALL_PHONE and READ_PHONE_STATE and creates the
 * activity that places the call, and the listener collects (result, code) pairs. After starting
 * the call intent, the SDK watches the call state on the main looper, so tests advance looper time
 * with idleFor to reach either the off-hook report or the timeout.
 */
package com.wellatra.library.groups.phonesdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneSDKTest {

    private lateinit var app: android.app.Application
    private val results = mutableListOf<Pair<Boolean, Int>>()
    private val listener = object : IPhoneListener {
        override fun onLog(text: String) {}
        override fun onCallPhoneResult(result: Boolean, code: Int) {
            results += result to code
        }
    }

    @Before
    fun setUp() {
        app = CommonTestApp.init()
    }

    private fun topActivity(): AppCompatActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun callIsPlacedSilentlyAndReportedOnceThePhoneIsOffHook() {
        val top = topActivity()
        // The call goes out as ACTION_CALL from the top activity. Nothing is reported until the
        // telephony state turns off-hook, and then one success arrives within a second of looper
        // time.
        PhoneSDK.instance.callPhone("13800000000", 0, listener)

        val call = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13800000000", call.dataString)
        assertEquals(emptyList<Pair<Boolean, Int>>(), results)

        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(true to 200), results)
    }

    @Test
    fun callNeverSeenOffHookFailsAfterTheRetries() {
        topActivity()
        PhoneSDK.instance.callPhone("13800000000", 0, listener)
        // One second short of retryCountPhoneState seconds gives no result, and the final second
        // gives the failure, so the state is checked once a second. For example, with a count of
        // 5, 4 seconds yield nothing and the 5th yields (false, 408).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PhoneSDK.retryCountPhoneState - 1L))
        assertEquals(emptyList<Pair<Boolean, Int>>(), results)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(false to 408), results)
    }

    @Test
    fun listedModelsDialLandlinesThroughTheSystemDialer() {
        // With this model set, the landline number opens the dialer with ACTION_DIAL and reports
        // success at once, without watching the call state.
        ShadowBuild.setModel("Mi 10")
        val top = topActivity()
        PhoneSDK.instance.callPhone("08001234567", 0, listener)

        assertEquals(Intent.ACTION_DIAL, shadowOf(top).nextStartedActivity.action)
        assertEquals(listOf(true to 201), results)
    }

    @Test
    fun callFailsWithoutPermissionOrTopActivity() {
        // The first call has no permissions and no top activity, and the second has only
        // CALL_PHONE; each reports a failure immediately with its own code.
        PhoneSDK.instance.callPhone("13800000000", 0, listener)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        PhoneSDK.instance.callPhone("13800000000", 0, listener)
        assertEquals(listOf(false to 402, false to 403), results)
    }
}
