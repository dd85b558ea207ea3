/*
 * Checks that a signed-in launch fetches the config centre's application namespace from a CDN URL
 * aimed at the local server, and that ApolloSDK then returns it from its cache. There is no
 * @Before. The CDN base URL, the SDK's isInitialized flag and its mLastTimeCache must be reset
 * before AppRun.begin runs, so the test resets them itself, then serves the config and launches.
 */
package com.wellatra.xcrm.modules.main.app

import android.os.Looper
import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import com.wellatra.library.groups.apollosdk.utils.ApolloCacheUtil
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** The config centre's `application` namespace, fetched as the app starts (MainApp) and then read from its cache. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ApolloStartTest {

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun startFetchesTheApplicationConfigIntoTheCache() {
        // the config CDN is this machine's server; as in a new process, the SDK and its cache start empty
        ApolloNetwork.cdnBaseUrl = LocalServer.start().url("/cdn").toString()
        ApolloSDK.isInitialized = false
        // A fresh LruCache of size 5 replaces whatever the singleton kept from earlier tests.
        ReflectionHelpers.setField(ApolloCacheUtil.INSTANCE, "mLastTimeCache", android.util.LruCache<String, Long>(5))
        val app = AppRun.begin()
        val env = EnvConfig.get()
        // The path joins EnvConfig's env and thorAppKey, and it must match the SDK's request
        // exactly, or the served map is never taken.
        val path = "/cdn/app/${env.env}/${env.thorAppKey}/application-android.json"
        LocalServer.serve(path) { mapOf("socketHeartbeat" to 30) }
        AppRun.signIn()
        StartFlow.launch(app)

        val asked = StartFlow.waitFor("the application config request") { LocalServer.taken(path).firstOrNull() }
        assertEquals("GET", asked.method)
        // Each poll first runs the main looper's pending work, so a cache write posted to the main
        // thread can land; getConfig gives null until it does.
        val cached = StartFlow.waitFor("the cached config") {
            shadowOf(Looper.getMainLooper()).idle(); ApolloSDK.INSTANCE.getConfig("application", null)
        }
        // The served body appears unchanged under the cached entry's data key.
        assertEquals(mapOf("socketHeartbeat" to 30), cached["data"])
    }
}
