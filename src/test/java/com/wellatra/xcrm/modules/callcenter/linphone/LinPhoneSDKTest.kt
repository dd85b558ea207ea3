package com.wellatra.xcrm.modules.callcenter.linphone

import android.app.Application
import android.content.ComponentName
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.call.SipAccountInfo
import com.wellatra.xcrm.model.call.SipInfoIncludeAno
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.RegistrationState
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.experimental.LazyApplication

/** The SIP line of the call centre: the lines the server names are registered in the SIP service. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class LinPhoneSDKTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // LinPhoneSDK is made once a process: it holds no binder yet, as in a new process
        ReflectionHelpers.setField(LinPhoneSDK.instance, "iSipManager", null)
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    @Test
    fun defaultLineTheServerNamesIsRegisteredAndAvailable() {
        LocalServer.serve("/zq/crm/api/app/callCenter/appSip/getSipInfoIncludeAno") {
            SipInfoIncludeAno(configInfoXk = listOf(
                SipAccountInfo(account = "8001", domain = "sip.local", port = "5060", id = 11, isDefault = 0, type = 2, password = "pw1"),
                SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "pw2")))
        }
        AppRun.bindable(app, LinPhoneService::class.java)

        // as CallCenterSDK2 starts it: binds the SIP service, which registers the server's default line
        LinPhoneSDK.instance.init()
        val line = StartFlow.waitFor("the default line registered") {
            LinPhoneApp.coreContext.core.defaultAccount?.takeIf { it.state == RegistrationState.Ok }
        }
        assertEquals("8002", line.findAuthInfo()!!.username)
        assertTrue(LinPhoneSDK.instance.checkAccountAvailable())
    }

    @Test
    fun serviceBoundAgainAfterItsDeathKeepsOneBinding() {
        val sipInfo = "/zq/crm/api/app/callCenter/appSip/getSipInfoIncludeAno"
        LocalServer.serve(sipInfo) {
            SipInfoIncludeAno(configInfoXk = listOf(
                SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "pw2")))
        }
        AppRun.bindable(app, LinPhoneService::class.java)
        // as on a device: unbinding does not call the connection's onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        LinPhoneSDK.instance.init()
        StartFlow.waitFor("the default line registered") {
            LinPhoneApp.coreContext.core.defaultAccount?.takeIf { it.state == RegistrationState.Ok }
        }
        // the service's process dies; the next operation binds it again
        val name = ComponentName(app, LinPhoneService::class.java)
        val before = shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith(LinPhoneSDK::class.java.name) }
        before.forEach { it.onServiceDisconnected(name) }
        val restarted = AppRun.bindable(app, LinPhoneService::class.java)
        LinPhoneSDK.instance.deleteAllAccount()
        StartFlow.waitFor("the service bound again") { restarted.sipBinder.callbackList.firstOrNull() }
        // the restarted service is handed to every connection still bound
        before.filter { it in shadowOf(app).boundServiceConnections }.forEach { it.onServiceConnected(name, restarted.sipBinder) }
        StartFlow.waitFor("idle") { true }

        assertEquals(1, restarted.sipBinder.callbackList.size)
        assertEquals(1, LocalServer.taken(sipInfo).size)
    }

    @Test
    fun defaultLineIsSavedWithoutItsPasswordInTheLog() {
        val since = System.currentTimeMillis()
        LinPhoneSDK.instance.saveDefaultSipToSp(
            SipAccountInfo(account = "8002", domain = "sip.local", port = "5060", id = 12, isDefault = 1, type = 2, password = "pw2"))

        val line = StartFlow.waitFor("the saved line in the log store") {
            AppRun.logLines(since).firstOrNull { it.tag == "linPhoneSdk" && it.content!!.contains("保存sip账号到sp") }
        }
        assertTrue(line.content, line.content!!.contains("8002"))
        assertFalse(line.content, line.content!!.contains("pw2"))
    }
}
