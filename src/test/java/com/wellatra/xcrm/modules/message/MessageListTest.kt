package com.wellatra.xcrm.modules.message

import android.app.Application
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.Message
import com.wellatra.xcrm.model.MsgMain
import com.wellatra.xcrm.model.MsgMainResponse
import com.wellatra.xcrm.model.MsgResponse
import com.wellatra.xcrm.model.MsgSecondLevelInfo
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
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

/** The message tab, the first-level list (/message/list) and a category's list (/message/secondlist). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class MessageListTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve("/zq/crm/api/app/message/firstLevelList") {
            MsgMainResponse(listOf(
                MsgMain("m1", "0", "系统消息", messageContent = "套餐即将到期", appUrl = "/message/secondlist?messageType=0"),
                MsgMain("m2", "4", "审批待办", messageContent = "张三的报销待审批", appUrl = "/message/secondlist?messageType=4")), 2)
        }
    }

    @After
    fun tearDown() = AppRun.end()

    private fun shows(root: () -> android.view.View, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} shown") { StartFlow.texts(root()).takeIf { it.containsAll(texts.toList()) } }

    /** A tap on [view], or on the row that holds it. */
    private fun tap(view: android.view.View) =
        generateSequence(view) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()

    @Test
    fun theMessageTabListsTheServedMessages() {
        // the project's tabs, as the server configures them, with a message tab
        val tabs = TabManager.instance.getDisPlayTabInfo()!!
        val message = WJSON.parseObject(WJSON.toJSONString(tabs.last()), TabLayout.TabInfo::class.java)
            .apply { title = "消息"; route = "/tab/message/index"; code = 1005 }
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(tabs + message)) }
        // signed in to a company (the tab config is asked for a company)
        val main = AppRun.mainPage(app, pid = 7L, userWid = 8L)

        tap(StartFlow.waitFor("the message tab") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "消息" } })

        shows({ main.window.decorView }, "系统消息", "套餐即将到期", "审批待办", "张三的报销待审批")
    }

    @Test
    fun theFirstListOpensACategorysMessages() {
        LocalServer.serve("/zq/crm/api/app/message/secondLevelList") {
            MsgResponse(listOf(
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("公司已认证"))),
                Message(tagTypeName = "通知", messageSecondLevelList = listOf(MsgSecondLevelInfo("套餐已续费")))), "系统消息", 1)
        }
        AppRun.signIn()
        WRouter.instance.build("/message/list").navigation()
        val list = StartFlow.open(shadowOf(app).nextStartedActivity)
        shows({ list.window.decorView }, "系统消息", "审批待办")

        tap(StartFlow.textViews(list.window.decorView).first { it.text.toString() == "系统消息" })
        val category = StartFlow.open(shadowOf(app).nextStartedActivity)
        assertEquals(MessageActivity::class.java.name, category.componentName.className)
        shows({ category.window.decorView }, "公司已认证", "套餐已续费")
        assertTrue(LocalServer.taken("/zq/crm/api/app/message/secondLevelList").single().body.contains("\"messageType\":0"))
    }
}
