package com.wellatra.xcrm.modules.main

import android.app.Application
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.pushsdk.event.H5LinkAwakeEvent
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.modules.application.ApplicationFragment
import com.wellatra.xcrm.modules.main.dialog.customtab.CustomTabDialog
import com.wellatra.xcrm.modules.personal.PersonalFragment
import com.wellatra.xcrm.modules.personal.SettingActivity
import com.wellatra.xcrm.modules.view.VersionDialog
import java.net.URLEncoder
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
import org.robolectric.shadows.ShadowDialog

/** The main page: its bottom tabs and the update check it runs when shown. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MainPageTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun tappedTabsSwitchThePageShown() {
        val main = AppRun.mainPage(app)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }
        fun tap(title: String): String {
            val index = tabs.tabInfoList.indexOfFirst { it.title == title }
            tabs.getChildViewAt(index).performClick()
            return StartFlow.waitFor("tab $title") { main.getCurrTabRoute()?.takeIf { it == tabs.tabInfoList[index].route } }
        }

        assertEquals("/tab/application/index", tap("应用"))
        assertEquals("/tab/personal/index", tap("我的"))

        val shown = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }
        assertEquals(listOf(PersonalFragment::class.java), shown.map { it.javaClass })
        assertTrue(main.supportFragmentManager.fragments.any { it is ApplicationFragment && it.isHidden })
    }

    @Test
    fun mainRouteOfAProjectLoadsItsTabsBeforeThePageOpens() {
        // the project's tabs as the server configures them: all but 联系
        val served = TabManager.instance.getDisPlayTabInfo()!!.filter { it.title != "联系" }
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(served)) }
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L })
        AppRun.bindable(app, XKSocketService::class.java)

        // as a company switch or a finished guide opens the main page
        WRouter.instance.build("/main/index").navigation()

        val opened = StartFlow.waitFor("the main page") { shadowOf(app).nextStartedActivity }
        assertTrue(LocalServer.taken("/zq/menu/config/module").isNotEmpty())
        val main = StartFlow.open(opened) as CRMMainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(served.map { it.title }, StartFlow.waitFor("the project's tabs") { tabs.tabInfoList.map { it.title }.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun newerVersionOnTheServerShowsTheUpdateDialog() {
        LocalServer.serve("/zq/operation/system/version/2/newest") {
            AppVersion(sysVersion = "99.0.0", title = "新版本上线", contentList = listOf("修复通话记录", "新增客户标签"))
        }

        AppRun.mainPage(app)

        val dialog = StartFlow.waitFor("update dialog") { (ShadowDialog.getLatestDialog() as? VersionDialog)?.takeIf { it.isShowing } }
        val texts = StartFlow.waitFor("update notes") {
            StartFlow.texts(dialog.window!!.decorView).takeIf { it.contains("新增客户标签") }
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("V99.0.0", "新版本上线", "修复通话记录", "立即升级")))
    }

    @Test
    fun awakeLinkOfASignedInUserOpensTheMainPageUnderTheLinkedPage() {
        AppRun.signIn()
        val link = "xcrm://awake?param=" + URLEncoder.encode("""{"route":"/personal/setting"}""", "UTF-8")

        RxBus.getInstance().post(H5LinkAwakeEvent(Uri.parse(link), link))

        val opened = StartFlow.waitFor("linked pages") {
            generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList().takeIf { it.isNotEmpty() }
        }
        assertEquals(setOf(CRMMainActivity::class.java.name, SettingActivity::class.java.name), opened.toSet())
    }

    @Test
    fun hidingATabInTheTabEditorSavesTheChoiceAndRebuildsTheBar() {
        LocalServer.serve("/zq/menu/config/customize") { "ok" }
        val main = AppRun.mainPage(app)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }

        val sent = toggleTabInTheEditor(main, "联系")
        assertEquals(1001, sent.getJSONArray("hiddenList").getJSONObject(0).getInt("code"))
        assertEquals(4, sent.getJSONArray("displayList").length())
        assertEquals(listOf("找客户", "CRM", "应用", "我的"), StartFlow.waitFor("rebuilt bar") {
            tabs.tabInfoList.map { it.title }.takeIf { "联系" !in it }
        })
    }

    @Test
    fun aHiddenTabTappedInTheTabEditorIsShownAgain() {
        val all = TabManager.instance.getDisPlayTabInfo()!!
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(all.filter { it.title != "联系" }, all.filter { it.title == "联系" }))
        }
        LocalServer.serve("/zq/menu/config/customize") { "ok" }
        val main = AppRun.mainPage(app, pid = 7, userWid = 5)
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }

        val sent = toggleTabInTheEditor(main, "联系")
        assertEquals(0, sent.getJSONArray("hiddenList").length())
        assertEquals(5, sent.getJSONArray("displayList").length())
    }

    @Test
    fun theTabsCachedForTheSignedInUserAreTheOnesShownOnTheNextStart() {
        val all = TabManager.instance.getDisPlayTabInfo()!!
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(all.filter { it.title != "联系" })) }
        val main = AppRun.mainPage(app, pid = 7, userWid = 5)
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }

        // the next start, still signed in, makes the tab manager anew
        assertEquals(listOf("找客户", "CRM", "应用", "我的"), TabManager().getDisPlayTabInfo()!!.map { it.title })
    }

    @Test
    fun theTabTipDotGoesOnceTheTabEditorIsOpenedAndThePageStays() {
        val main = AppRun.mainPage(app)
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }
        val dot = main.findViewById<View>(R.id.tips)
        assertTrue(dot.isShown)

        main.findViewById<View>(R.id.tabTip).performClick()
        val dialog = StartFlow.waitFor("tab editor") { (ShadowDialog.getLatestDialog() as? CustomTabDialog)?.takeIf { it.isShowing } }
        StartFlow.waitFor("the tip dot gone") { true.takeIf { !dot.isShown } }
        assertTrue(main.findViewById<View>(R.id.frameLay).isShown)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
    }

    /** Opens the tab editor, taps the row's show/hide button, saves, and answers the choice sent. */
    private fun toggleTabInTheEditor(main: CRMMainActivity, tab: String): JSONObject {
        main.findViewById<View>(R.id.tabTip).performClick()
        val dialog = StartFlow.waitFor("tab editor") { (ShadowDialog.getLatestDialog() as? CustomTabDialog)?.takeIf { it.isShowing } }
        val title = StartFlow.waitFor("row $tab") {
            StartFlow.textViews(dialog.window!!.decorView).firstOrNull { it.id == R.id.tv_tab && it.text.toString() == tab }
        }
        generateSequence(title as View) { it.parent as? View }.first { it.parent is RecyclerView }.findViewById<View>(R.id.iv_opt).performClick()
        dialog.findViewById<View>(R.id.tv_complete).performClick()
        return JSONObject(StartFlow.waitFor("tab choice sent") { LocalServer.taken("/zq/menu/config/customize").firstOrNull() }.body).getJSONObject("data")
    }
}
