package com.wellatra.xcrm.modules.assistant

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AssistantWindowDismissEvent
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AssistantClueInfo
import com.wellatra.xcrm.model.AssistantMsgInfo
import com.wellatra.xcrm.model.ClueListInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.modules.assistant.actionrouter.isActionRunning
import com.wellatra.xcrm.modules.assistant.utils.AssistantSpUtils
import com.wellatra.xcrm.modules.assistant.view.assistant.AssistantView
import com.wellatra.xcrm.modules.client.lookover.ClientLookoverActivity
import com.wellatra.xcrm.modules.home.HomeFragment
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.SettingActivity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The assistant panel over the home page (the AI bar's tap, route /action/assistant/tip): its messages and the
 * pages they name; the cleaning result (route /action/common/copy, penActionType 2) with its clue list and SMS;
 * the follow-up tip (/action/assistantclue/tip); the assistant's chat page (/assistant/index).
 */
@Config(application = CRMApplication::class, qualifiers = "w360dp-h1200dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class AssistantPanelTest {

    private lateinit var app: Application
    private var main: FragmentActivity? = null
    private val msgList = "/zq/smarket/xm/msg/list"
    private val clueList = "/zq/smarket/xm/clueList"
    private val excellent = "/zq/smarket/xm/excellentClueList"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // one panel a process: a panel an earlier class left open (HomeTabTest's AI bar) would keep this one shut
        isActionRunning = false
        // TabNetApi.getConfigTab: the signed-in project's tabs, home first
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(listOf(TabLayout.TabInfo().apply {
                title = "首页"; route = "/tab/home/index"; needLogin = "0"; fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
            })))
        }
        LocalServer.serve("/zq/office/getHomeInfoV2") { null }
    }

    /** The panel goes as the home page sends it away (AssistantWindowDismissEvent), and with it the one-panel flag. */
    @After
    fun tearDown() {
        RxBus.getInstance().post(AssistantWindowDismissEvent())
        main?.let { page -> panels(page).forEach { runCatching { page.windowManager.removeViewImmediate(it) } } }
        isActionRunning = false
        AssistantSpUtils.cleanResultList.clear()
        AppRun.end()
    }

    /** Signed in to project 11, on past the splash to the main page's home tab. */
    private fun homeTab(): FragmentActivity {
        AppRun.signIn()
        DubboAdapter.get(ILoginInfo::class.java)
            .saveLoginInfo(LoginInfo().apply { token = "token-1"; indexType = LoginInfo.INDEX_TYPE_MAIN; pid = 11; userWid = 22; accountId = 33 })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        val page = StartFlow.open(StartFlow.nextScreen(app)) as FragmentActivity
        StartFlow.waitFor("the home tab") { find(page.supportFragmentManager) }
        while (shadowOf(app).nextStartedActivity != null) Unit
        return page.also { main = it }
    }

    private fun find(fm: FragmentManager): Fragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: find(it.childFragmentManager) }

    private fun panels(page: FragmentActivity) = Shadow.extract<ShadowWindowManagerImpl>(page.windowManager).views.filterIsInstance<AssistantView>()

    private fun panel(page: FragmentActivity): AssistantView = StartFlow.waitFor("the assistant over the page") { panels(page).firstOrNull() }

    private fun showing(root: View, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} shown") { StartFlow.texts(root).takeIf { it.containsAll(texts.toList()) } }

    private fun tap(root: View, text: String) {
        val view = StartFlow.textViews(root).first { it.text.toString().trim() == text }
        generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    @Test
    fun panelListsTheUsersMessagesAndEachOpensThePageItNames() {
        LocalServer.serve(msgList) {
            AssistantMsgInfo(msgContent = "今日待办", type = 1, msgList = mutableListOf(
                AssistantMsgInfo(msgContent = "为你推荐企业线索", type = 0), AssistantMsgInfo(msgContent = "清洗你的线索", type = 1)))
        }
        LocalServer.serve("/zq/smarket/xm/corpClueList") {
            AssistantClueInfo(code = 0, clueList = mutableListOf(
                AssistantClueInfo(clueCorpName = "杭州甲科技", recommendReason = "同行业", id = "k1", routeUrl = "/personal/setting"),
                AssistantClueInfo(clueCorpName = "宁波乙贸易", recommendReason = "同城", id = "k2", routeUrl = "/personal/setting")))
        }
        LocalServer.serve("/zq/smarket/xm/checkClue") { AssistantClueInfo(code = 1, content = "发现120条待清洗线索", needCount = 5, remainCount = 10, uuidCode = "u-7") }
        LocalServer.serve("/zq/smarket/xm/cleanClue") { AssistantClueInfo() }
        val page = homeTab()
        val bar = page.findViewById<View>(com.wellatra.xcrm.modules.main.R.id.homeAiView)
        tap(bar, "AI助手")

        val panel = panel(page)
        showing(panel, "为你推荐企业线索", "清洗你的线索")
        tap(panel, "为你推荐企业线索")
        showing(panel, "杭州甲科技", "宁波乙贸易")
        assertTrue(LocalServer.taken("/zq/smarket/xm/corpClueList").last().body.contains("33"))
        tap(panel, "宁波乙贸易")
        assertEquals(SettingActivity::class.java.name, opened(SettingActivity::class.java).component!!.className)

        panel.findViewById<View>(R.id.close).performClick()
        assertTrue(panels(page).isEmpty())
        StartFlow.waitFor("the AI bar back") { bar.takeIf { it.visibility == View.VISIBLE } }

        // (Robolectric's ViewAnimator shadow keeps its own page index, which the panel's back arrow does not move back:
        // the cleaning item is reached from the panel opened again)
        tap(bar, "AI助手")
        val again = panel(page)
        showing(again, "清洗你的线索")
        tap(again, "清洗你的线索")
        showing(again, "发现120条待清洗线索", "本次清洗将扣除智呼助手5通")
        tap(again, "去清洗")
        val clean = StartFlow.waitFor("the cleaning asked") { LocalServer.taken("/zq/smarket/xm/cleanClue").firstOrNull() }
        assertTrue(clean.body, clean.body.contains("\"uuidCode\":\"u-7\""))
        showing(again, "加速清洗中...")
    }
    @Test
    fun messagesRefusedWithCode12ShowTheServersNoticeAndNoPanel() {
        LocalServer.serveError(msgList, 12, "您的账号暂无助手权限")
        val page = homeTab()
        tap(page.findViewById(com.wellatra.xcrm.modules.main.R.id.homeAiView), "AI助手")

        val dialog = StartFlow.waitFor("the notice") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "您的账号暂无助手权限" in StartFlow.texts(it.window!!.decorView) }
        }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("信息提示:"))
        assertTrue(panels(page).isEmpty())
        assertFalse(isActionRunning)
    }

    @Test
    fun tipSentToTheHomePageOpensThePanelAtThePageItsTypeNames() {
        LocalServer.serve(msgList) { AssistantMsgInfo(msgContent = "今日待办", type = 1) }
        LocalServer.serve("/zq/smarket/xm/checkClue") { AssistantClueInfo(code = 0, content = "你的线索都已清洗") }
        val page = homeTab()
        // a tip of type 1 (clean clues) for this project, as the server sends it
        WRouter.getInstance().build("/action/assistant/tip".addRouteParam("type", 1).addRouteParam("pid", 11)
            .addRouteParam("content", "有线索待清洗")).navigation()

        showing(panel(page), "你的线索都已清洗")
        val asked = LocalServer.taken(msgList).single().body
        assertTrue(asked, asked.contains("\"touchType\":1") && asked.contains("\"typeList\":[1]"))
        assertTrue(LocalServer.taken("/zq/smarket/xm/checkClue").single().body.contains("33"))
    }

    @Test
    fun cleaningRefusedToastsTheServersWordAndTakesTheLoadingAway() {
        LocalServer.serve(msgList) { AssistantMsgInfo(msgContent = "今日待办", type = 1) }
        LocalServer.serve("/zq/smarket/xm/checkClue") { AssistantClueInfo(code = 1, content = "发现120条待清洗线索", needCount = 5, remainCount = 10, uuidCode = "u-7") }
        LocalServer.serveError("/zq/smarket/xm/cleanClue", 500, "清洗暂不可用")
        val page = homeTab()
        WRouter.getInstance().build("/action/assistant/tip".addRouteParam("type", 1).addRouteParam("pid", 11)
            .addRouteParam("content", "有线索待清洗")).navigation()
        val panel = panel(page)
        showing(panel, "本次清洗将扣除智呼助手5通")
        tap(panel, "去清洗")

        StartFlow.waitFor("the toast") { AppRun.toasts.firstOrNull { it == "清洗暂不可用" } }
        assertEquals(View.GONE, panel.findViewById<View>(R.id.stateView).visibility)
    }

    @Test
    fun followResultTipOpensThePanelAtTheRecommendedClues() {
        LocalServer.serve(msgList) { AssistantMsgInfo(msgContent = "今日待办", type = 0) }
        LocalServer.serve("/zq/smarket/xm/corpClueList") {
            AssistantClueInfo(code = 0, clueList = mutableListOf(
                AssistantClueInfo(clueCorpName = "杭州甲科技", recommendReason = "同行业", id = "k1", routeUrl = "/personal/setting"),
                AssistantClueInfo(clueCorpName = "宁波乙贸易", recommendReason = "同城", id = "k2", routeUrl = "/personal/setting")))
        }
        val page = homeTab()
        // the server's tip of a personal follow-up result (type 0: recommended clues)
        WRouter.getInstance().build("/action/assistantclue/tip".addRouteParam("type", 0).addRouteParam("pid", 11)
            .addRouteParam("content", "你的跟进有了新推荐")).navigation()

        showing(panel(page), "杭州甲科技", "宁波乙贸易")
        assertTrue(LocalServer.taken(msgList).single().body.contains("\"typeList\":[0]"))
    }

    @Test
    fun chatPageOpensWithItsInputAndItsBackArrowClosesIt() {
        AppRun.signIn()
        WRouter.getInstance().build("/assistant/index").navigation()

        val chat = StartFlow.open(opened(AssitantActivity::class.java))
        assertTrue(StartFlow.texts(chat.window.decorView).contains("小盟助手"))
        assertTrue(chat.findViewById<View>(R.id.messageEditTxt).isShown)
        chat.findViewById<View>(R.id.back).performClick()
        assertTrue(chat.isFinishing)
    }

    private fun cleanResult(highQuality: Boolean) = WRouter.getInstance().build("/action/common/copy"
        .addRouteParam("penActionType", 2).addRouteParam("text", "清洗完成，有效线索8条").addRouteParam("taskId", "t-9")
        .addRouteParam("highQualityButton", highQuality)).navigation()

    @Test
    fun cleaningResultShowsOverThePageAndSeeAllOpensItsClues() {
        LocalServer.serve(clueList) { ClueListInfo(code = 0, keyList = mutableListOf("c-1", "c-2")) }
        val page = homeTab()
        cleanResult(highQuality = false)

        val panel = panel(page)
        showing(panel, "清洗完成，有效线索8条", "查看全部")
        assertFalse(StartFlow.texts(panel).contains("发短信"))
        tap(panel, "查看全部")

        val asked = StartFlow.waitFor("the clues asked") { LocalServer.taken(clueList).firstOrNull() }
        assertTrue(asked.body, asked.body.contains("\"taskId\":\"t-9\""))
        val lookover = opened(ClientLookoverActivity::class.java)
        val param = lookover.extras!!.keySet().joinToString { "${lookover.extras!!.get(it)}" }
        assertTrue(param, param.contains("c-1") && param.contains("c-2") && param.contains("检测结果"))
    }

    @Test
    fun cluesOfAResultWithNoneLeftToastTheServersWord() {
        LocalServer.serve(clueList) { ClueListInfo(code = 0, content = "暂无可查看的线索", keyList = mutableListOf()) }
        val page = homeTab()
        cleanResult(highQuality = true)
        val panel = panel(page)
        showing(panel, "清洗完成，有效线索8条", "发短信")
        tap(panel, "查看全部")

        StartFlow.waitFor("the toast") { AppRun.toasts.firstOrNull { it == "暂无可查看的线索" } }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == ClientLookoverActivity::class.java.name })
    }

    @Test
    fun sendSmsOfAResultOpensTheSmsPageOnItsTasksClues() {
        LocalServer.serve(excellent) {
            arrayListOf(SMSContactsPhoneInfo(id = "c1", name = "王小明", phone = "13900000001", taskId = "t-9"),
                SMSContactsPhoneInfo(id = "c2", name = "赵六", phone = "13900000002", taskId = "t-9"))
        }
        val page = homeTab()
        cleanResult(highQuality = true)
        tap(panel(page).also { showing(it, "发短信") }, "发短信")

        val sms = StartFlow.open(opened(SMSActivity::class.java))
        val asked = StartFlow.waitFor("the task's clues asked") { LocalServer.taken(excellent).firstOrNull() }
        assertTrue(asked.body, asked.body.contains("\"taskId\":\"t-9\""))
        StartFlow.waitFor("the task's recipients") { StartFlow.texts(sms.window.decorView).firstOrNull { it == "王小明等2个人,2个号码" } }
    }
}
