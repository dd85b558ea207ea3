/*
 * Exercises main-page actions reached by route or by a web bridge call: the guide dialog, the
 * tab-guide query, the debug environment switch, the page's login call, and the update dialog's
 * download and install. Each test begins a fresh process, serves chosen responses, and usually
 * reaches the main page signed in as project 7, user 5. It then triggers the action and asserts
 * dialogs, started activities and services, and the bodies the server took. The actions keep
 * process-wide state: GuideDialogAction's flags, UIGuideManager's listener and height offset, and
 * VersionDialog's download flag and status listener. That state is reset or restored around each
 * test so nothing leaks into the next one. The update tests use MockWebServer as the download host
 * and hand the UpdateAppService binder to the dialog through Robolectric's shadow application.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Messenger
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.uiguide.UIGuideManager
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.UserGuide
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.login.LoginActivity
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.dialog.UserGuideDialog
import com.wellatra.xcrm.modules.main.update.UpdateAppService
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.SettingActivity
import com.wellatra.xcrm.modules.view.VersionDialog
import io.reactivex.disposables.Disposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Actions the main page runs besides its pop-up queue: the guides, the debug switch, the update's install, the page's login call. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MainPageActionsTest {

    private lateinit var app: Application
    /**
     * This is read when the instance is built, before any test changes it, so tearDown can put the
     * same offset back.
     */
    private val guideHeight = UIGuideManager.getInstance().getHeightOffset()

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // The flags are cleared at the start too, since a test in another class may have left them
        // set.
        resetGuideFlags()
    }

    /** The guide's one-at-a-time flags, which a request still open at a test's end keeps set. */
    private fun resetGuideFlags() {
        ReflectionHelpers.setStaticField(GuideDialogAction::class.java, "isRequesting", false)
        ReflectionHelpers.setStaticField(GuideDialogAction::class.java, "isDialogShow", false)
    }

    @After
    fun tearDown() {
        // the user guide's manager is one for the process: it is left as found
        UIGuideManager.getInstance().onEventListener = null
        // The listener is cleared before reset, so reset cannot call back into a dialog from a
        // finished test.
        UIGuideManager.getInstance().reset()
        UIGuideManager.getInstance().setHeightOffset(guideHeight)
        resetGuideFlags()
        AppRun.end()
    }

    /** Signed in to project 7 (user 5), on the main page. */
    private fun mainPageOfProject() {
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L; accountId = 3L })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        StartFlow.open(StartFlow.nextScreen(app))
        // This drains the activities the start flow opened, so opened() finds only what the action
        // under test starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The main page's own pop-up queue has begun (its campaign step asks), as before a page or push starts a guide. */
    private fun queueStarted() {
        // Waiting for the campaign step's request makes a guide run after the queue has begun.
        // PopupQueueTest shows that a guide run before then behaves differently.
        StartFlow.waitFor("the pop-up queue") { LocalServer.taken("/zq/activity/getMgmPopup").firstOrNull() }
    }

    private fun shown(what: String, probe: (Dialog) -> Boolean): Dialog = StartFlow.waitFor(what) {
        // Takes the last showing dialog that matches, so a dialog shown earlier and still listed
        // is skipped.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && probe(it) }
    }

    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    /**
     * Each request body's data object, in the order the server took the requests.
     */
    private fun body(path: String) = LocalServer.taken(path).map { JSONObject(it.body).getJSONObject("data") }

    @Test
    fun guideDialogShowsTheGuideAndItsButtonOpensItsPage() {
        LocalServer.serve("/zq/menu/guide") {
            // popupFlag 1 together with a button text and a jump url; the next test shows that
            // popupFlag 0 keeps the dialog from showing.
            UserGuide(popupFlag = 1, pageJumpButtonTxt = "立即体验", jumpUrl = "/personal/setting",
                showPictures = listOf("https://img.example/guide-1.png", "https://img.example/guide-2.png"))
        }
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        mainPageOfProject()
        queueStarted()

        WRouter.instance.build("/action/guidedialog").navigation()

        val dialog = shown("the guide") { it is UserGuideDialog }
        val asked = body("/zq/menu/guide").single()
        // The guide request carries type 2 and the main page's code, the same code the
        // treasure-home visit reports.
        assertEquals(2, asked.getInt("type"))
        assertEquals("xunkebaoHome", asked.getString("code"))
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("立即体验"))
        // Tapping the button is expected both to open the jump url's page and to close the dialog.
        dialog.findViewById<View>(R.id.nowExperiTxtView).performClick()

        opened(SettingActivity::class.java)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun guideNotFlaggedForPopupShowsNothing() {
        LocalServer.serve("/zq/menu/guide") { UserGuide(popupFlag = 0, pageJumpButtonTxt = "立即体验", jumpUrl = "/personal/setting") }
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        mainPageOfProject()
        queueStarted()

        WRouter.instance.build("/action/guidedialog").navigation()

        // The reply must have been handled before the dialog's absence means anything, so the test
        // first waits for the request and then idles.
        StartFlow.waitFor("the guide asked") { LocalServer.taken("/zq/menu/guide").firstOrNull() }
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(ShadowDialog.getShownDialogs().none { it is UserGuideDialog })
    }

    @Test
    fun userGuideAsksWhichOfTheTabGuidesTheUserHasSeen() {
        // The userType from the user detail, 1 here, is expected to come back in the guide-status
        // query.
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo(userType = 1) }
        LocalServer.serve("/zq/menu/accessStatusList") { listOf("tabHome") }
        mainPageOfProject()

        WRouter.instance.build("/action/userguide").navigation()

        val asked = StartFlow.waitFor("the guide groups asked") { body("/zq/menu/accessStatusList").firstOrNull() }
        assertTrue(body("/zq/org/app/user/detail").any { it.optLong("userWid") == 5L })
        // All four tab group codes are asked, in this order, even though only tabHome is answered
        // as seen.
        assertEquals(listOf("tabHome", "tabClient", "tabApplication", "tabPersonal"),
            asked.getJSONArray("groupCodes").let { a -> (0 until a.length()).map { a.getString(it) } })
        assertEquals(1, asked.getInt("userType"))
    }

    @Test
    fun debugEnvSwitchLogsOutAndTellsTheUserToRestart() {
        LocalServer.serve("/zq/org/app/user/logout") { null }
        mainPageOfProject()

        WRouter.instance.build("/action/debug/env").navigation()

        // The notice is found by its confirm label, then checked for the full restart text.
        val dialog = shown("the restart notice") { "确定" in StartFlow.texts(it.window!!.decorView) }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("切换环境需要手动重启App，如遇黑屏或白屏请忽略！"))
        // The switch logs out exactly once.
        assertEquals(1, LocalServer.taken("/zq/org/app/user/logout").size)
    }

    @Test
    fun pageCallingForLoginOpensTheLoginPage() {
        // A bare FragmentActivity with no sign-in is enough to host the bridge, and the login call
        // still opens the login page.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        BridgePage(page).call("native-go-login", "{}")

        opened(LoginActivity::class.java)
    }

    @Test
    fun downloadedUpdateIsHandedToTheInstaller() {
        // This is saved so that finally disposes only a listener this test created.
        val statusListener = ReflectionHelpers.getStaticField<Disposable?>(VersionDialog::class.java, "appStatusDispose")
        // The download host answers the first request with 2048 bytes as the package.
        val apk = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(ByteArray(2048) { it.toByte() }))) }
        try {
            val url = apk.url("/xcrm-99.0.0.apk").toString()
            LocalServer.serve("/zq/operation/system/version/2/newest") { AppVersion(sysVersion = "99.0.0", url = url, title = "新版本上线") }
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // The apk extension is mapped so the downloaded file resolves to the package mime type
            // that the installer intent is asserted to carry.
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive")
            mainPageOfProject()
            val dialog = shown("the update dialog") { it is VersionDialog }

            StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "立即升级" }.performClick()

            // the system binds the download service the dialog asks for, with the dialog's intent
            val bind = StartFlow.waitFor("the download bound") {
                // The dialog's bind request shows up in the started-service queue, and only the
                // intent naming UpdateAppService is kept.
                generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == UpdateAppService::class.java.name }
            }
            assertEquals(url, bind.getStringExtra("url"))
            val service = Robolectric.buildService(UpdateAppService::class.java, bind).create().get()
            // The service is built with the dialog's own intent, and its binder is registered for
            // that intent, so the dialog's connection receives it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, UpdateAppService::class.java), service.onBind(bind))

            val install = StartFlow.waitFor("the installer") {
                generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            }
            // The download asked the mock host for exactly the path given in the version's url.
            assertEquals("/xcrm-99.0.0.apk", apk.takeRequest().path)
            assertEquals("application/vnd.android.package-archive", install.type)
            assertTrue(install.dataString, install.dataString!!.endsWith(".apk"))
            // The installer may read the downloaded file only through the read permission granted
            // on its uri.
            assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        } finally {
            apk.shutdown()
            // the update dialog's process-wide download state and app-status listener, as found
            ReflectionHelpers.setStaticField(VersionDialog::class.java, "isForceDownloading", false)
            // The listener is disposed and nulled only when none existed before the test, so one
            // set earlier is left alone.
            if (statusListener == null) {
                ReflectionHelpers.getStaticField<Disposable?>(VersionDialog::class.java, "appStatusDispose")?.dispose()
                ReflectionHelpers.setStaticField(VersionDialog::class.java, "appStatusDispose", null)
            }
        }
    }

    @Test
    fun failedUpdateDownloadTellsTheUserToRestartAndInstallsNothing() {
        val statusListener = ReflectionHelpers.getStaticField<Disposable?>(VersionDialog::class.java, "appStatusDispose")
        // the package is gone from the download host (asked again as the client retries)
        val apk = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Every request gets 404, including the client's retries.
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
            }
        }
        try {
            val url = apk.url("/xcrm-99.0.0.apk").toString()
            LocalServer.serve("/zq/operation/system/version/2/newest") { AppVersion(sysVersion = "99.0.0", url = url, title = "新版本上线") }
            shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
            // the download service as the system runs it: its binder goes to the dialog that binds it
            val service = Robolectric.buildService(UpdateAppService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, UpdateAppService::class.java),
                ComponentName(app, UpdateAppService::class.java), ReflectionHelpers.callInstanceMethod<Messenger>(service, "getMessageHandle").binder)
            mainPageOfProject()
            val dialog = shown("the update dialog") { it is VersionDialog }

            StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "立即升级" }.performClick()
            val bind = StartFlow.waitFor("the download bound") {
                generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == UpdateAppService::class.java.name }
            }
            // The service is given the dialog's bind intent, which carries the package url, and
            // this starts the download that fails.
            service.onBind(bind)

            // AppRun.toasts records the failure message shown to the user.
            StartFlow.waitFor("the failure told") { AppRun.toasts.firstOrNull { it == "下载失败,请重启App再试!" } }
            assertEquals("/xcrm-99.0.0.apk", apk.takeRequest().path)
            // A failed download must never reach the installer.
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        } finally {
            apk.shutdown()
            ReflectionHelpers.setStaticField(VersionDialog::class.java, "isForceDownloading", false)
            if (statusListener == null) {
                ReflectionHelpers.getStaticField<Disposable?>(VersionDialog::class.java, "appStatusDispose")?.dispose()
                ReflectionHelpers.setStaticField(VersionDialog::class.java, "appStatusDispose", null)
            }
        }
    }

    @Test
    fun updateWithoutTheInstallPermissionSendsTheUserToItsSetting() {
        LocalServer.serve("/zq/operation/system/version/2/newest") { AppVersion(sysVersion = "99.0.0", url = "https://dl.example/xcrm.apk", title = "新版本上线") }
        // With the permission off, tapping upgrade shows the permission tip and does not download.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        mainPageOfProject()
        val dialog = shown("the update dialog") { it is VersionDialog }

        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "立即升级" }.performClick()
        val tip = shown("the permission tip") { "去设置" in StartFlow.texts(it.window!!.decorView) }
        assertTrue(StartFlow.texts(tip.window!!.decorView).contains("在设置中开启安装未知应用权限，以正常使用该功能。"))
        StartFlow.textViews(tip.window!!.decorView).first { it.text.toString() == "去设置" }.performClick()

        val settings = StartFlow.waitFor("the setting") { shadowOf(app).nextStartedActivity }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // The settings intent names this app's package as its data.
        assertEquals("package:" + app.packageName, settings.dataString)
        // No download service was started or bound, because the flow stopped at the permission
        // tip.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.none { it.component?.className == UpdateAppService::class.java.name })
    }
}
