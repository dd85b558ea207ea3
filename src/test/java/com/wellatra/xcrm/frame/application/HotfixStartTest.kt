/*
 * Checks that starting the app makes the hot-fix service ask the patch server for a package.
 * HotfixSDK's baseUrl is pointed at LocalServer before the process begins, HFNetworkClient's
 * singleton takes the instance fields of a freshly built client, and binding TinkerService as the
 * system would sends the request. It must be a POST whose query names the channel id of the
 * build's environment.
 */
package com.wellatra.xcrm.frame.application

import com.wellatra.library.groups.hotfixsdk.HotfixSDK
import com.wellatra.library.groups.hotfixsdk.netwrok.HFNetworkClient
import com.wellatra.library.groups.hotfixsdk.service.TinkerService
import com.wellatra.xcrm.common.config.EnvConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Modifier

/** The hot-fix check of the start (CRMApplicationLike: HotfixSDK.init binds TinkerService, which asks for a patch). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class HotfixStartTest {

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun startAsksThePatchServerForThisEnvironmentsPackage() {
        // the patch server is this machine's server
        HotfixSDK.instance.baseUrl = LocalServer.start().url("/").toString().trimEnd('/')
        val app = AppRun.begin()
        // its client is made once a process: a new one, as in a new process
        val fresh = ReflectionHelpers.callConstructor(HFNetworkClient::class.java)
        // Only instance fields are copied, so the singleton object other code holds stays the same
        // while its state becomes a new client's.
        HFNetworkClient::class.java.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(HFNetworkClient.instance, it.get(fresh)) }
        // The reply body is null; only the request's arrival and shape are checked.
        LocalServer.serve("/channelPackage/appPackage") { null }

        // the start's bind creates the service, as the system does
        AppRun.bindable(app, TinkerService::class.java)

        val asked = StartFlow.waitFor("the patch check") { LocalServer.taken("/channelPackage/appPackage").firstOrNull() }
        assertEquals("POST", asked.method)
        // Each environment has its own channel id; for an environment not listed, the expected
        // query is null.
        val ids = mapOf("pl" to "channelId=112", "qa" to "channelId=104", "dev" to "channelId=109")
        assertEquals(ids[EnvConfig.get().env], asked.query)
    }
}
