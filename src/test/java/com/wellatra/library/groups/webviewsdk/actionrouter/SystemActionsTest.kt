/*
 * Calls permission, settings, launch and window actions on a WebPage. It checks either the answers
 * the page got or what the app did: the intent it started, the window flags, or the orientation.
 * `app` records activities started without an Activity, while `activity` is passed to actions that
 * need one and records what they start. `locationServiceOff` turns the location service off so the
 * location branches can be reached.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** `native-*` actions that check permissions or hand the user to another screen or app. */
@RunWith(RobolectricTestRunner::class)
class SystemActionsTest {
    private val page = WebPage()
    private lateinit var app: Application
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        app = CommonTestApp.init()
        // A plain, fully set-up Activity for actions that start screens or change a window.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun locationServiceOff() =
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)

    @Test
    fun checkPermissionAnswersHeldOrListsTheMissing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        page.call(CheckPermissionAction(), """{"permission":"PERMISSION_CAMERA"}""")
        page.call(CheckPermissionAction(), """{"permission":"PERMISSION_RECORD_AUDIO"}""")

        // The answers come in call order: CAMERA is held and RECORD_AUDIO is not.
        val (held, missing) = page.answers
        assertEquals(0, held.code)
        assertEquals(-1, missing.code)
        // A missing permission is answered with -1, and its data is the list of the missing ones.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), missing.data)
    }

    @Test
    fun locationChecksStopWhileLocationServiceIsOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Both location permissions are granted, so the codes below come from the service being
        // off: -2 from the check and -3 from the request.
        locationServiceOff()
        page.call(CheckPermissionAction(), """{"permission":"PERMISSION_LOCATION"}""")
        page.call(RequestPermission(), """{"permission":"PERMISSION_LOCATION"}""")

        assertEquals(listOf(-2, -3), page.answers.map { it.code })
        // the request also sends the user to the location settings
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun requestPermissionAnswersAtOnceWhenHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        page.call(RequestPermission(), """{"permission":"PERMISSION_READ_CONTACTS"}""")
        assertEquals(0, page.answers.single().code)
        // A held permission needs no prompt, so nothing is requested.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun appManageOpensAppDetailsOrLocationSettings() {
        page.call(GoSystemManageAction(), """{"permission":"PERMISSION_CAMERA"}""")
        val details = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The details screen is for this app's own package.
        assertEquals(Uri.parse("package:" + app.packageName), details.data)

        locationServiceOff()
        page.call(GoSystemManageAction(), """{"permission":"PERMISSION_LOCATION"}""")
        // With the service off, the location permission leads to location settings instead of app
        // details.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun systemBrowserOpensTheUrl() {
        page.call(GoSystemWebViewAction(), """{"url":"https://docs.example/guide"}""")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://docs.example/guide"), intent.data)
        // The browsable category limits the target to apps that can open web links.
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun weComInstallIsReported() {
        // Asked before and after the package is installed. The two answers differ only in the
        // install flag.
        page.call(CheckAppInstallAction(), """{"appName":"WeChatWork"}""")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.wework"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.wework" }
        })
        page.call(CheckAppInstallAction(), """{"appName":"WeChatWork"}""")
        assertEquals(listOf(mapOf("install" to false), mapOf("install" to true)), page.answers.map { it.data })
    }

    @Test
    fun thirdAppIsLaunched() {
        val pkg = "com.example.notes"
        val main = ComponentName(pkg, "$pkg.Main")
        // A MAIN/LAUNCHER filter makes this activity the package's launch target, which the action
        // starts from the given activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        page.call(OpenThirdAppAction(), """{"bundleId":"$pkg"}""", activity)
        assertEquals("$pkg.Main", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun videoIsHandedToAPlayer() {
        page.call(PlayVideoAction(), """{"videoUrl":"https://media.example/v/intro.mp4"}""", activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://media.example/v/intro.mp4"), intent.data)
    }

    @Test
    fun picturesOpenInThePreviewAtAValidPosition() {
        // pos 5 is past the two pictures, so the preview opens at position 0.
        page.call(PreviewPicAction(), """{"pos":5,"picList":["https://img.example/1.png","https://img.example/2.png"]}""", activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShowPhotoActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf("https://img.example/1.png", "https://img.example/2.png"), intent.getSerializableExtra("imgUrlList"))
        assertEquals(0, intent.getIntExtra("position", -1))
    }

    @Test
    fun fullScreenAndStatusBarIconsFollowThePage() {
        // openfullscreen sets FLAG_FULLSCREEN, and style 0 sets the light status bar flag for dark
        // icons.
        page.call(UpdateViewStyleAction(), """{"action":"openfullscreen"}""", activity)
        page.call(UpdateStatusbarAction(), """{"style":0}""", activity)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

        // closefullscreen and style 1 clear both flags again.
        page.call(UpdateViewStyleAction(), """{"action":"closefullscreen"}""", activity)
        page.call(UpdateStatusbarAction(), """{"style":1}""", activity)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun orientationFollowsTheSensorUntilClosed() {
        page.call(SystemOrientationAction(), """{"action":"openorientationsensor"}""", activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.requestedOrientation)
        // Closing sets portrait, not the orientation that was in place before opening.
        page.call(SystemOrientationAction(), """{"action":"closeorientationsensor"}""", activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun routeStackListsOpenRoutedScreens() {
        // Each screen carries its route in the wrouterRoutePath extra.
        Robolectric.buildActivity(Activity::class.java, Intent().putExtra("wrouterRoutePath", "/client/list")).setup()
        Robolectric.buildActivity(Activity::class.java, Intent().putExtra("wrouterRoutePath", "/client/detail")).setup()
        // Finished at once, so it is left out of the stack.
        Robolectric.buildActivity(Activity::class.java, Intent().putExtra("wrouterRoutePath", "/closing")).setup().get().finish()
        // This action takes no data.
        page.call(RouteStackAction(), null)
        // The open routes are listed in the order they were opened.
        assertEquals(listOf("/client/list", "/client/detail"), page.answers.single().data)
    }
}
