/*
 * Exercises the client list screens: the stage list with its sort, scope, filter, batch SMS,
 * delete and search, plus the public-sea list, the filter editor and load-more. setUp serves every
 * request the list page makes on start. A test therefore re-serves only the paths it changes, and
 * does so before opening the page. Pages are reached through the router from the main page.
 * Controls whose click handlers come from data binding are reached by reading the generated
 * binding's mboundViewN fields. Checks match request bodies recorded by LocalServer as JSON text
 * by substring, and also read toasts, dialogs and started activities. Where the code posts or
 * delays work, the main looper is driven by hand.
 */
package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.SelectListDialog
import com.wellatra.xcrm.common.view.dialog.UIAlertDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.model.ClientOpFunctionInfo
import com.wellatra.xcrm.model.ClientOpNoticeInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.modules.assistant.SMSActivity
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterItemInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.modules.client.filter.ClientFilterDialogFragment
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.ClientV2SortInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.library.groups.crash.CrashDefenseSDK
import com.wellatra.library.groups.crash.ICrashDefenseListener
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.recyclerview.ExRecyclerView
import com.wellatra.xcrm.modules.client.view.ClientSortDialog
import com.wellatra.xcrm.modules.client.filter.ClientFilterEditFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The client lists: /client/list (filter, sort), public sea, search, select, lookover, SMS recipients. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientListsTest {

    private lateinit var app: Application
    /**
     * Base path shared by the list APIs.
     */
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        // s1 is passed true as its second argument, and list requests are expected to carry
        // resourcesScope s1 until another scope is picked.
        LocalServer.serve("$api/sys/search/scope") { listOf(ClientResourceInfo("s1", true, name = "我负责的"), ClientResourceInfo("s2", name = "全部")) }
        // Sort 1 (createTime) is passed true and sort 2 (updateTime) false. List requests start
        // with orderByRule 1 and switch to 2 once 更新时间 is picked.
        LocalServer.serve("$api/sys/search/sortpattern") {
            listOf(ClientV2Sort("排序", 1, mutableListOf(ClientV2SortInfo(1, true, "createTime", "创建时间"), ClientV2SortInfo(2, false, "updateTime", "更新时间"))))
        }
        LocalServer.serve("$api/topcount") { ClientBusinessObjInfo(2, listOf(ClientTabInfo("o_customer", 2, "客户"))) }
        LocalServer.serve("$api/screen/list") { ClientFilterRes(emptyList(), emptyList()) }
        // Every list request gets the same two clients, whatever page, scope or keyword it asks
        // for.
        LocalServer.serve("$api/list") { ClientListInfo(listOf(item("c1", "张三"), item("c2", "李四")), 2, 1, 1) }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * The route carries the id, e.g. c1 gives /client/deatil?stage=o_customer&id=c1.
     */
    private fun item(id: String, name: String) =
        ClientListItemInfo(id, "/client/deatil?stage=o_customer&id=$id", dataList = listOf(ClientListItemTextInfo("name", content = name)))

    /** From the main page, the route as the app builds it; the screen it opens. */
    private fun open(route: String, cls: Class<out Activity>): Activity {
        // Started intents are drained until one targets cls; any others are consumed and dropped.
        // Toasts are cleared afterwards so that assertions see only those from the opened page.
        AppRun.mainPage(app)
        WRouter.getInstance().build(route).navigation()
        val intent = StartFlow.waitFor("the page $route") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        }
        AppRun.toasts.clear()
        return StartFlow.open(intent)
    }

    /**
     * Uses the same matching as open() for an activity started later from a page.
     */
    private fun next(cls: Class<out Activity>): Activity = StartFlow.open(StartFlow.waitFor("the page ${cls.simpleName}") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    })

    /** A view that the list page's data binding gives a click handler (its binding_N field). */
    private fun bound(page: Activity, field: String): View =
        ReflectionHelpers.getField(DataBindingUtil.findBinding<ViewDataBinding>(page.findViewById(R.id.frameLay))!!, field)

    private fun customerList() = open(RoutePath.withParam("/client/list", hashMapOf<String, Any>("stage" to "o_customer")), ClientV2ListActivity::class.java)

    /**
     * Waits until every given text is somewhere on the page and returns the page's texts.
     */
    private fun shows(page: Activity, vararg texts: String) =
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }

    @Test
    fun clientListShowsTheClientsOfItsStage() {
        val page = customerList()
        shows(page, "张三", "李四")
        // The last list request carries the route's stage, the default scope s1 and the first
        // sort's rule 1.
        val body = LocalServer.taken("$api/list").last().body
        assertTrue(body, body.contains("\"stage\":\"o_customer\"") && body.contains("\"resourcesScope\":\"s1\"") && body.contains("\"orderByRule\":1"))
    }

    @Test
    fun clientListWithoutStageCloses() {
        // Without a stage the page must finish and toast 缺少参数stage.
        val page = open("/client/list", ClientV2ListActivity::class.java)
        // takeIf turns false into null, so waitFor keeps waiting.
        StartFlow.waitFor("the page closing") { page.isFinishing.takeIf { it } }
        assertTrue(AppRun.toasts.toString(), AppRun.toasts.contains("缺少参数stage"))
    }

    @Test
    fun aSortPickedInTheSortDialogReloadsTheList() {
        val page = customerList()
        shows(page, "张三")
        // mboundView7 opens the sort dialog.
        bound(page, "mboundView7").performClick()
        val dialog = StartFlow.waitFor("the sort dialog") { ShadowDialog.getLatestDialog()?.takeIf { it is ClientSortDialog && it.isShowing } }
        val root = dialog.window!!.decorView
        StartFlow.waitFor("the sorts") { StartFlow.texts(root).takeIf { it.containsAll(listOf("创建时间", "更新时间")) } }
        // The label itself may have no listener, so the click goes to its nearest ancestor that
        // has one, normally the row. first() throws if there is none.
        StartFlow.textViews(root).first { it.text.toString() == "更新时间" }.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        // The selection takes effect only on OK, which must reload with orderByRule 2 and close
        // the dialog.
        root.findViewById<View>(R.id.okTxtView).performClick()
        StartFlow.waitFor("the list sorted") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"orderByRule\":2") } }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aScopePickedUnderTheTitleReloadsTheListForIt() {
        val page = customerList()
        shows(page, "我负责的", "张三")
        // mboundView3 is the scope picker under the title.
        bound(page, "mboundView3").performClick()
        val root = StartFlow.waitFor("the scope dialog") {
            // Takes the last shown SelectListDialog, since other dialogs may already have been
            // shown.
            ShadowDialog.getShownDialogs().lastOrNull { it is SelectListDialog && it.isShowing }?.window?.decorView
        }
        StartFlow.waitFor("the scopes") { StartFlow.texts(root).takeIf { it.containsAll(listOf("我负责的", "全部")) } }
        StartFlow.textViews(root).first { it.text.toString() == "全部" }.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        StartFlow.waitFor("the list of the scope") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"resourcesScope\":\"s2\"") } }
        // The title now shows the picked scope's name.
        shows(page, "全部")
    }

    @Test
    fun smsOfTheTickedClientsOffersBulkSmsWhichOpensTheSmsPageOnTheirPhones() {
        // The scope is given function 107 labeled 发短信, so the batch bar offers that button.
        LocalServer.serve("$api/sys/search/scope") {
            listOf(ClientResourceInfo("s1", true, name = "我负责的", functions = listOf(ClientOpFunctionInfo(107, "#4F7AFD", "发短信", "#FFFFFF"))))
        }
        LocalServer.serve("$api/search/msg/contactsPhone") {
            listOf(SMSContactsPhoneInfo(id = "c1", name = "张三", phone = "13800000001"), SMSContactsPhoneInfo(id = "c2", name = "李四", phone = "13800000002"))
        }
        val page = customerList()
        shows(page, "张三", "李四")
        // mboundView13 turns on ticking, and allIn ticks every client on the page.
        bound(page, "mboundView13").performClick()
        page.findViewById<View>(R.id.allIn).performClick()
        StartFlow.waitFor("the SMS button") { StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == "发短信" } }.performClick()
        // The phones are asked for with both ticked ids.
        val body = StartFlow.waitFor("the phones asked") { LocalServer.taken("$api/search/msg/contactsPhone").firstOrNull() }.body
        assertTrue(body, body.contains("c1") && body.contains("c2"))

        // The choice is a UIOptionListDialog with its own RecyclerView, so rows are clicked
        // directly.
        val list = StartFlow.waitFor("the SMS choice") { (ShadowDialog.getShownDialogs().lastOrNull { it is UIOptionListDialog && it.isShowing } as? UIOptionListDialog)?.recyclerView }
        assertTrue(StartFlow.texts(list).containsAll(listOf("本机短信", "群发短信")))
        (0 until list.childCount).map { list.getChildAt(it) }.first { StartFlow.texts(it).contains("群发短信") }.performClick()
        // SMSActivity receives a JSON param whose contactList holds the phones in the order they
        // were served.
        val param = WJSON.parseWJSONObject(next(SMSActivity::class.java).intent.getStringExtra("param"))!!
        val phones = param.getJSONArray("contactList")!!.let { list -> (0 until list.size).map { list.getJSONObject(it)!!.getString("phone") } }
        assertEquals(listOf("13800000001", "13800000002"), phones)
    }

    @Test
    fun deletingTheTickedClientsAsksFirstWhenTheNoticeCarriesNoFlag() {
        // The only function in the scope is 101 labeled 删除.
        LocalServer.serve("$api/sys/search/scope") {
            listOf(ClientResourceInfo("s1", true, name = "我负责的", functions = listOf(ClientOpFunctionInfo(101, "#FF4266", "删除", "#FFFFFF"))))
        }
        // The notice sets only title, info, stage and keys. With such a notice the page must show
        // a UIAlertDialog with its title, 取消 and 删除.
        LocalServer.serve("$api/privatesea/cancelsnotice") { ClientOpNoticeInfo(title = "删除客户", info = "共2个客户", stage = "o_customer", keys = listOf("c1", "c2")) }
        val page = customerList()
        shows(page, "张三", "李四")
        bound(page, "mboundView13").performClick()
        page.findViewById<View>(R.id.allIn).performClick()
        StartFlow.waitFor("the delete button") { StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == "删除" } }.performClick()
        val dialog = StartFlow.waitFor("the delete notice") { ShadowDialog.getLatestDialog()?.takeIf { it is UIAlertDialog && it.isShowing } }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).toString(), StartFlow.texts(dialog.window!!.decorView).containsAll(listOf("删除客户", "取消", "删除")))
    }

    @Test
    fun searchFromTheListFindsTheTypedName() {
        val page = customerList()
        shows(page, "张三")
        // mboundView4 opens the search page.
        bound(page, "mboundView4").performClick()
        val search = next(ClientV2SearchActivity::class.java)
        // Typing 李 must send a list request with that keyword and the list's stage. Both clients
        // come back because the served list ignores the keyword.
        search.findViewById<EditText>(R.id.editText).setText("李")
        val body = StartFlow.waitFor("the search") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"keyword\":\"李\"") } }.body
        assertTrue(body, body.contains("\"stage\":\"o_customer\""))
        shows(search, "张三", "李四")
    }

    @Test
    fun publicSeaListsTheClientsOfItsFirstSea() {
        // Two seas are served, p1 passed true. The list request must carry type 1 and the first
        // sea's id.
        LocalServer.serve("$api/sys/search/scope") { listOf(ClientResourceInfo("p1", true, name = "华东公海"), ClientResourceInfo("p2", name = "华南公海")) }
        val page = open(RoutePath.withParam("/client/publicsea", hashMapOf<String, Any>("stage" to "o_customer")), ClientV2PublicSeaActivity::class.java)
        shows(page, "华东公海", "张三", "李四")
        val body = LocalServer.taken("$api/list").last().body
        assertTrue(body, body.contains("\"type\":1") && body.contains("\"publicSeaId\":\"p1\""))
    }

    @Test
    fun publicSeaWithoutASeaSaysSo() {
        // With no seas the page shows a text starting with 暂无可用公海; startsWith lets the text
        // continue.
        LocalServer.serve("$api/sys/search/scope") { emptyList<ClientResourceInfo>() }
        val page = open(RoutePath.withParam("/client/publicsea", hashMapOf<String, Any>("stage" to "o_customer")), ClientV2PublicSeaActivity::class.java)
        StartFlow.waitFor("the empty notice") { StartFlow.texts(page.window.decorView).firstOrNull { it.startsWith("暂无可用公海") } }
    }

    @Test
    fun anOptionConfirmedInTheFilterReloadsTheList() {
        LocalServer.serve("$api/screen/list") {
            // One default filter, level, with options a and b.
            ClientFilterRes(listOf(ClientFilterInfo("level", "客户等级", fieldType = 2, default = true, list = listOf(ClientFilterItemInfo("a", "A级"), ClientFilterItemInfo("b", "B级")))), emptyList())
        }
        val page = customerList()
        shows(page, "张三")
        // mboundView10 opens the filter fragment. The fragment is looked up by its tag straight
        // away, so the cast fails if it is not added on the click.
        bound(page, "mboundView10").performClick()
        val filter = (page as AppCompatActivity).supportFragmentManager.findFragmentByTag("ClientFilterDialogFragment") as ClientFilterDialogFragment
        val root = filter.dialog!!.window!!.decorView
        StartFlow.waitFor("the filter options") { StartFlow.texts(root).takeIf { it.containsAll(listOf("客户等级", "A级", "B级")) } }
        StartFlow.textViews(root).first { it.text.toString() == "A级" }.let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        root.findViewById<View>(R.id.confirm).performClick()
        // The reload must filter on level with only option a picked.
        StartFlow.waitFor("the list filtered") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"apiName\":\"level\"") && it.body.contains("\"valueList\":[\"a\"]") } }
    }

    @Test
    fun theFilterEditorComesBackWhenItsPageIsRestored() {
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/client/list", hashMapOf<String, Any>("stage" to "o_customer"))).navigation()
        // The activity is built with an ActivityController instead of StartFlow.open so that the
        // test can save its state and recreate it.
        val intent = StartFlow.started(app, ClientV2ListActivity::class.java)
        val controller = Robolectric.buildActivity(ClientV2ListActivity::class.java, intent).setup()
        val page = controller.get()
        shows(page, "张三")
        bound(page, "mboundView10").performClick()
        val filter = page.supportFragmentManager.findFragmentByTag("ClientFilterDialogFragment") as ClientFilterDialogFragment
        // addFilterLayout opens the editor as a child fragment of the filter dialog.
        filter.dialog!!.window!!.decorView.findViewById<View>(R.id.addFilterLayout).performClick()
        StartFlow.waitFor("the filter editor") { filter.childFragmentManager.fragments.firstOrNull { it is ClientFilterEditFragment && it.view != null } }
        val state = Bundle()
        // The state is saved into the bundle before the old instance is destroyed. The instance
        // set up from that bundle must bring back the dialog fragment together with its editor
        // child.
        controller.saveInstanceState(state).pause().stop().destroy()
        val again = Robolectric.buildActivity(ClientV2ListActivity::class.java, intent).setup(state).get()
        assertTrue(again.supportFragmentManager.fragments.filterIsInstance<ClientFilterDialogFragment>()
            .any { f -> f.childFragmentManager.fragments.any { it is ClientFilterEditFragment } })
    }

    @Test
    fun aFieldAddedInTheFilterEditorIsSavedOrTheRefusalShown() {
        LocalServer.serve("$api/screen/list") {
            // level is already shown and can be removed; source is only offered for adding.
            ClientFilterRes(listOf(ClientFilterInfo("level", "客户等级", fieldType = 2, allowDelete = true, list = listOf(ClientFilterItemInfo("a", "A级")))),
                listOf(ClientFilterInfo("source", "客户来源", fieldType = 2, list = listOf(ClientFilterItemInfo("web", "官网")))))
        }
        // The first save fails with status 500 and this message, which must appear as a toast
        // while the editor stays visible.
        LocalServer.serveError("$api/screen/save", 500, "筛选项保存失败")
        val page = customerList()
        shows(page, "张三")
        bound(page, "mboundView10").performClick()
        val filter = (page as AppCompatActivity).supportFragmentManager.findFragmentByTag("ClientFilterDialogFragment") as ClientFilterDialogFragment
        val root = filter.dialog!!.window!!.decorView
        StartFlow.waitFor("the filter") { StartFlow.texts(root).takeIf { it.contains("客户等级") } }
        root.findViewById<View>(R.id.addFilterLayout).performClick()
        val edit = StartFlow.waitFor("the filter editor") { filter.childFragmentManager.fragments.firstOrNull { it is ClientFilterEditFragment && it.view != null } }
        StartFlow.waitFor("the fields to add") { StartFlow.texts(edit.requireView()).takeIf { it.containsAll(listOf("客户等级", "客户来源")) } }
        StartFlow.textViews(edit.requireView()).first { it.text.toString() == "客户来源" }
            .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()
        // Runs the work posted by the click before confirming.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // allIn in the editor confirms the field set.
        edit.requireView().findViewById<View>(R.id.allIn).performClick()
        StartFlow.waitFor("the refusal") { AppRun.toasts.firstOrNull { it == "筛选项保存失败" } }
        assertTrue(edit.isVisible)

        // The second save succeeds with an empty body and hides the editor. The request lists the
        // existing field first and the added one after it, e.g. level then source.
        LocalServer.serve("$api/screen/save") { null }
        edit.requireView().findViewById<View>(R.id.allIn).performClick()
        StartFlow.waitFor("the editor closed") { edit.takeIf { it.isHidden } }
        val body = LocalServer.taken("$api/screen/save").last().body
        assertTrue(body, body.contains("\"apiNameList\":[\"level\",\"source\"]") && body.contains("\"stage\":\"o_customer\""))
    }

    @Test
    fun closingTheActivityEntryAnsweredWithoutDataKeepsTheListAndTheEntry() {
        // The activity entry is shown and can be closed; its close request answers with no data.
        LocalServer.serve("/zq/activity/getMgmActivityInfo") { IActivityInfo(isShow = 1, isCanClose = 1, businessType = "INVITATION") }
        LocalServer.serve("/zq/activity/closeMgmActivityEntry") { null }
        val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable?>()
        // Collects exceptions reported to the crash SDK's listener, so a crash that the SDK
        // absorbs still fails the test.
        CrashDefenseSDK.instance.crashDefenseListener = object : ICrashDefenseListener {
            override fun uncaughtException(e: Throwable?) { crashes += e }
        }
        val page = customerList()
        shows(page, "张三", "李四")
        // The close button must be visible and clickable before the tap.
        StartFlow.waitFor("the entry's close button") { page.findViewById<View>(R.id.activityClose)?.takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val body = StartFlow.waitFor("the close request") { LocalServer.taken("/zq/activity/closeMgmActivityEntry").firstOrNull() }.body
        assertTrue(body, body.contains("INVITATION"))
        // One second of looper time lets the posted handling of the close response run before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The listener is on a shared instance, so it is cleared before the assertions can throw.
        CrashDefenseSDK.instance.crashDefenseListener = null
        assertEquals(emptyList<Throwable?>(), crashes.toList())
        assertFalse(page.isFinishing)
        // After a close answered without data, the entry and the list both stay shown.
        assertTrue(page.findViewById<View>(R.id.activityEntryRl).isShown)
        shows(page, "张三", "李四")
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        // page(num) returns twenty clients with ids c<num>-1 to c<num>-20, e.g. page(2) gives c2-1
        // to c2-20; the other arguments are 40, num and 2.
        fun page(num: Int) = ClientListInfo((1..20).map { item("c$num-$it", "客户$num-$it") }, 40, num, 2)
        LocalServer.serve("$api/list") { page(1) }
        val activity = customerList()
        shows(activity, "客户1-1")
        val list = activity.findViewById<ExRecyclerView>(R.id.clientListRecyclerView)
        // Scrolls to the last item and then hands each of the list's own scroll listeners an idle
        // state directly, so the load-more check runs without a real fling.
        fun loadMore() {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.getEXScrollListenerList().forEach { it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
        }
        // The next list request fails with status 500 and 网络异常.
        LocalServer.serveError("$api/list", 500, "网络异常")
        loadMore()
        StartFlow.waitFor("the failed load-more") { AppRun.toasts.firstOrNull { it == "网络异常" } }

        LocalServer.serve("$api/list") { page(2) }
        loadMore()
        // Three requests are expected: the first page, the failed load-more and the retry. The
        // retry must again ask for pageNum 2, so the failure must not advance the page.
        StartFlow.waitFor("the second page") { (LocalServer.taken("$api/list").size >= 3).takeIf { it } }
        val body = LocalServer.taken("$api/list").last().body
        assertTrue(body, body.contains("\"pageNum\":2"))
    }
}
