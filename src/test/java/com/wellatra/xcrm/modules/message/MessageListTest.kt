/*
 * Checks the message screens against lists served by the local server. These are the main page's
 * message tab, the first-level list opened by route, a category list reached from it, and a
 * category list whose served entries include a null. setUp serves the same two-entry first-level
 * list for every test. The unread test also reads counts from a MsgUnreadCountBus it creates and
 * fires a Xiaomi push-arrived service. tearDown destroys the main page messageTab opened and
 * disposes that bus before AppRun.end.
 */
package com.wellatra.xcrm.modules.message

import android.app.Application
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.wellatra.library.groups.common.rxbus.unread.BaseUnReadMsgBus
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.rxbus.MsgUnreadCountBus
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.Message
import com.wellatra.xcrm.model.MsgHasUnreadResponse
import com.wellatra.xcrm.model.MsgMain
import com.wellatra.xcrm.model.MsgMainResponse
import com.wellatra.xcrm.model.MsgResponse
import com.wellatra.xcrm.model.MsgSecondLevelInfo
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.xiaomi.mipush.sdk.MessageHandleService
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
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
import java.util.concurrent.CopyOnWriteArrayList

/** The message tab, the first-level list (/message/list) and a category's list (/message/secondlist). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MessageListTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Both rows carry an appUrl to their category's secondlist route with messageType 0 or 4;
        // the category test expects type 0 to reach the request.
        LocalServer.serve("/zq/crm/api/app/message/firstLevelList") {
            MsgMainResponse(listOf(
                MsgMain("m1", "0", "系统消息", messageContent = "套餐即将到期", appUrl = "/message/secondlist?messageType=0"),
                MsgMain("m2", "4", "审批待办", messageContent = "张三的报销待审批", appUrl = "/message/secondlist?messageType=4")), 2)
        }
    }

    /**
     * messageTab keeps the page here so tearDown can destroy it; it stays null in tests that never
     * open the main page.
     */
    private var main: CRMMainActivity? = null
    /**
     * Only the unread test sets this, hence the safe call in tearDown.
     */
    private var unreadCounts: MsgUnreadCountBus? = null

    @After
    fun tearDown() {
        // the page's bus subscriptions (the tab's unread count) go with it, and the test's reader of the count
        main?.let { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        unreadCounts?.dispose()
        AppRun.end()
    }

    /**
     * Waits until the tree under root holds every given text; root is a function, so the tree is
     * read again on each poll.
     */
    private fun shows(root: () -> android.view.View, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} shown") { StartFlow.texts(root()).takeIf { it.containsAll(texts.toList()) } }

    /** A tap on [view], or on the row that holds it. */
    private fun tap(view: android.view.View) =
        generateSequence(view) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()

    /** The main page with its message tab shown. */
    private fun messageTab(): CRMMainActivity {
        // the project's tabs, as the server configures them, with a message tab
        val tabs = TabManager.instance.getDisPlayTabInfo()!!
        // The message tab is a JSON round-trip copy of the last configured tab with its title,
        // route and code changed. The copy keeps the other fields of a real tab and leaves the
        // configured list untouched.
        val message = WJSON.parseObject(WJSON.toJSONString(tabs.last()), TabLayout.TabInfo::class.java)
            .apply { title = "消息"; route = "/tab/message/index"; code = 1005 }
        // The tab config is served with the new message tab appended after the configured ones.
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(tabs + message)) }
        // signed in to a company (the tab config is asked for a company)
        val main = AppRun.mainPage(app, pid = 7L, userWid = 8L).also { this.main = it }

        // The tab is found by its label among the page's TextViews, and tap then clicks its
        // nearest clickable ancestor.
        tap(StartFlow.waitFor("the message tab") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "消息" } })
        return main
    }

    @Test
    fun theMessageTabListsTheServedMessages() {
        val main = messageTab()

        shows({ main.window.decorView }, "系统消息", "套餐即将到期", "审批待办", "张三的报销待审批")
    }

    @Test
    fun aPushThatArrivesRefreshesTheUnreadCount() {
        val unreadPath = "/zq/crm/api/app/message/checkMessageDisplayAndNumber"
        // The served lambda reads this on every call, so raising it to 2 changes every later
        // answer.
        var unread = 1
        LocalServer.serve(unreadPath) { MsgHasUnreadResponse(unread) }
        // the count as the app hands it on (as the call tab reads it)
        val counts = CopyOnWriteArrayList<Int>()
        // Every count the bus delivers is appended; the copy-on-write list can be read by the
        // waiting test while adds happen.
        unreadCounts = MsgUnreadCountBus(null, true, object : BaseUnReadMsgBus.SimpleUnReadMsgCountListener() {
            override fun onUnReadMsgCountListener(count: Int, countStr: String?) { counts.add(count) }
        })
        messageTab()
        // The initial answer of 1 must arrive before the push, so the later 2 can only come from a
        // fresh query.
        StartFlow.waitFor("the unread count") { counts.lastOrNull()?.takeIf { it == 1 } }
        // This snapshot of the request count means the final check needs a request made after the
        // push.
        val asked = LocalServer.taken(unreadPath).size

        // a notification arrives through Xiaomi's service, with the server counting one more message
        unread = 2
        // The service is built with KIND_ARRIVED and a MiPushMessage, then run by hand through
        // create and startCommand.
        Robolectric.buildService(MessageHandleService::class.java, Intent().putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_ARRIVED)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MiPushMessage("你有一条新消息"))).create().startCommand(0, 1)

        StartFlow.waitFor("the new unread count") { counts.lastOrNull()?.takeIf { it == 2 } }
        assertTrue(LocalServer.taken(unreadPath).size > asked)
    }

    @Test
    fun theFirstListOpensACategorysMessages() {
        LocalServer.serve("/zq/crm/api/app/message/secondLevelList") {
            // Two entries, each with one second-level item; the response also names the category
            // and a total of 1 page.
            MsgResponse(listOf(
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("公司已认证"))),
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("套餐已续费")))), "系统消息", 1)
        }
        AppRun.signIn()
        WRouter.instance.build("/message/list").navigation()
        val list = StartFlow.open(shadowOf(app).nextStartedActivity)
        shows({ list.window.decorView }, "系统消息", "审批待办")

        // Tapping the category row must open its list, and the request must carry messageType 0,
        // the value from the row's appUrl.
        tap(StartFlow.textViews(list.window.decorView).first { it.text.toString() == "系统消息" })
        val category = StartFlow.open(shadowOf(app).nextStartedActivity)
        assertEquals(MessageActivity::class.java.name, category.componentName.className)
        shows({ category.window.decorView }, "公司已认证", "套餐已续费")
        // single also fails if the category list was asked for more or fewer than once.
        assertTrue(LocalServer.taken("/zq/crm/api/app/message/secondLevelList").single().body.contains("\"messageType\":0"))
    }

    @Test
    fun aCategorysListWithAnEmptyEntryShowsTheOtherMessages() {
        // the page's list as the server may send it, an empty (null) entry among the messages
        LocalServer.serve("/zq/crm/api/app/message/secondLevelList") {
            // A raw map is served instead of MsgResponse, so the list can hold a null between two
            // entries; both of the other entries must still show.
            mapOf("list" to listOf(
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("公司已认证"))),
                null,
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("套餐已续费")))),
                "messageTypeName" to "系统消息", "totalPage" to 1)
        }
        AppRun.signIn()
        // This goes straight to type 0's list without passing through the first-level list.
        WRouter.instance.build("/message/secondlist?messageType=0").navigation()
        val category = StartFlow.open(shadowOf(app).nextStartedActivity)

        shows({ category.window.decorView }, "公司已认证", "套餐已续费")
    }
}
