/*
 * Checks the application's start under Robolectric: what CRMApplication sets up, the launcher
 * page, and where the splash goes on a first start or for a signed-in user. Each test gets a fresh
 * application from AppRun.begin and leaves through AppRun.end, so no sign-in or server override
 * carries over. The flows are driven with StartFlow, which idles the main looper and polls the
 * intents and dialogs the app records.
 */
package com.wellatra.xcrm.frame.application

import android.app.Application
import android.os.Looper
import android.net.Uri
import android.view.View
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.webviewsdk.OfflineModules
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.wellatra.xcrm.common.base.R as BaseR
import com.web.library.groups.webserver.WebServer
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonActivityLifecycle
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.xcrm.common.event.CallHasUnreadMsgEvent
import com.wellatra.xcrm.frame.plugin.PluginMonitorListener
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.login.app.LoginAppActivityLifecycleCallbacksImpl
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.StartupGuideActivity
import com.wellatra.xcrm.modules.main.StartupPageActivity
import com.wellatra.xcrm.modules.main.app.ActivityLifecycleCallbacksImpl
import com.wellatra.xcrm.modules.main.app.GlobalShareListenerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        // begin also starts LocalServer, so every request the start makes is answered locally.
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun applicationSetsUpTheLibrariesAndTheModuleApps() {
        assertTrue(app is CRMApplication)
        assertSame(app, ApplicationWrapper.aInstance.application)
        assertTrue(PluginSDK.monitorListener is PluginMonitorListener)
        // Reads Application's private callback list and compares classes; containsAll lets other
        // callbacks be registered too.
        val callbacks = ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").map<Any, Class<*>> { it.javaClass }
        assertTrue(callbacks.toString(), callbacks.containsAll(listOf<Class<*>>(CommonActivityLifecycle::class.java,
            LoginAppActivityLifecycleCallbacksImpl::class.java, ActivityLifecycleCallbacksImpl::class.java)))
        // WebApp: the local web server is set up
        assertNotNull(WebServer.logListener)
        assertTrue(ShareSDK.instance.globalShareListener is GlobalShareListenerImpl)
        // MessageApp: a link that wakes the app reaches its handler, which first asks for the unread count
        var unreadAsked = false
        // Registered before posting, so the event the handler sends is not missed.
        val unread = RxBus.registerCommon(CallHasUnreadMsgEvent::class.java) { unreadAsked = true }
        RxBus.getInstance().post(H5LinkAwakeEvent(uriStr = "xcrm://awake"))
        // The awake event is handled on the main looper, so idle runs it before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Disposed before asserting, so a failing test does not leave it registered.
        unread.dispose()
        assertTrue(unreadAsked)
    }

    @Test
    fun launcherIsTheStartupPage() {
        val launcher = StartFlow.launch(app)

        assertEquals(StartupPageActivity::class.java, launcher.javaClass)
        // The app name must be among the visible, non-empty texts of the launcher's window.
        assertTrue(StartFlow.texts(launcher.window.decorView).contains(app.getString(R.string.main_app_name)))
    }

    @Test
    fun firstStartGoesOnToTheGuideOnceThePrivacyPolicyIsAgreed() {
        val launcher = StartFlow.launch(app)
        var asked = false

        // No sign-in: a fresh application counts as a first start, so the privacy question appears
        // and nextScreen agrees to it.
        val next = StartFlow.nextScreen(app) { asked = true }

        assertTrue(asked)
        assertTrue(PrivacyPolicyAciton.isAgree())
        assertEquals(StartupGuideActivity::class.java.name, next.component!!.className)
        // The splash finishes itself once it starts the next page.
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun firstStartPrivacyQuestionOpensTheUserAgreementAndThePrivacyPolicy() {
        // the agreements are pages of the offline module system-setting, fetched as the app fetches it
        val modules = OfflineModules("system-setting")
        // The module's cdn is shut down in the finally, so its server does not outlive a failing
        // test.
        try {
            // The module is fetched into the app's files under web, as the app fetches it.
            modules.start(app, File(app.filesDir, "web"))
            StartFlow.launch(app)
            // The agree text tells the privacy question apart from any other dialog.
            val dialog = StartFlow.waitFor("the privacy question") {
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && StartFlow.AGREE in StartFlow.texts(it.window!!.decorView) }
            }
            // Each link id is paired with the page it should open.
            for ((link, page) in listOf(BaseR.id.userAgreement to "user-agreement", BaseR.id.privacyPolicy to "privacy-policy")) {
                dialog.findViewById<View>(link)!!.performClick()
                val opened = StartFlow.waitFor("the $page page") {
                    // Other started activities are consumed and skipped until the web screen
                    // appears.
                    shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == WMWebViewActivity::class.java.name }
                }
                // the web screen's address of the module's page
                val param = WJSON.parseWJSONObject(Uri.parse(opened.getStringExtra("url")).getQueryParameter("param"))
                // For the user-agreement link the expected pageURL is
                // /system-setting/user-agreement/.
                assertEquals("system-setting", param.getString("pageName"))
                assertEquals("/system-setting/$page/", param.getString("pageURL"))
            }
            // the question stays until answered
            assertTrue(dialog.isShowing)
            // Opening both pages did not count as agreeing.
            assertFalse(PrivacyPolicyAciton.isAgree())
        } finally {
            modules.cdn.shutdown()
        }
    }

    @Test
    fun signedInUserGoesOnToTheMainPage() {
        // Signing in also marks the first start done and the policy agreed, so no dialog is asked.
        AppRun.signIn()
        val launcher = StartFlow.launch(app)

        val next = StartFlow.nextScreen(app)

        assertEquals(CRMMainActivity::class.java.name, next.component!!.className)
        // The splash marks the main page's intent with isFromLogin; when it is absent, the default
        // false fails the test.
        assertTrue(next.getBooleanExtra("isFromLogin", false))
        assertTrue(launcher.isFinishing)
    }
}
