/*
 * Checks ScanCaptureActivity on both permission paths. With the camera granted, a decoded code
 * handed to its barcodeCallback is posted on RxBus as a ScanCodeResultEvent and the page finishes.
 * Without the grant, the page asks for CAMERA through the system request screen. When that request
 * comes back denied, it shows getNoPermissionTip as a toast and finishes. The denial is simulated
 * by feeding a result back for the request intent the page started.
 */
package com.wellatra.library.groups.qrcodesdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.qrcodesdk.event.ScanCodeResultEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanCaptureActivityTest {

    @Test
    fun decodedCodeIsPostedOnTheBusAndThePageCloses() {
        val app = CommonTestApp.init()
        // The permission is granted before the activity is built, so setup starts no permission
        // request and the page stays open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val got = mutableListOf<String?>()
        val disposable = RxBus.registerCommon(ScanCodeResultEvent::class.java, IRxBusCallback<ScanCodeResultEvent> { got += it.result })
        val page = Robolectric.buildActivity(ScanCaptureActivity::class.java).setup().get()
        assertFalse(page.isFinishing)

        // what the camera decoder hands over when it reads a code
        page.barcodeCallback.barcodeResult(BarcodeResult(Result("https://crm.example/s?app=scrm", null, null, BarcodeFormat.QR_CODE), null))
        // The bus delivers on the main looper, so the looper is drained before the subscription is
        // disposed and got is checked.
        shadowOf(Looper.getMainLooper()).idle()
        disposable.dispose()

        assertEquals(listOf("https://crm.example/s?app=scrm"), got)
        assertTrue(page.isFinishing)
    }

    @Test
    fun refusedCameraShowsTheTipAndCloses() {
        CommonTestApp.init()
        val page = Robolectric.buildActivity(ScanCaptureActivity::class.java).setup().get()
        // Without a grant, setup starts the system permission request for a result, and its intent
        // lists only CAMERA.
        val dialog = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(listOf(Manifest.permission.CAMERA), dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())

        // RESULT_OK only means the request screen returned; the PERMISSION_DENIED entry is what
        // makes the page show its tip and close.
        shadowOf(page).receiveResult(dialog, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))

        assertEquals(page.getNoPermissionTip(), ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
