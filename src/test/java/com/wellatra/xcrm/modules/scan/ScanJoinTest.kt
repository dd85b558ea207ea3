/*
 * Opens ScanActivity through the /scan/index route on top of a running main page and checks both
 * of its exits. A decoded result handed to the barcode callback starts
 * ScanResultTransparentActivity with the text that was read. A refused camera permission shows a
 * toast naming the app and finishes the page. setUp drains every activity the main page started,
 * so that started() only sees starts the test itself causes.
 */
package com.wellatra.xcrm.modules.scan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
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
import org.robolectric.shadows.ShadowToast

/** QR scan as the join-company page opens it (route /scan/index): the code read goes to the app's scan handling. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ScanJoinTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.mainPage(app)
        // This loop pops started intents until the queue is empty.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Each poll takes one started intent; one of another class yields null and is dropped, and the
     * next poll takes the next intent.
     */
    private fun started(cls: Class<*>): Intent = StartFlow.waitFor(cls.simpleName) {
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name }
    }

    /** SelectWayJoinPresenter.goScan's route, the page as the system opens it. */
    private fun scanPage() = StartFlow.open(WRouter.getInstance().build("/scan/index").navigation().let { started(ScanActivity::class.java) }) as ScanActivity

    @Test
    fun businessCodeOpensTheScanResultPage() {
        // With the camera granted before opening, the page skips its permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = scanPage()
        // The result is fed straight to the callback with no camera frames; the null raw bytes and
        // bitmap are not needed to read the text.
        page.barcodeCallback.barcodeResult(BarcodeResult(Result("https://crm.example/j?app=scrm&c=1", null, null, BarcodeFormat.QR_CODE), null))
        // Work the callback posted to the main thread runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://crm.example/j?app=scrm&c=1", started(ScanResultTransparentActivity::class.java).getStringExtra("url"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun refusedCameraShowsTheAppsTipAndCloses() {
        val page = scanPage()
        // Without a grant, the page's permission request is recorded as an activity started for a
        // result, and its intent is taken here.
        val dialog = shadowOf(page).nextStartedActivityForResult.intent
        // The denied result is answered to that request, as the system would after the user
        // refuses.
        shadowOf(page).receiveResult(dialog, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))

        // The tip is matched by the app's name from resources, not by its full text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.app_name)))
        assertTrue(page.isFinishing)
    }
}
