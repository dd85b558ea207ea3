/*
 * Opens VisitCheckInActivity through the /visit/index route with a visit's record and checks three
 * paths. With location on and permission granted, a check-in posts the visit, and confirming the
 * success dialog posts RefreshPageDetailEvent and finishes the page. With location off, a notice
 * leads to the location settings. With permission refused, a notice whose cancel closes the page
 * without a request. setUp drains the main page's starts, so the page's own starts are the only
 * ones left to read.
 */
package com.wellatra.xcrm.modules.visit

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The visit check-in page as the client detail's 拜访签到 row opens it (route /visit/index with the visit's record). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class VisitCheckInTest {

    private lateinit var app: Application
    /**
     * The path the check-in posts to; its body carries the visit's businessId and stage.
     */
    private val checkIn = "/zq/crm/api/app/attendance/checkIn"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Location on or off is set through the secure LOCATION_MODE setting, as high accuracy or off.
     */
    private fun locationOn(on: Boolean) = Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE,
        if (on) Settings.Secure.LOCATION_MODE_HIGH_ACCURACY else Settings.Secure.LOCATION_MODE_OFF)

    private fun checkInPage(): Activity {
        // withParam attaches the map to the route; these values are the visit record the page
        // sends and shows.
        WRouter.getInstance().build(RoutePath.withParam("/visit/index", hashMapOf<String, Any>("businessId" to "v-1", "stage" to "o_customer",
            "companyAddress" to "杭州市文三路1号", "latitude" to 30.27, "longitude" to 120.15))).navigation()
        return StartFlow.open(StartFlow.waitFor("the check-in page") {
            // Intents of other classes are dropped while polling, until the check-in page's start
            // is found.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == VisitCheckInActivity::class.java.name }
        })
    }

    private fun alert(text: String): AlertDialog = StartFlow.waitFor("the notice") {
        // Only a showing AlertDialog containing the given text counts; the cast returns null when
        // none matches, which keeps waitFor polling.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog && text in StartFlow.texts(it.window!!.decorView) } as AlertDialog?
    }

    @Test
    fun checkInSendsTheVisitAndItsSuccessClosesThePageAndRefreshesTheDetail() {
        LocalServer.serve(checkIn) { null }
        // Both location permissions are granted before the page opens, so it skips its permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        locationOn(true)
        val refreshed = ArrayList<RefreshPageDetailEvent>()
        // The listener collects refresh events; it is disposed in finally so it does not outlive
        // the test, even on failure.
        val watch = RxBus.registerCommon(RefreshPageDetailEvent::class.java) { refreshed.add(it) }
        try {
            val page = checkInPage()
            page.findViewById<android.view.View>(R.id.checkIn).performClick()

            val body = StartFlow.waitFor("the check-in sent") { LocalServer.taken(checkIn).firstOrNull() }.body
            // The body must carry the businessId and stage from the route's parameters.
            assertTrue(body, body.contains("\"businessId\":\"v-1\"") && body.contains("\"stage\":\"o_customer\""))
            val success = StartFlow.waitFor("the success dialog") {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "签到成功" in StartFlow.texts(it.window!!.decorView) }
            }
            // Confirming the success dialog is what posts the refresh event and closes the page.
            success.findViewById<android.view.View>(R.id.okBtn).performClick()
            StartFlow.waitFor("the detail refreshed") { refreshed.firstOrNull() }
            // By the time the refresh event arrives, the page is already finishing.
            assertTrue(page.isFinishing)
        } finally {
            watch.dispose()
        }
    }

    @Test
    fun locationServiceOffAsksToOpenItsSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Permissions are granted but location is off, so the page stops at the notice instead of
        // locating.
        locationOn(false)
        checkInPage()

        // The positive button is the one that leads to the system settings.
        alert("手机定位服务未开启，是否前往开启？").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val settings = StartFlow.waitFor("the settings page") { shadowOf(app).nextStartedActivity }
        // The started intent opens the location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
    }

    @Test
    fun refusedLocationPermissionAsksForItAndCancelClosesThePage() {
        // With no permission granted, the page asks for it as soon as it opens, and that request
        // is the next activity started for a result.
        val page = checkInPage()
        val ask = shadowOf(page).nextStartedActivityForResult.intent
        // Both permissions are denied in the same order they are named.
        shadowOf(page).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)))

        // The negative button is the cancel that closes the page.
        alert("当前应用位置权限未开启，是否前往开启？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        StartFlow.waitFor("the page closed") { page.isFinishing.takeIf { it } }
        // No check-in was sent on this path.
        assertEquals(emptyList<Any>(), LocalServer.taken(checkIn))
    }
}
