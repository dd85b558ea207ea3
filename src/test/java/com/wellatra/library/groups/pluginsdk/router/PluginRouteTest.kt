/*
 * Runs the full CRMApplication with a call-centre plug-in recorded as installed, then checks that
 * a call route is sent as a message to the plug-in process while an ordinary app route opens
 * locally. setUp writes the manager and plug-in files where PluginHelper looks for them and stores
 * the matching cache entry. It then clears the cached availability flags and connects a
 * main-looper Handler as the forward service by calling MainForwardSDK's private connect method.
 * Every Message that service receives is copied into sent. tearDown disconnects it, deletes the
 * files, clears the cache and resets the flags, so the next test starts from the same state.
 */
package com.wellatra.library.groups.pluginsdk.router

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.forward.MainForwardSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheInfo
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheUtils
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.call.CallDeviceType
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.modules.web.WMHttpWebViewActivity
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** With the call-centre plug-in on the device, the routes it owns are handed to its process (PluginRedirectInterceptor). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PluginRouteTest {
    private lateinit var app: Application
    private lateinit var plugin: File

    /** What the plug-in process's forward service is sent. */
    private val sent = CopyOnWriteArrayList<Message>()

    /** The plug-in checks keep their answers for the process: as in a new one, they are asked again. */
    private fun newProcess() {
        // These answers are cached in static fields; setting them to null makes the next check
        // compute them again instead of reusing an earlier result.
        ReflectionHelpers.setStaticField(PluginHelper::class.java, "_pluginAvailable", null)
        ReflectionHelpers.setStaticField(PluginSDK::class.java, "_isMainInProcess", null)
    }

    @Before
    fun setUp() {
        // begin creates the lazily loaded application; signing in happens before the plug-in files
        // are written.
        app = AppRun.begin()
        AppRun.signIn()
        // the plug-in manager and the call-centre plug-in, downloaded and recorded as PluginHelper keeps them
        PluginHelper.getInstance().pluginManagerFile.apply { parentFile!!.mkdirs(); writeText("manager") }
        // The file sits under PluginHelper.pluginPath(), and the same path goes into the cache
        // entry below, so the two must agree.
        plugin = File(PluginHelper.pluginPath(), "callcenter-2.1.zip").apply { parentFile!!.mkdirs(); writeText("plugin") }
        PluginCacheUtils.storePluginInfo(PluginCacheInfo("callcenter", "2.1", "https://cdn.example/callcenter-2.1.zip", plugin.path, true))
        // The flags are reset after the files exist, so the checks see this state rather than an
        // answer given earlier.
        newProcess()
        // the plug-in process's forward service, connected
        val service = Handler(Looper.getMainLooper()) { sent += Message.obtain(it); true }
        // The connect method is private and is looked up by name prefix; it is called with the
        // Messenger's binder, as it would be after a real service bind.
        ReflectionHelpers.callInstanceMethod<Any>(MainForwardSDK.instance, MainForwardSDK::class.java.declaredMethods
            .first { it.name.startsWith("forwardServiceConnected") }.name,
            ReflectionHelpers.ClassParameter.from(android.os.IBinder::class.java, Messenger(service).binder))
    }

    @After
    fun tearDown() {
        // Clearing serviceMessenger disconnects this handler, so later tests cannot send to it.
        MainForwardSDK::class.java.declaredFields.first { it.name == "serviceMessenger" }.apply { isAccessible = true }.set(MainForwardSDK.instance, null)
        PluginHelper.getInstance().pluginManagerFile.delete()
        plugin.delete()
        // Removes the stored plug-in info, so the next test's checks do not find this entry.
        PluginCacheUtils.clear()
        newProcess()
        AppRun.end()
    }

    @Test
    fun callRouteGoesToThePluginProcessAndTheAppsOwnRoutesStay() {
        // a call as the client's call sheet starts it (CallPhoneConfirmDialogAction)
        WRouter.getInstance().build(RoutePath.withParam("/action/callcenter/callout",
            CallPhoneParam().apply { phone = "13912345678"; deviceType = CallDeviceType.CALL_TYPE_BOTH_WAY.value })).navigation()

        // waitFor polls until a recorded message with what equal to 3 appears, then returns it for
        // its data bundle.
        val forward = StartFlow.waitFor("the route sent to the plug-in") { sent.firstOrNull { it.what == 3 } }
        // The route travels as a parcelable WRouteMeta under "wRouteMeta"; its path carries the
        // call parameters, so the phone number appears in it.
        val route = forward.data.getParcelable<WRouteMeta>("wRouteMeta")!!
        assertTrue(route.path, route.path!!.startsWith("/action/callcenter/callout"))
        assertTrue(route.path, route.path!!.contains("13912345678"))
        // the app does not run the call itself
        assertTrue(LocalServer.taken("/zq/crm/api/app/callCenter/checkAppCallAbility").isEmpty())

        // a page of the app opens in the app
        WRouter.getInstance().build(RoutePath.withParam("/webhttp/index", mapOf("url" to "https://shop.example/acme"))).navigation()
        // Waits until the next started activity appears; for this route that is a local screen,
        // not a forwarded message.
        val page = StartFlow.waitFor("the web page") { shadowOf(app).nextStartedActivity }
        assertEquals(WMHttpWebViewActivity::class.java.name, page.component!!.className)
        // Still exactly one forwarded route, so the web route was not sent to the plug-in.
        assertEquals(1, sent.count { it.what == 3 })
    }
}
