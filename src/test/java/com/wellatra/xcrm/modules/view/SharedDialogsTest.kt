/*
 * Checks three things shown over the running main page: the daily poster dialog, the update
 * dialog's upgrade button, and an upward swipe on the bottom bar that opens the tab editor. Toasts
 * are caught by a ToastUtil interceptor installed in setUp and removed in tearDown, so tests can
 * wait for a given message. shownDialog finds the most recent showing dialog by a text it
 * contains, and tap clicks the nearest clickable ancestor of a label. The update test also binds
 * UpdateAppService by hand, because Robolectric records the bind without running onBind.
 */
package com.wellatra.xcrm.modules.view

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.wellatra.xcrm.modules.main.dialog.customtab.CustomTabDialog
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.DailyPosterInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import com.wellatra.xcrm.modules.main.update.UpdateAppService
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Method

/** Dialogs shown over the main page: the daily poster (/action/daily/poster) and the update dialog's upgrade. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    private lateinit var app: Application
    /**
     * Holds every toast text the interceptor sees during one test, in order.
     */
    private val toasts = ArrayList<String>()

    @Before
    fun setUp() {
        app = AppRun.begin()
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            // The expression returns ArrayList.add's result, which is always true.
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int) = toasts.add("$str")
            override fun onToastHookLog(method: Method?) {}
        }
    }

    @After
    fun tearDown() {
        // The interceptor is static state, so it is removed before the next test installs its own.
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    /** The main page, signed in to project 11 (the daily poster asks for the user's project). */
    private fun mainPage() {
        AppRun.signIn()
        // A new LoginInfo replaces the signed-in one with a token, the main index type, project 11
        // and user 22; the poster test later looks for 11 and 22.
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "token-1"; indexType = LoginInfo.INDEX_TYPE_MAIN; pid = 11; userWid = 22 })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        // The screen the start leads to is opened as a running activity.
        StartFlow.open(StartFlow.nextScreen(app))
    }

    private fun shownDialog(what: String, text: String): View = StartFlow.waitFor(what) {
        // Only dialogs still showing whose texts include the given text count; the latest such
        // dialog's decor view is returned.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartFlow.texts(it.window!!.decorView).contains(text) }?.window?.decorView
    }

    private fun tap(root: View, text: String) {
        // Labels are trimmed because the dialog's button texts may carry padding spaces.
        val view = StartFlow.textViews(root).first { it.text.toString().trim() == text }
        generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    @Test
    fun dailyPosterIsSavedToTheAlbumAndItsStateReportedWhenClosed() {
        // A small 8 by 12 PNG is written to app storage, so the poster and its source load from
        // file URLs with no network.
        val poster = File(app.filesDir, "poster.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        LocalServer.serve("/zq/operation/app/dailyPoster") { DailyPosterInfo(mediaUrl = "file://${poster.absolutePath}", sourceUrl = "file://${poster.absolutePath}") }
        LocalServer.serve("/zq/operation/app/updatePosterState") { null }
        mainPage()

        // The route action shows the poster over the main page.
        WRouter.getInstance().build(RoutePath.MainAction.ACTION_DAILY_POSTER).navigation()
        val dialog = shownDialog("the poster", "保存图片")
        // the user has let the app store pictures
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(dialog, "保存图片")
        // The saving toast text is the sign that the save finished.
        StartFlow.waitFor("the saved toast") { toasts.firstOrNull { it == "已保存到系统相册" } }

        (ShadowDialog.getLatestDialog() as DailyPosterDialog).findViewById<View>(com.wellatra.xcrm.modules.main.R.id.back).performClick()
        val state = StartFlow.waitFor("the poster state update") { LocalServer.taken("/zq/operation/app/updatePosterState").lastOrNull() }
        // The state update is checked only for containing the project and user ids anywhere in its
        // body.
        assertTrue(state.body, state.body.contains("11") && state.body.contains("22"))
    }

    @Test
    fun upgradeInTheVersionDialogStartsTheDownload() {
        // The download address is built on the base URL from the system property, which the !!
        // requires to be set.
        val apk = System.getProperty(EnvConfig.BASE_URL_SETTING)!! + "download/crm-99.apk"
        LocalServer.serve("/zq/operation/system/version/2/newest") {
            // Version 99.0.0 is newer than the app's own, so start-up shows the update dialog with
            // this title and change list.
            AppVersion(sysVersion = "99.0.0", url = apk, title = "新版本上线", contentList = listOf("修复若干问题", "优化通话"))
        }
        AppRun.mainPage(app)
        val dialog = shownDialog("the version dialog", "立即升级")
        // The dialog prefixes the version with V.
        assertTrue(StartFlow.texts(dialog).containsAll(listOf("V99.0.0", "新版本上线", "修复若干问题")))

        // Install permission is granted before the tap so the upgrade does not stop at the
        // install-sources prompt.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        tap(dialog, "立即升级")
        // the dialog binds UpdateAppService with the url; the system hands that intent to the service's onBind
        val bound = StartFlow.waitFor("the update service bound") {
            // The bind is recorded among started services; intents of other services are skipped
            // over.
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == UpdateAppService::class.java.name }
        }
        // The bound intent carries the download URL in its url extra.
        assertEquals(apk, bound.getStringExtra("url"))
        // Robolectric does not call onBind for a recorded bind, so the service is built with the
        // same intent and bound by hand, which starts the download.
        Robolectric.buildService(UpdateAppService::class.java, bound).create().get().onBind(bound)
        // The request path alone is compared, since LocalServer records paths without the base
        // URL.
        StartFlow.waitFor("the download request") { LocalServer.requests.firstOrNull { it == "/download/crm-99.apk" } }
    }

    @Test
    fun slipUpOnTheBottomBarOpensTheTabEditor() {
        val main = AppRun.mainPage(app)
        val bar = main.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.bottomView)
        // Each event is made with a down time of 0, the current uptime, the given action, x 50 and
        // no meta state.
        fun touch(action: Int, y: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50f, y, 0))
        // The drag goes from y 40 to y -60, 100 pixels upward, ending above the bar.
        touch(MotionEvent.ACTION_DOWN, 40f)
        touch(MotionEvent.ACTION_MOVE, -60f)
        touch(MotionEvent.ACTION_UP, -60f)

        // The editor is looked up by its dialog type, among dialogs still showing.
        val editor = StartFlow.waitFor("the tab editor") { ShadowDialog.getShownDialogs().lastOrNull { it is CustomTabDialog && it.isShowing } }
        // The editor lists tab names, two of which are checked.
        assertTrue(StartFlow.texts(editor.window!!.decorView).containsAll(listOf("找客户", "应用")))
    }
}
