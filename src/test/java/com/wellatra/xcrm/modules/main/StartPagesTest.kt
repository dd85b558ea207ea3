/*
 * Drives the first screens after launch through StartFlow and checks where each one leads. The
 * startup guide's skip button and its end button both try a visitor login at visitorPath, then go
 * to the main page or to the login page. The announcement page appears when the local server
 * reports a release in progress. Each test serves its answers, launches, opens the screen the
 * start hands on to, and acts on it. The tests count LocalServer's recorded requests to prove each
 * endpoint was asked exactly once.
 */
package com.wellatra.xcrm.modules.main

import android.app.Activity
import android.app.Application
import android.view.View
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.viewpager.CyclePagerIndicatorView
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.PublishWarnTipOption
import com.wellatra.xcrm.modules.login.LoginActivity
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

/** The screens the start hands on to: the first-run guide and the maintenance notice. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class StartPagesTest {

    private lateinit var app: Application

    /**
     * Both guide tests serve this path, one with a visitor and one with a 500 error, and each
     * expects exactly one request to it.
     */
    private val visitorPath = "/zq/org/app/visitor/generatorAppVisitorInfo"

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    /** A first start, agreed, on to the guide. */
    private fun guide(): Activity {
        StartFlow.launch(app)
        // The also-block fails at once if the first screen is not the guide, before any button is
        // looked for.
        return StartFlow.open(StartFlow.nextScreen(app)).also { assertTrue(it is StartupGuideActivity) }
    }

    /** The guide's button [id] on its shown pages, once swiped to [page]. */
    private fun guideButton(guide: Activity, page: Int, id: Int): View {
        // Setting currentItem does not mean the page's view is already attached and visible, so
        // the lookup runs inside waitFor. The page is the pager child whose view_pager_cache_id
        // tag equals the page number, for example 3 for experienceNow. The button counts only once
        // it is VISIBLE.
        val pager = guide.findViewById<CyclePagerIndicatorView>(R.id.cycleViewPager).viewPager
        pager.currentItem = page
        return StartFlow.waitFor("page $page") {
            (0 until pager.childCount).map { pager.getChildAt(it) }
                .firstOrNull { it.getTag(com.wellatra.library.groups.uis.R.id.view_pager_cache_id) == page }
                ?.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE }
        }
    }

    /**
     * Waits until an activity start has been recorded, then returns that intent.
     */
    private fun nextScreen() = StartFlow.waitFor("next screen") { shadowOf(app).nextStartedActivity }

    @Test
    fun guideSkippedLogsInAsVisitorAndOpensTheMainPage() {
        // The visitor answer carries INDEX_TYPE_MAIN, and this test expects it to lead to
        // CRMMainActivity.
        LocalServer.serve(visitorPath) { LoginInfo().apply { token = "visitor-1"; indexType = LoginInfo.INDEX_TYPE_MAIN } }
        val guide = guide()

        guideButton(guide, 1, R.id.skip).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        assertEquals(1, LocalServer.taken(visitorPath).size)
        // The visitor login is read back from the ILoginInfo service: the visitor flag must be set
        // and the served token must be kept.
        val login = DubboAdapter.get(ILoginInfo::class.java)
        assertTrue(login.isVisitor())
        assertEquals("visitor-1", login.loginInfo?.token)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun guideSwipedToItsEndOpensTheLoginPageWhenNoVisitorIsGiven() {
        // A 500 answer gives no visitor, so the guide's end button has to fall back to the login
        // page.
        LocalServer.serveError(visitorPath, 500, "busy")
        val guide = guide()

        guideButton(guide, 3, R.id.experienceNow).performClick()

        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        assertEquals(1, LocalServer.taken(visitorPath).size)
        // Here isFinishing is polled rather than read once; takeIf turns false into null, so
        // waitFor keeps waiting.
        assertTrue(StartFlow.waitFor("guide closed") { guide.isFinishing.takeIf { it } })
    }

    @Test
    fun maintenanceNoticeShowsItsPageWithTheFinishTime() {
        AppRun.signIn()
        // appEnabled is true, and the page must show predictFinishedTime exactly as served, after
        // the fixed sentence and a newline.
        LocalServer.serve("/zq/operation/system/announcement/getReleasedAnnouncement") {
            PublishWarnTipOption(appEnabled = true, predictFinishedTime = "2026-12-15 06:00")
        }
        StartFlow.launch(app)

        // The first screen after launch must be the notice itself, with no guide shown before it.
        val notice = StartFlow.open(StartFlow.nextScreen(app))

        assertEquals(PublishAnnouncementActivity::class.java, notice.javaClass)
        assertTrue(StartFlow.texts(notice.window.decorView).contains("很抱歉给您带来不便，预计完成时间为\n2026-12-15 06:00"))
    }
}
