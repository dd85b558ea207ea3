package com.wellatra.xcrm.modules.main

import android.app.Application
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.modules.application.ApplicationFragment
import com.wellatra.xcrm.modules.personal.PersonalFragment
import com.wellatra.xcrm.modules.view.VersionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
