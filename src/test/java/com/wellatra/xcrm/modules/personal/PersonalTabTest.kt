/*
 * Runs the personal tab and the native-personal-changecorp bridge call through whole app starts
 * backed by LocalServer. tap climbs from a label to the nearest ancestor that has a click
 * listener, because rows rather than their text views carry the listeners. opened discards started
 * intents until one of the given class appears. The company-switch tests call
 * signInToSwitchCompany first, so the changeCorp and module-config answers exist before sign-in.
 * They then send the bridge call either from a bare FragmentActivity or from the WMWebViewActivity
 * that the /web/index route starts.
 */
package com.wellatra.xcrm.modules.personal

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.GuideVideo
import com.wellatra.xcrm.modules.personal.videoguide.GuidePlayerActivity
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.BridgePage
import com.wellatra.library.groups.webviewsdk.R as WebR
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The personal tab (我的) and the company switch its change-company page asks for. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PersonalTabTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    /** A tap on [view], or on the row that holds it. */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Every started intent of another class is consumed while polling, so an activity skipped here
     * cannot be found by a later call.
     */
    private fun opened(cls: String): Intent = StartFlow.waitFor("$cls opened") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls }
    }

    @Test
    fun thePersonalTabShowsTheUsersData() {
        // The tab loads the user's name and company from this path.
        LocalServer.serve("/zq/org/app/user/personal/info") { UserInfo(userName = "李雷", corpName = "星河科技", userType = 1) }
        val main = AppRun.mainPage(app)

        tap(StartFlow.textViews(main.window.decorView).first { it.text.toString() == "我的" })

        // takeIf yields null until both values are on screen, which keeps waitFor polling.
        StartFlow.waitFor("the user's data") { StartFlow.texts(main.window.decorView).takeIf { "李雷" in it && "星河科技" in it } }
    }

    @Test
    fun theIntroVideoEntryPlaysTheChosenVideo() {
        val video = "https://video.example/sale.mp4"
        // the version the start asks for carries the guide videos
        LocalServer.serve("/zq/operation/system/version/2/newest") {
            // The newest-version answer is where the guide videos come from; saleManVideo is the
            // video the sales-consultant choice must play.
            AppVersion(sysVersion = AppUtils.getVersionName(), guideVideo = GuideVideo(saleManVideo = video))
        }
        val main = AppRun.mainPage(app)
        tap(StartFlow.textViews(main.window.decorView).first { it.text.toString() == "我的" })
        tap(StartFlow.waitFor("the intro video entry") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "介绍视频" } })

        // The intent the entry started is turned into a running activity so its choices can be
        // tapped.
        val select = StartFlow.open(opened(IntroVideoSelectActivity::class.java.name))
        // The sales-consultant choice on the select page.
        tap(StartFlow.textViews(select.window.decorView).first { it.text.toString() == "我是销售顾问" })

        // The player's extras must exist; the !! fails the test if the intent has none.
        val player = opened(GuidePlayerActivity::class.java.name).extras!!
        // All extra values are joined, so the check does not depend on the key the player reads
        // the address from.
        val asked = player.keySet().joinToString { "${player.get(it)}" }
        // The joined extras are the failure message, which shows what was actually passed.
        assertTrue(asked, video in asked)
    }

    @Test
    fun switchingCompanySendsItAndReloadsTheMainPage() {
        signInToSwitchCompany()
        // the change-company page's bridge call, as its script sends it
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The JSON is the bridge payload: company 9 and its name, as the page's script sends it.
        BridgePage(page).call("native-personal-changecorp", """{"pid":9,"corpName":"星河科技"}""")

        // The switch restarts the main page, and the intent of that start is kept for the check on
        // its extras.
        val main = opened(CRMMainActivity::class.java.name)
        // Exactly one changeCorp request is expected, and its body carries the chosen pid.
        assertTrue(LocalServer.taken("/zq/org/app/user/changeCorp").single().body.contains("\"pid\":9"))
        // The login info is updated to the new company's pid after the switch.
        assertEquals(9L, DubboAdapter.get(ILoginInfo::class.java).loginInfo!!.pid)
        // After the switch the main page asks again for the module configuration.
        assertTrue(LocalServer.taken("/zq/menu/config/module").isNotEmpty())
        val asked = main.extras!!.keySet().joinToString { "${main.extras!!.get(it)}" }
        // The restart opens on the home tab route.
        assertTrue(asked, "/tab/home/index" in asked)
    }

    @Test
    fun aCompanyChosenByAVisitorClosesTheChangeCompanyPageItCameFrom() {
        signInToSwitchCompany()
        // the change-company page a login opens with its param (LoginUtil), at the address its h5 route gives it
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment holds the route and its percent-encoded JSON parameter, in the form the
        // page address carries them.
        val url = "http://localhost/enterprise/index.html#/enterprise/change-enterprise/%7B%22scene%22%3A101%7D"
        // Navigating from the FragmentActivity records the start on that activity's shadow, where
        // the next line looks for it.
        WRouter.getInstance().build("/web/index").withBundle(Bundle().apply { putString("url", url) }).navigation(from)
        // The recorded intent is built into a real WMWebViewActivity so that the bridge call has a
        // page to close.
        val change = Robolectric.buildActivity(WMWebViewActivity::class.java, StartFlow.waitFor("the change-company page") { shadowOf(from).nextStartedActivity }).setup().get()

        // Sending through the page's own web view ties the call to this page, which the visitor
        // flag then closes.
        BridgePage(change).call("native-personal-changecorp", """{"pid":9,"isFromVisitor":true}""", through = change.findViewById<OWebView>(WebR.id.webview))

        // isFinishing is turned into null while false, so waitFor keeps polling until the page
        // finishes.
        StartFlow.waitFor("the change-company page to close") { change.isFinishing.takeIf { it } }
        assertTrue(LocalServer.taken("/zq/org/app/user/changeCorp").single().body.contains("\"pid\":9"))
    }

    /** A signed-in user whose switch to company 9 the server takes. */
    private fun signInToSwitchCompany() {
        // The tabs shown now are served back as the module config, so the reload after the switch
        // keeps the same tabs; the !! requires that tab info exists.
        val tabs = TabManager.instance.getDisPlayTabInfo()!!
        // The switch answer names company 9, whose pid the login info must take.
        LocalServer.serve("/zq/org/app/user/changeCorp") { CorpInfo(pid = 9L, userWid = 90L) }
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(tabs)) }
        // Signing in comes last, after both answers are registered.
        AppRun.signIn()
    }
}
