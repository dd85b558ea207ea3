package com.wellatra.xcrm.modules.home

import android.app.Application
import android.content.Context
import android.view.View
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.EmployeeSwitchInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.lang.reflect.Method

@Config(application = CRMApplication::class, qualifiers = "h1200dp") // tall enough to show both articles
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // a signed-in project's routes ask more of the server: its failures show toasts
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String, duration: Int, gravity: Int) = true
            override fun onToastHookLog(method: Method?) {}
        }
    }

    @After
    fun tearDown() {
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    private fun tab(title: String, route: String) = TabLayout.TabInfo().apply {
        this.title = title; this.route = route; needLogin = "0"
        iconUrl = "res://drawable/${R.drawable.main_icon_tab_home_normal}"; selectedIconUrl = iconUrl
        fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
    }

    /** Signed in to a project (the tab set is the project's, from the server), on to the main page. */
    private fun mainPage(): CRMMainActivity {
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 8L })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        return StartFlow.open(StartFlow.nextScreen(app)) as CRMMainActivity
    }

    @Test
    fun homeTabShowsTheHotArticlesOfTheServedCategories() {
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(listOf(tab("找客户", "/h5/treasure/app-home"), tab("首页", "/tab/home/index"), tab("我的", "/tab/personal/index"))))
        }
        LocalServer.serve("/zq/sbc/news/app/category/list") {
            BaseResponseV2Model(listOf(HotCategory(1L, "hot", "热点"), HotCategory(2L, "trade", "行业")))
        }
        LocalServer.serve("/zq/sbc/common/switch/queryEmployeeSwitch") { EmployeeSwitchInfo(switchType = 1, openFlag = 0) }
        LocalServer.serve("/zq/sbc/news/app/getNewsList") {
            BaseResponseV2Model(listOf(HotSpotInfo(newsId = 11L, newsTitle = "销售周报发布"), HotSpotInfo(newsId = 12L, newsTitle = "客户跟进技巧")))
        }
        val main = mainPage()
        val bar = main.findViewById<View>(R.id.bottomView).findViewById<TabLayout>(R.id.tabLayout)
        StartFlow.waitFor("the project's tabs") { (0 until bar.childCount).map { bar.getChildViewAt(it) }.firstOrNull { "首页" in StartFlow.texts(it) } }
            .performClick()

        val shown = StartFlow.waitFor("the hot articles") {
            StartFlow.texts(main.window.decorView).takeIf { it.containsAll(listOf("热点", "行业", "销售周报发布", "客户跟进技巧")) }
        }
        assertTrue(shown.toString(), main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }
}
