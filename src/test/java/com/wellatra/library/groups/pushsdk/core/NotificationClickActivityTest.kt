/*
 * Builds an app-link intent whose URL-encoded JSON param names a route, and lets the package
 * manager resolve it to NotificationClickActivity. It then starts that activity through StartFlow
 * and checks that SettingActivity is among the screens the app opens next. AppRun gives each test
 * a fresh application, and the test signs in before the link is sent.
 */
package com.wellatra.library.groups.pushsdk.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.personal.SettingActivity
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
import java.net.URLEncoder

/** A link in a browser or H5 page that wakes the app. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class NotificationClickActivityTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun aLinkOpensThePageItNames() {
        AppRun.signIn()
        // The JSON sits in the query string, so it is URL-encoded; its "route" value is the page
        // expected to open.
        val param = URLEncoder.encode("""{"route":"/personal/setting"}""", "UTF-8")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("comwellatraxcrmapp://comwellatraxcrm.app/awake?param=$param"))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        // as a browser hands it on: the activity the system resolves for the link
        val taker = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The resolved activity must be NotificationClickActivity, which shows the manifest
        // declares it for this scheme, host and path with the BROWSABLE category.
        assertEquals(NotificationClickActivity::class.java.name, taker.name)
        StartFlow.open(link.setComponent(ComponentName(taker.packageName, taker.name)))

        // Collects every started activity in order, since the settings page need not be the first
        // one started.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), SettingActivity::class.java.name in opened)
    }
}
