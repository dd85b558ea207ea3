/*
 * Checks that EnvConfig takes its base URL from a system property when one is set, and otherwise
 * from the build's BASE_URL with environment "release" and channel 0; tearDown clears the property
 * so an override never reaches the next test.
 */
package com.wellatra.xcrm.common.config

import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.xcrm.common.BuildConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvConfigTest {

    @Before
    fun setUp() {
        CommonTestApp.init()
    }

    @After
    fun tearDown() {
        System.clearProperty(EnvConfig.BASE_URL_SETTING)
    }

    @Test
    fun baseUrlFollowsTheSettingElseTheBuiltInHost() {
        val release = EnvConfig.get()
        assertEquals(BuildConfig.BASE_URL, release.baseUrl)
        assertEquals("release", release.env)
        assertEquals(0, release.channelId)

        // The override points at a local server, as tests that serve the app's calls themselves
        // do.
        System.setProperty(EnvConfig.BASE_URL_SETTING, "http://127.0.0.1:8080/")
        // Callers append paths starting with "/", so the trailing "/" is dropped.
        assertEquals("http://127.0.0.1:8080/zq/org/app/user/login", EnvConfig.get().baseUrl + "/zq/org/app/user/login")
    }
}
