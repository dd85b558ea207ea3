/*
 * Runs the native-location bridge action from a plain activity, with the app started and signed
 * in, and reads what the page is answered. setUp builds the app, the activity and the BridgePage.
 * Each test sets the permissions and the location switch, binds AMap's service where a position is
 * needed, calls the action and waits for the first answer. tearDown destroys the bound service
 * before ending the app. The answer's code tells the cases apart: 0 with coordinates, -2 with the
 * location service off, and -1 when the user refuses.
 */
package com.wellatra.library.groups.webviewsdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.APSService
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A page asks for the current location through the bridge (`native-location`): AMap's fix, or the user's refusal, is handed back. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PageLocationTest {
    private lateinit var app: Application
    private lateinit var page: FragmentActivity
    private lateinit var bridge: BridgePage
    private lateinit var locations: LocationManager
    /**
     * Bound only in the tests that grant permission; it stays null in the refusal test, which is
     * why tearDown uses a safe call.
     */
    private var aps: APSService? = null

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    @After
    fun tearDown() {
        aps?.onDestroy()
        AppRun.end()
    }

    /**
     * Returns the first answer handed to the page, waiting until there is one.
     */
    private fun answer(): JSONObject = StartFlow.waitFor("the page's answer") { bridge.answers().firstOrNull() }

    @Test
    fun theFixIsHandedBackToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locations).setLocationEnabled(true)
        // AMap's client binds its location service (APSService) for the network fix
        aps = AppRun.bindable(app, APSService::class.java)

        bridge.call("native-location", null)
        // AMap listens to the GPS from its own thread a moment after the call: a fix given before is lost. The GPS gives
        // fixes (WGS-84) while it listens; AMap answers on the main looper in its own (GCJ-02) coordinates, a few hundred metres off
        val answer = StartFlow.waitFor("the page's answer") {
            // The position is simulated only once a GPS listener exists, and again on every poll,
            // so that a position reaches AMap while it is listening.
            if (shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty()) {
                shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 30.27; longitude = 120.15; accuracy = 5f
                    // Both timestamps are set to now so the simulated location is complete and
                    // current.
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            bridge.answers().firstOrNull()
        }

        assertEquals(0, answer.getIntValue("code"))
        val fix = answer.getJSONObject("data")
        // A tolerance of 0.01 degrees, roughly a kilometre, absorbs AMap's shift of a few hundred
        // metres away from the simulated 30.27, 120.15.
        assertEquals(30.27, fix.getDoubleValue("latitude"), 0.01)
        assertEquals(120.15, fix.getDoubleValue("longitude"), 0.01)
    }

    @Test
    fun noFixWithTheLocationServiceOffIsAnsweredToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Permissions are granted but the location switch is off, so the answer is the failure
        // code -2 rather than a position.
        shadowOf(locations).setLocationEnabled(false)
        aps = AppRun.bindable(app, APSService::class.java)
        bridge.call("native-location", null)

        val answer = answer()
        assertEquals(-2, answer.getIntValue("code"))
        assertEquals("获取定位失败", answer.getString("message"))
    }

    @Test
    fun aRefusedPermissionIsAnsweredToThePage() {
        // the system will ask again next time (not "don't ask again")
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        bridge.call("native-location", null)

        // the system's dialog: the user refuses
        val ask = StartFlow.waitFor("the permission request") { shadowOf(page).nextStartedActivityForResult }.intent
        // The result repeats the permission names that were asked for and denies each one, with
        // two denials for the coarse and fine permissions.
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)))

        val answer = answer()
        assertEquals(-1, answer.getIntValue("code"))
        assertEquals("授权被拒绝", answer.getString("message"))
    }
}
