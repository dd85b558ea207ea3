/*
 * Runs the map-direction route for a fixed point and address in a signed-in CRMApplication
 * process. With a map package installed, the route shows a popup menu over the host activity, and
 * tapping that app's entry starts a view intent aimed at its package with a route URI holding the
 * coordinates. With no map package installed, it shows an alert with a message instead.
 */
package com.wellatra.xcrm.common.view.floatmenuview.popview

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MapNavigateTest {

    private lateinit var app: Application
    private lateinit var host: FragmentActivity
    /**
     * Latitude, longitude and address travel as query parameters; the same route serves both
     * tests.
     */
    private val route = RoutePath.withParam("/action/maps/direction", mapOf("latitude" to 30.27, "longitude" to 120.15, "address" to "West Lake"))

    @Before
    fun newProcess() {
        app = AppRun.begin()
        AppRun.signIn()
        // The host gets a FrameLayout as content, giving the popup a view to show over.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setContentView(FrameLayout(this)) }
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun offersTheInstalledMapAppAndOpensItsRoute() {
        // Installs this package on the shadow package manager, so the route finds a map app and
        // offers it in the menu.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        WRouter.getInstance().build(route).navigation(host)
        val menu = shadowOf(app).latestPopupWindow.contentView
        menu.findViewById<TextView>(R.id.gaodeMap).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("com.autonavi.minimap", opened.`package`)
        // dlat and dlon carry the route's latitude and longitude; the failure message shows the
        // whole URI.
        assertTrue("${opened.data}", "${opened.data}".startsWith("amapuri://route/plan/?dlat=30.27&dlon=120.15"))
    }

    @Test
    fun tellsTheUserWhenNoMapAppIsInstalled() {
        WRouter.getInstance().build(route).navigation(host)
        // With nothing installed, no menu appears and the alert's message is compared with the
        // app's text exactly.
        assertEquals("手机端未安装地图软件，请下载后再使用导航功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
