/*
 * Tests the APermission singleton, which checks and requests runtime and special permissions
 * through the current top activity. setUp resets ApplicationWrapper so it follows the new
 * Robolectric Application, then creates the FragmentActivity the library requests from. Runtime
 * requests are answered by feeding the system dialog's intent back through receiveResult with
 * chosen results. Special permissions and the app detail page are answered by returning from the
 * settings activity. Recorder turns each callback into a string so tests can compare exact
 * sequences.
 */
package com.wellatra.library.groups.permission2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.ApplicationWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class APermissionTest {

    /** Records which callback the library called, with its permissions. */
    private class Recorder : ICheckRequestPermissionsListener, ICheckRequestSpecialPermissionsListener,
        ISystemAppDetailListener {
        /**
         * A runtime entry joins the callback name with the list's toString, for example
         * "granted[android.permission.CAMERA]". A special permission entry uses the enum name
         * after a space.
         */
        val calls = ArrayList<String>()
        override fun onPermissionGranted(permissions: Array<String>) { calls += "granted" + permissions.toList() }
        override fun onPermissionDenied(refusedPermissions: Array<String>) { calls += "denied" + refusedPermissions.toList() }
        override fun onPermissionShouldRationale(permissions: Array<String>) { calls += "rationale" + permissions.toList() }
        override fun onPermissionGranted(specialPermission: SpecialPermission) { calls += "granted $specialPermission" }
        override fun onPermissionDenied(specialPermission: SpecialPermission) { calls += "denied $specialPermission" }
        override fun back() { calls += "back" }
    }

    private lateinit var app: Application
    private lateinit var activity: FragmentActivity
    private val recorder = Recorder()
    private val camera = Manifest.permission.CAMERA

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The wrapper is a process-wide singleton that keeps the first Application it sees; each
        // Robolectric test has a new one, so it is initialised afresh here.
        val wrapper = ApplicationWrapper.getAInstance()
        // Reflection clears isInited; without this, init would ignore the new Application and keep
        // the previous test's.
        ApplicationWrapper::class.java.getDeclaredField("isInited").apply { isAccessible = true }
            .setBoolean(wrapper, false)
        wrapper.init(app)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Answers the runtime request the library made from the activity, as the system's dialog would. */
    private fun answerRequest(vararg results: Int) {
        // Robolectric records the permission request as an activity started for result. The answer
        // reuses the names that were asked, so results must match them in count and order.
        val dialog = shadowOf(activity).nextStartedActivityForResult.intent
        val asked = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
        shadowOf(activity).receiveResult(
            dialog, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        )
    }

    @Test
    fun requestIsAskedOfTheSystemAndGrantedReported() {
        // Nothing is reported until the request is answered. The permission is also granted on the
        // shadow application, so the app's own check agrees with the dialog result.
        APermission.getInstance().checkAndRequestPermissions(camera, listener = recorder)
        assertEquals(listOf(camera), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(recorder.calls.isEmpty())

        shadowOf(app).grantPermissions(camera)
        answerRequest(PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("granted[$camera]"), recorder.calls)
    }

    @Test
    fun heldPermissionsAreReportedWithoutARequest() {
        shadowOf(app).grantPermissions(camera)
        // When every permission is already held, no request is made and granted is reported at
        // once.
        APermission.getInstance().checkAndRequestPermissions(arrayOf(camera), recorder)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(listOf("granted[$camera]"), recorder.calls)
    }

    @Test
    fun onlyMissingPermissionsAreRequested() {
        shadowOf(app).grantPermissions(camera)
        // CAMERA is already held, so only RECORD_AUDIO is asked of the system.
        APermission.instance.checkAndRequestPermissions(arrayOf(camera, Manifest.permission.RECORD_AUDIO), recorder)
        assertEquals(
            listOf(Manifest.permission.RECORD_AUDIO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
    }

    @Test
    fun refusalIsDeniedWhenTheSystemWillAskAgainElseRationale() {
        // The rationale flag decides how a refusal is reported. With the flag true the result is
        // denied; with it false, the same refusal is reported as rationale.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(camera, true)
        APermission.getInstance().checkAndRequestPermissions(arrayOf(camera), recorder)
        answerRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf("denied[$camera]"), recorder.calls)

        // "Don't ask again": the system answers at once and shows no rationale.
        recorder.calls.clear()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(camera, false)
        APermission.getInstance().checkAndRequestPermissions(arrayOf(camera), recorder)
        answerRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf("rationale[$camera]"), recorder.calls)
    }

    @Test
    fun specialPermissionOpensItsSettingsScreenAndReportsTheResult() {
        APermission.getInstance().checkAndRequestSpecialPermission(SpecialPermission.SYSTEM_ALERT, recorder)
        // The overlay settings screen is opened for result with a package: URI for this app. Both
        // answers below use RESULT_CANCELED, so the outcome follows canDrawOverlays as read on
        // return, not the result code.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.action)
        assertEquals(Uri.parse("package:${app.packageName}"), started.data)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("granted SYSTEM_ALERT"), recorder.calls)
        assertTrue(APermission.getInstance().hasSelfSpecialPermissions(SpecialPermission.SYSTEM_ALERT))

        recorder.calls.clear()
        ShadowSettings.setCanDrawOverlays(false)
        // With overlays off, the same flow reports denied, and the second request is a new started
        // activity, not the first one replayed.
        APermission.getInstance().checkAndRequestSpecialPermission(SpecialPermission.SYSTEM_ALERT, recorder)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("denied SYSTEM_ALERT"), recorder.calls)
    }

    @Test
    fun appDetailPageIsOpenedForThisPackageAndTheReturnReported() {
        APermission.getInstance().goToAppDetail()
        // goToAppDetail starts the screen from the application, so the intent shows on the
        // application's shadow and nothing reports back. goToAppDetail2 starts it from the
        // activity for result and calls back() on return.
        val fromApp = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, fromApp.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), fromApp.data)

        APermission.getInstance().goToAppDetail2(recorder)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("back"), recorder.calls)
    }
}
