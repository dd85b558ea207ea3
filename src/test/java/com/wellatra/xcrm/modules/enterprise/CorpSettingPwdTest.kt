/*
 * Opens the password page by route with the extras the tip page hands on, fills both password
 * fields, taps 确定 and checks what reaches the create-company path. submit relies on the page's
 * first two EditText fields being the password and its repeat, in view order. The destructuring
 * throws if fewer than two are found.
 */
package com.wellatra.xcrm.modules.enterprise

import android.app.Application
import android.os.Bundle
import android.widget.EditText
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The last step of creating a company: the password page, reached as CorpPwdTipPresenter opens it. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CorpSettingPwdTest {

    private lateinit var app: Application
    /**
     * Both tests check this path: one expects a single request to it, the other none.
     */
    private val create = "/zq/org/app/corp/createAppCrop"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    /**
     * Robolectric keeps one JVM: the router built by an earlier test keeps that test's login
     * service (signed out); this test gets its own, as in a new process.
     */
    @After
    fun tearDown() {
        AppRun.end()
    }

    /** The page as the tip page opens it (its extras handed on), the two passwords typed, 确定 tapped. */
    private fun submit(pwd1: String, pwd2: String) {
        WRouter.instance.build("/enterprise/corpsettingpwd").withBundle(Bundle().apply {
            putString("corpName", "测试公司"); putString("provinceCode", "110000")
            putString("cityCode", "110100"); putString("areaCode", "110101")
        }).navigation()
        // nextStartedActivity holds the intent the router started; StartFlow.open brings it up so
        // its views can be searched.
        val root = StartFlow.open(shadowOf(app).nextStartedActivity).window.decorView
        val (first, again) = StartFlow.textViews(root).filterIsInstance<EditText>()
        first.setText(pwd1)
        again.setText(pwd2)
        StartFlow.textViews(root).first { it.text.toString() == "确定" }.performClick()
    }

    @Test
    fun newCompanyIsCreatedWithThePasswordAsItsPassword() {
        // A default CorpInfo answers the call; only the sent request is checked.
        LocalServer.serve(create) { CorpInfo() }

        submit("abc12345", "abc12345")

        val sent = StartFlow.waitFor("createCorp") { LocalServer.taken(create).firstOrNull() }
        // The request's fields sit under data.
        val body = WJSON.parseWJSONObject(sent.body).getJSONObject("data")
        assertEquals("abc12345", body.getString("password"))
        // This step sends no user name, unlike creation from the create page.
        assertNull(body["userName"])
        assertEquals("测试公司", body.getString("corpName"))
    }

    @Test
    fun mismatchedPasswordsShowTheirMessageAndSendNothing() {
        submit("abc12345", "abc12346")

        // The mismatch is caught before any request: the toast appears and the create path records
        // nothing.
        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "两次密码输入不一致" } }
        assertTrue(LocalServer.taken(create).isEmpty())
    }
}
