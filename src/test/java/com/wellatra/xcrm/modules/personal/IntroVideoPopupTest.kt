/*
 * Drives a signed-in start as far as the main page and checks whether the intro-video select page
 * opens, depending on how the server answers the access-status list request. LocalServer answers
 * each path with the lambda registered for it and records the requests it took, which the tests
 * then read back. Each test must register the list answer before calling mainPageOfProject,
 * because the pop-up queue asks during start-up. The function that mainPageOfProject returns reads
 * started activities lazily, so each poll drains whatever has started since the last one.
 */
package com.wellatra.xcrm.modules.personal

import android.app.Application
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.router.action.IntroVideoSelectAction
import org.json.JSONObject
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

/** The pop-up queue's last step (/action/personal/introvideoselect): the identity / intro-video page, once. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class IntroVideoPopupTest {

    private lateinit var app: Application
    /**
     * The path the queue step asks with, sending the group codes it wants the status of.
     */
    private val list = "/zq/menu/accessStatusList"
    /**
     * The path the step posts to after showing the page, marking the group as seen.
     */
    private val update = "/zq/menu/accessStatusUpdate"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Start-up asks for the user's detail, so an empty UserInfo is served to let that request
        // succeed.
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        // The update answer has no body; the tests only inspect what was posted.
        LocalServer.serve(update) { null }
    }

    @After
    fun tearDown() {
        // The key is a static field that outlives the app instance, so it is reset before the run
        // ends.
        IntroVideoSelectAction.KEY_USER_INTRO_VIDEO_SELECT_SHOW = ""
        AppRun.end()
    }

    /** Signed in to project 7 (the queue runs for users with a project), on to the main page; the pages started. */
    private fun mainPageOfProject(): () -> Sequence<String> {
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        // The !! relies on AppRun.signIn having stored login info; apply changes that object in
        // place and saves it back, so later reads see project 7.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L; accountId = 3L })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        StartFlow.open(StartFlow.nextScreen(app))
        // A fresh sequence is built on each call and pops started intents until none is left, so
        // an activity consumed by one poll is never seen again.
        return { generateSequence { shadowOf(app).nextStartedActivity }.map { "${it.component?.className}" } }
    }

    @Test
    fun aUserWhoHasNotSeenItGetsTheIntroVideoPage() {
        LocalServer.serve(list) { emptyList<String>() }
        val started = mainPageOfProject()

        StartFlow.waitFor("the intro video page") { started().firstOrNull { it == IntroVideoSelectActivity::class.java.name } }
        // The step must ask about the group it shows, found in data.groupCodes of the list
        // request.
        assertTrue(JSONObject(LocalServer.taken(list).single().body).getJSONObject("data").getJSONArray("groupCodes").toString().contains("introlVideo"))
        // The page opening and the seen update can arrive in either order, so the update is polled
        // for as well.
        val seen = StartFlow.waitFor("marked seen") { LocalServer.taken(update).firstOrNull() }
        assertEquals("introlVideo", JSONObject(seen.body).getJSONObject("data").getString("groupCode"))
    }

    @Test
    fun aUserTheServerSaysHasSeenItGetsNothing() {
        LocalServer.serve(list) { listOf("introlVideo") }
        val started = mainPageOfProject()

        // This waits until the step has asked, so a missing page afterwards reflects the step's
        // decision and not a request still in flight.
        StartFlow.waitFor("the step asked") { LocalServer.taken(list).firstOrNull() }
        // waitFor throws when its time runs out; a failed result means the page never opened
        // within the shorter wait.
        val opened = runCatching { StartFlow.waitFor("the intro video page", 3_000) { started().firstOrNull { it == IntroVideoSelectActivity::class.java.name } } }
        assertTrue(opened.isFailure)
        assertTrue(LocalServer.taken(update).isEmpty())
    }
}
