package com.wellatra.xcrm.modules.home

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.model.EmployeeSwitchInfo
import com.wellatra.xcrm.modules.assistant.view.assistant.AssistantView
import com.wellatra.xcrm.model.HomeDrawerInfo
import com.wellatra.xcrm.model.HomeDrawerItemInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.model.HotSpotInfo
import com.wellatra.xcrm.model.MorningPaper
import com.wellatra.xcrm.model.base.BaseResponseV2Model
import com.wellatra.xcrm.modules.home.drawer.DrawerDialogFragment
import com.wellatra.xcrm.modules.home.drawer.adapter.edit.DrawerDialogEditFragment
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.wellatra.xcrm.modules.personal.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The main page's home tab (as the server's tab set names it): hot-article pages, the side drawer and its editor. */
@Config(application = CRMApplication::class, qualifiers = "w360dp-h1200dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private lateinit var app: Application
    private val news = "/zq/sbc/news/app/getNewsList"
    private val drawer = "/zq/auth/app/application/drawer"
    private val drawerEdit = "/zq/auth/app/application/index"
    private val drawerSave = "/zq/auth/app/application/drawersave"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // TabNetApi.getConfigTab: the signed-in project's tabs, home first
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(listOf(tab("首页", "/tab/home/index"), tab("应用", "/tab/application/index"))))
        }
        LocalServer.serve("/zq/office/getHomeInfoV2") { null }
        LocalServer.serve("/zq/sbc/news/app/category/list") {
            BaseResponseV2Model<HotCategory>().apply { content = listOf(HotCategory(categoryId = 31, categoryName = "推荐"), HotCategory(categoryId = 32, categoryName = "行业")) }
        }
        LocalServer.serve("/zq/sbc/common/switch/queryEmployeeSwitch") { EmployeeSwitchInfo(switchType = 1, openFlag = 1) }
        LocalServer.serve("/zq/sbc/news/getMorningPaper") {
            MorningPaper(mpDate = "1700000000000", route = "/personal/setting", content = listOf(HotSpotInfo(newsId = 9, newsTitle = "早报：出口回暖"), HotSpotInfo(newsId = 10, newsTitle = "早报：利率下调")))
        }
        LocalServer.serve(news) {
            BaseResponseV2Model<HotSpotInfo>().apply {
                nextFlag = false
                content = listOf(HotSpotInfo(newsId = 1, newsTitle = "春季销售十大技巧", route = "/personal/setting", publishTime = 2),
                    HotSpotInfo(newsId = 2, newsTitle = "如何跟进老客户", route = "/personal/setting", publishTime = 1))
            }
        }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    private fun tab(title: String, route: String) = TabLayout.TabInfo().apply {
        this.title = title; this.route = route; needLogin = "0"; fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
    }

    /** Signed in to project 11 (whose tab set the start asks for), on past the splash to the main page's home tab. */
    private fun homeTab(): FragmentActivity {
        val main = AppRun.mainPage(app, pid = 11, userWid = 22)
        StartFlow.waitFor("the home tab") { find(main.supportFragmentManager, HomeFragment::class.java) }
        return main
    }

    private fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (cls.isInstance(it)) cls.cast(it) else find(it.childFragmentManager, cls) }

    private fun tap(root: View, text: String) {
        val view = StartFlow.textViews(root).first { it.text.toString().trim() == text }
        generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun opened(): String = StartFlow.waitFor("the next page") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SettingActivity::class.java.name }
    }.component!!.className

    private fun dialogView(main: FragmentActivity, cls: Class<out DialogFragment>): View =
        StartFlow.waitFor("the ${cls.simpleName}") { find(main.supportFragmentManager, cls)?.dialog?.window?.decorView }

    @Test
    fun homeTabShowsTheHotCategoriesAndTheFirstPagesNewsWhichOpensItsArticle() {
        val main = homeTab()
        val shown = StartFlow.waitFor("the news of the first category") {
            StartFlow.texts(main.window.decorView).takeIf { it.contains("如何跟进老客户") }
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("推荐", "行业", "春季销售十大技巧")))
        StartFlow.waitFor("the morning paper's date") { StartFlow.texts(main.window.decorView).firstOrNull { it == "2023/11/14" } }
        assertTrue(LocalServer.taken(news).any { it.body.contains("31") })

        tap(main.window.decorView, "春季销售十大技巧")
        assertEquals(SettingActivity::class.java.name, opened())
    }

    @Test
    fun sideDrawerShowsTheShortcutsAndOneOpensItsPage() {
        LocalServer.serve(drawer) {
            listOf(HomeDrawerInfo(title = "常用功能", menus = mutableListOf(HomeDrawerItemInfo(title = "设置", route = "/personal/setting", functionCode = "f1"),
                HomeDrawerItemInfo(title = "客户公海", route = "/personal/setting", functionCode = "f2"))))
        }
        val main = homeTab()
        tap(main.window.decorView, "更多")
        val panel = dialogView(main, DrawerDialogFragment::class.java)
        StartFlow.waitFor("the shortcuts") { StartFlow.texts(panel).takeIf { it.containsAll(listOf("常用功能", "设置", "客户公海")) } }

        tap(panel, "客户公海")
        assertEquals(SettingActivity::class.java.name, opened())
    }

    @Test
    fun drawerEditorSavesTheShortcutsSwitchedOn() {
        LocalServer.serve(drawer) { listOf(HomeDrawerInfo(title = "常用功能", add = "1", menus = mutableListOf(HomeDrawerItemInfo(title = "设置", route = "/personal/setting", functionCode = "f1")))) }
        LocalServer.serve(drawerEdit) {
            listOf(HomeDrawerInfo(title = "全部功能", menus = mutableListOf(HomeDrawerItemInfo(title = "设置", functionCode = "f1", selection = "1"),
                HomeDrawerItemInfo(title = "客户公海", functionCode = "f2", selection = "0"))))
        }
        val (main, editor) = drawerEditor("客户公海")
        val row = StartFlow.textViews(editor).first { it.text.toString() == "客户公海" }.parent as android.view.ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<CompoundButton>().single().performClick()

        tap(editor, "确定")
        val saved = StartFlow.waitFor("the save") { LocalServer.taken(drawerSave).lastOrNull() }.body
        assertTrue(saved, saved.contains("\"1\"") && saved.indexOf("f1") in 0 until saved.indexOf("f2"))
        StartFlow.waitFor("the editor closed") { find(main.supportFragmentManager, DrawerDialogEditFragment::class.java)?.let { null } ?: true }
    }

    /** Opens the drawer (one group with the add row) and its editor from there, until [shown] shows. */
    private fun drawerEditor(shown: String): Pair<FragmentActivity, View> {
        LocalServer.serve(drawer) { listOf(HomeDrawerInfo(title = "常用功能", add = "1", menus = mutableListOf(HomeDrawerItemInfo(title = "设置", route = "/personal/setting", functionCode = "f1")))) }
        LocalServer.serve(drawerSave) { null }
        val main = homeTab()
        tap(main.window.decorView, "更多")
        val panel = dialogView(main, DrawerDialogFragment::class.java)
        StartFlow.waitFor("the add button") { StartFlow.texts(panel).takeIf { it.contains("添加常用功能") } }
        tap(panel, "添加常用功能")
        val editor = dialogView(main, DrawerDialogEditFragment::class.java)
        StartFlow.waitFor("the functions") { StartFlow.texts(editor).takeIf { it.contains(shown) } }
        return main to editor
    }

    @Test
    fun drawerEditorKeepsThePreselectedShortcutsTheUserNeverScrolledTo() {
        LocalServer.serve(drawerEdit) {
            (1..12).map { HomeDrawerInfo(title = "分组$it", menus = mutableListOf(HomeDrawerItemInfo(title = "功能$it", functionCode = "f$it", selection = if (it == 1 || it == 12) "1" else "0"))) }
        }
        val (_, editor) = drawerEditor("功能1")
        assertTrue(!StartFlow.texts(editor).contains("功能12"))

        tap(editor, "确定")
        val saved = StartFlow.waitFor("the save") { LocalServer.taken(drawerSave).lastOrNull() }.body
        assertTrue(saved, saved.contains("\"f1\"") && saved.contains("\"f12\""))
    }

    @Test
    fun drawerEditorKeepsAShortcutSwitchedOffAfterItsGroupIsScrolledAwayAndBack() {
        LocalServer.serve(drawerEdit) {
            (1..12).map { HomeDrawerInfo(title = "分组$it", menus = mutableListOf(HomeDrawerItemInfo(title = "功能$it", functionCode = "f$it", selection = if (it <= 2) "1" else "0"))) }
        }
        val (_, editor) = drawerEditor("功能1")
        val row = StartFlow.textViews(editor).first { it.text.toString() == "功能1" }.parent as android.view.ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<CompoundButton>().single().performClick()
        val list = editor.findViewById<RecyclerView>(com.wellatra.xcrm.modules.main.R.id.recyclerView)
        list.scrollToPosition(11)
        StartFlow.waitFor("the last group") { StartFlow.texts(editor).takeIf { it.contains("功能12") && !it.contains("功能1") } }
        list.scrollToPosition(0)
        StartFlow.waitFor("the first group again") { StartFlow.texts(editor).takeIf { it.contains("功能1") } }

        tap(editor, "确定")
        val saved = StartFlow.waitFor("the save") { LocalServer.taken(drawerSave).lastOrNull() }.body
        assertTrue(saved, saved.contains("\"f2\"") && !saved.contains("\"f1\""))
    }

    @Test
    fun drawerWithTwoSortableGroupsSavesBothGroupsInTheirOrderOnClose() {
        LocalServer.serve(drawer) {
            listOf(HomeDrawerInfo(title = "常用功能", edit = "1", menus = mutableListOf(HomeDrawerItemInfo(title = "设置", functionCode = "f1"),
                HomeDrawerItemInfo(title = "客户公海", functionCode = "f2"), HomeDrawerItemInfo(title = "线索", functionCode = "f3"))),
                HomeDrawerInfo(title = "销售工具", edit = "1", menus = mutableListOf(HomeDrawerItemInfo(title = "商机", functionCode = "f4"),
                HomeDrawerItemInfo(title = "合同", functionCode = "f5"), HomeDrawerItemInfo(title = "回款", functionCode = "f6"))))
        }
        LocalServer.serve(drawerSave) { null }
        val main = homeTab()
        tap(main.window.decorView, "更多")
        val panel = dialogView(main, DrawerDialogFragment::class.java)
        StartFlow.waitFor("the shortcuts") { StartFlow.texts(panel).takeIf { it.contains("回款") } }
        dragUp(panel, "回款")
        find(main.supportFragmentManager, DrawerDialogFragment::class.java)!!.dialog!!.onBackPressed()

        val saved = StartFlow.waitFor("the save") { LocalServer.taken(drawerSave).lastOrNull() }.body
        assertTrue(saved, saved.contains("\"type\":\"2\"") && saved.contains("[\"f1\",\"f2\",\"f3\",\"f4\",\"f6\",\"f5\"]"))
    }

    /** Long-presses the shortcut [title] and drags it up past the one above it (staying clear of the list's top edge). */
    private fun dragUp(panel: View, title: String) {
        val row = generateSequence(StartFlow.textViews(panel).first { it.text.toString() == title } as View) { it.parent as? View }.first { it.parent is RecyclerView }
        val list = row.parent as RecyclerView
        val x = row.left + row.width / 2f
        var y = row.top + row.height / 2f
        fun touch(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(5) { y -= row.height / 4f; touch(MotionEvent.ACTION_MOVE); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        touch(MotionEvent.ACTION_UP)
    }

    @Test
    fun aiBarOpensTheAssistantOnTheUsersMessages() {
        LocalServer.serve("/zq/smarket/xm/msg/list") {
            AssistantMsgInfo(msgContent = "今日待跟进", type = 1, msgList = mutableListOf(AssistantMsgInfo(msgContent = "张三 待回访"), AssistantMsgInfo(msgContent = "李四 待签约")))
        }
        val main = homeTab()
        val bar = main.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.homeAiView)
        tap(bar, "AI助手")

        val asked = StartFlow.waitFor("the assistant's messages") { LocalServer.taken("/zq/smarket/xm/msg/list").lastOrNull() }
        assertTrue(asked.body, asked.body.contains("11") && asked.body.contains("22"))
        StartFlow.waitFor("the assistant over the page") { Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.firstOrNull { it is AssistantView } }
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun pullingTheHeaderDownRefreshesTheHomeAndTheNews() {
        val home = "/zq/office/getHomeInfoV2"
        val main = homeTab()
        StartFlow.waitFor("the news") { StartFlow.texts(main.window.decorView).takeIf { it.contains("如何跟进老客户") } }
        val homeAsked = LocalServer.taken(home).size
        val newsAsked = LocalServer.taken(news).size
        pullHeaderDown(main)

        StartFlow.waitFor("the home asked again") { LocalServer.taken(home).size.takeIf { it > homeAsked } }
        StartFlow.waitFor("the news asked again") { LocalServer.taken(news).size.takeIf { it > newsAsked } }
    }

    @Test
    fun notInterestedInTheMoreMenuOfANewsRowRemovesItAndTellsTheServer() {
        LocalServer.serve("/zq/sbc/news/notInterested") { null }
        val main = homeTab()
        val title = StartFlow.waitFor("the news") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "如何跟进老客户" } }
        val row = generateSequence(title as View) { it.parent as? View }.first { it.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.moreImgView) != null }
        val list = generateSequence(row) { it.parent as? View }.first { it is RecyclerView }
        row.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.moreImgView).performClick()

        val menu = StartFlow.waitFor("the more menu") { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        val item = StartFlow.textViews(menu).first { it.text.toString() == "不感兴趣" }
            .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent is ListView } }
        (item.parent as ListView).let { it.performItemClick(item, it.indexOfChild(item), 0) }
        val sent = StartFlow.waitFor("the not-interested request") { LocalServer.taken("/zq/sbc/news/notInterested").firstOrNull() }
        assertTrue(sent.body, sent.body.contains("\"newsId\":2") && sent.body.contains("\"pid\":11"))
        StartFlow.waitFor("the row gone") { StartFlow.texts(list).takeIf { !it.contains("如何跟进老客户") && it.contains("春季销售十大技巧") } }
    }

    @Test
    fun shareOfANewsRowShowsTheArticlesShareMenu() {
        val menu = "/zq/sbc/common/share/app/menuList"
        LocalServer.serve(menu) {
            listOf(hashMapOf("name" to "wechat", "nameCN" to "微信好友"), hashMapOf("name" to "addProduct", "nameCN" to "推广商品", "linkUrl" to "/personal/setting"))
        }
        val main = homeTab()
        val title = StartFlow.waitFor("the news") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "如何跟进老客户" } }
        val row = generateSequence(title as View) { it.parent as? View }.first { it.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.imgShareFrameLay) != null }
        row.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.imgShareFrameLay).performClick()

        val dialog = StartFlow.waitFor("the share menu") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartFlow.texts(it.window!!.decorView).contains("推广商品") }?.window?.decorView
        }
        assertTrue(StartFlow.texts(dialog).contains("微信好友"))
        assertTrue(LocalServer.taken(menu).last().body.contains("\"newsId\":2"))
        tap(dialog, "推广商品")
        assertEquals(SettingActivity::class.java.name, opened())
    }

    @Test
    fun aPullBeforeTheNewsListIsReadyLeavesLaterPullsRefreshingTheNews() {
        val switch = "/zq/sbc/common/switch/queryEmployeeSwitch"
        val answer = CountDownLatch(1)
        LocalServer.serve(switch) { answer.await(20, TimeUnit.SECONDS); EmployeeSwitchInfo(switchType = 1, openFlag = 1) }
        val main = homeTab()
        StartFlow.waitFor("the switch asked") { LocalServer.taken(switch).firstOrNull() }
        pullHeaderDown(main)
        answer.countDown()
        StartFlow.waitFor("the news") { StartFlow.texts(main.window.decorView).takeIf { it.contains("如何跟进老客户") } }
        val newsAsked = LocalServer.taken(news).size

        pullHeaderDown(main)
        StartFlow.waitFor("the news asked again") { LocalServer.taken(news).size.takeIf { it > newsAsked } }
    }

    /** Drags the home header down far enough to refresh. */
    private fun pullHeaderDown(main: FragmentActivity) {
        val coordinator = main.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.coordinatorLayout)
        val bar = main.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.appBarLayout)
        val x = bar.left + bar.width / 2f
        var y = bar.top + 10f
        fun touch(action: Int) = coordinator.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        repeat(20) { y += 40f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
    }
}
