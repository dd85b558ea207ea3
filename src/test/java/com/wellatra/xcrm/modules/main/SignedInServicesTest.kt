/*
 * Checks two services started for a signed-in user: the push-id report that reaches the local
 * server on a phone whose system properties name a MIUI version, and the IM SDK's start, which is
 * seen through one log line. Each test gets its application from AppRun.begin. tearDown releases
 * PushSDK, then clears its commonClient and RomUtil's static rom through reflection before
 * AppRun.end, because both objects keep their state across tests in the same JVM. Robolectric only
 * records startService calls, so the push services are pulled from the shadow application's queue
 * and run by hand.
 */
package com.wellatra.xcrm.modules.main

import android.app.Application
import android.app.Service
import com.wellatra.library.groups.common.util.RomUtil
import com.wellatra.library.groups.pushsdk.core.PushSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.modules.message.im.WIMSdk
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers

/** The services the main page starts for a signed-in user, with the app ids of the manifest. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SignedInServicesTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() {
        PushSDK.instance.release()
        ReflectionHelpers.setField(PushSDK.instance, "commonClient", null)
        // This is cleared again at the start of the Xiaomi test, but clearing it here as well
        // keeps a ROM answer from this test out of any test that does not clear it.
        ReflectionHelpers.setStaticField(RomUtil::class.java, "rom", null)
        AppRun.end()
    }

    @Test
    fun onAXiaomiPhoneTheXiaomiPushIdIsReported() {
        // rom is nulled before the property is overridden, so RomUtil's next check reads "V14"
        // instead of an answer it kept earlier.
        ReflectionHelpers.setStaticField(RomUtil::class.java, "rom", null)
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14")
        AppRun.mainPage(app)

        // the push SDKs' services run as the system would start them
        val report = StartFlow.waitFor("the push ids reported") {
            // Each poll drains the started-service queue until nextStartedService returns null and
            // keeps the intents whose class name contains "push". It builds each service from its
            // own intent and runs create, then startCommand with flags 0 and start id 1. A service
            // started by one of these runs is reached in the same pass, because the sequence is
            // read lazily.
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component!!.className.contains("push") }.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(it.component!!.className) as Class<Service>, it).create().startCommand(0, 1)
            }
            // This is null until the report URL has been requested, so waitFor keeps polling and
            // running services until then.
            LocalServer.taken(LoginNetApi.REPORT_PUSH_URL).firstOrNull()
        }
        // The body doubles as the failure message, so a report that lacks either key prints what
        // was actually sent.
        assertTrue(report.body, report.body.contains("xiaomi") && report.body.contains("pushid"))
    }

    @Test
    fun imStartsWithTheManifestAppId() {
        // Sign-in comes first, so the ILoginInfo that WIMSdk is pointed at already holds a user
        // when initIMSdk runs.
        AppRun.signIn()
        // WIMSdk is a process singleton: it asks this test's app, as in a new process, who is signed in
        ReflectionHelpers.setField(WIMSdk.get(), "iLoginInfo\$delegate", lazyOf(DubboAdapter.get(ILoginInfo::class.java)))
        // as the main page starts it for the signed-in user (MainPresenter.startSignedInServices)
        DubboAdapter.get(IMApi::class.java).initIMSdk()

        // with an app id IM goes on to the SDK's init, whose native core (libImSDK) this host lacks
        assertTrue(ShadowLog.getLogsForTag("BaseManager").any { it.msg == "libImSDK is not loaded!" })
    }
}
