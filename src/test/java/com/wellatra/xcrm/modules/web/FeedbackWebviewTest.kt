package com.wellatra.xcrm.modules.web

import android.app.Application
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The feedback page's back and exit buttons (activity_feedback_webview_layout). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class FeedbackWebviewTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    /** From the main page, the feedback route as the personal page's 问题反馈 builds it. */
    private fun open(): FeedbackWebviewActivity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/web/txc",
            hashMapOf("openId" to "12-34", "nickname" to "Alice @Acme", "avatar" to ""))).navigation()
        val intent = StartFlow.waitFor("the feedback page") {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == FeedbackWebviewActivity::class.java.name }
        }
        return StartFlow.open(intent) as FeedbackWebviewActivity
    }

    private fun tap(page: FeedbackWebviewActivity, text: String) =
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == text }.performClick()

    @Test
    fun backStepsBackThroughThePageThenCloses() {
        val page = open()
        val web = shadowOf(page.webview)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("openid=12-34"))

        web.setCanGoBack(true)
        tap(page, "返回")
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)

        web.setCanGoBack(false)
        tap(page, "返回")
        assertTrue(page.isFinishing)
    }

    @Test
    fun exitShownOnceThePageHasHistoryCloses() {
        val page = open()
        val web = shadowOf(page.webview)
        web.setCanGoBack(true)
        web.webViewClient.onPageFinished(page.webview, "https://support.crm-app.example/post/1")

        tap(page, "关闭")

        assertTrue(page.isFinishing)
        assertEquals(0, web.goBackInvocations)
    }
}
