package com.wellatra.xcrm.modules.client.acitvity.createfollow

import android.app.Application
import android.widget.EditText
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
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

/** Writing a follow-up on the native page (/client/private/createfollow without the H5 template): text, 保存. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CreateFollowTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        Robolectric.buildActivity(AssociateGuideActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    @Test
    fun saveSendsTheTextForTheRecordAndClosesThePage() {
        LocalServer.serve("/zq/crm/api/app/privatesea/addfollow") { null }
        WRouter.getInstance().build(RoutePath.withParam("/client/private/createfollow", mapOf("id" to "c-4", "stage" to "o_customer", "isMould" to false))).navigation()
        val page = StartFlow.open(StartFlow.waitFor("the follow page") {
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CreateFollowActivity::class.java.name }
        })
        assertTrue(StartFlow.texts(page.window.decorView).contains("新建跟进记录"))

        page.findViewById<EditText>(com.wellatra.xcrm.common.R.id.create_edit_text).setText("已电话沟通，下周报价")
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

        val body = StartFlow.waitFor("the follow-up") { LocalServer.taken("/zq/crm/api/app/privatesea/addfollow").firstOrNull() }.body
        assertTrue(body, body.contains("\"text\":\"已电话沟通，下周报价\"") && body.contains("\"keys\":[\"c-4\"]"))
        StartFlow.waitFor("the page to close") { page.isFinishing.takeIf { it } }
    }
}
