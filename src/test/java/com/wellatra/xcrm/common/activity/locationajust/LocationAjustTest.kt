/*
 * Robolectric tests of the location adjust page, opened by route with and without a known place.
 * Before each test, a ProxySelector is installed that records every URI a connection is opened for
 * and then defers to the selector that was in place, so a test can tell which AMap service the
 * page called. tearDown puts the earlier selector back. One test gives coordinates and checks that
 * the nearby search is requested, fails, and closes the page with a message. The other keeps the
 * device from locating and checks the page stays open after it says so.
 */
package com.wellatra.xcrm.common.activity.locationajust

import android.Manifest
import android.app.Application
import android.location.LocationManager
import com.amap.api.location.APSService
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class LocationAjustTest {

    private lateinit var app: Application
    /**
     * A CopyOnWriteArrayList, so URIs recorded from other threads are safe to read here.
     */
    private val asked = CopyOnWriteArrayList<URI>()
    /**
     * The default selector as it was when this test instance was built; tearDown restores it.
     */
    private val proxies = ProxySelector.getDefault()
    /**
     * Set only by the test that binds the location service, so tearDown destroys a service only
     * then.
     */
    private var aps: APSService? = null

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // Every connection the SDKs open is seen here first (then goes on as usual)
        ProxySelector.setDefault(object : ProxySelector() {
            // Records the URI, then lets the saved selector choose as before.
            override fun select(uri: URI): List<Proxy> { asked += uri; return proxies.select(uri) }
            // Connection failures are ignored; only the recorded URIs are used.
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
    }

    @After
    fun tearDown() {
        aps?.onDestroy()
        // Restored before AppRun.end so later tests get the usual selector.
        ProxySelector.setDefault(proxies)
        AppRun.end()
    }

    @Test
    fun pageSearchesThePlacesAroundAndClosesWhenAMapCannotAnswer() {
        AppRun.signIn()
        // as the follow-up page asks for a place, where one is shown already
        WRouter.getInstance().build(RoutePath.withParam("/common/location/ajust", hashMapOf(
            "latitude" to 30.27, "longitude" to 120.15, "title" to "所在位置", "pageFrom" to "/client/private/createfollow"))).navigation()
        // Opens whatever activity the route started next; the assertion below checks its type.
        val page = StartFlow.open(StartFlow.waitFor("the location page") { shadowOf(app).nextStartedActivity })

        assertTrue(page is LocationTrifleAjustActvity)
        assertTrue(StartFlow.texts(page.window.decorView).contains("所在位置"))
        // the POI search goes to AMap's search service; this machine reaches no AMap server
        StartFlow.waitFor("the failed search") { page.isFinishing.takeIf { it } }
        // The recorded list is printed on failure; the nearby-place path on an amap.com host must
        // be among its entries.
        assertTrue(asked.toString(), asked.any { it.host.endsWith("amap.com") && it.path == "/v3/place/around" })
        // The page's failure message was shown as a toast.
        assertTrue(AppRun.toasts.contains("地图请求失败"))
    }

    @Test
    fun pageWithoutAPlaceSaysSoWhenTheDeviceCannotBeLocated() {
        AppRun.signIn()
        // Location permissions are granted, but location is switched off on the next line, so
        // locating fails instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // The AMap location service is bound for the page and kept so tearDown can destroy it.
        aps = AppRun.bindable(app, APSService::class.java)
        // as a page asks for a place where none is known yet: the device is located first
        WRouter.getInstance().build(RoutePath.withParam("/common/location/ajust", hashMapOf("title" to "所在位置"))).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the location page") { shadowOf(app).nextStartedActivity })

        // Any toast ends the wait, after which the page must still be open.
        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull() }
        assertFalse(page.isFinishing)
    }
}
