/*
 * Each test opens a client picking page by navigating its route from the main page. The helper
 * next then launches the started activity of the wanted class and clears the toasts raised on the
 * way. setUp serves the list role, two stage tabs and a list of two clients, c1 and c2, which
 * every list request gets whatever its body. A test that needs another answer serves the same path
 * again before using it, and the later answer is the one used. After that, shows reads the screen,
 * tap clicks by text and picked reads the finished page's result. Most checks poll
 * LocalServer.taken for a request body with the expected key, because list loads come after the
 * page is shown.
 */
package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.SelectListDialog
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterItemInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientListInfo
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.ClientListItemTextInfo
import com.wellatra.xcrm.model.ClientOrderInfo
import com.wellatra.xcrm.model.ClientTabInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.modules.client.lookover.ClientLookoverActivity
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity
import com.wellatra.xcrm.modules.client.select.search.ClientSelectSearchActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.modules.client.select.FollowingSelectActivity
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

/** Picking clients: /client/select and its search, the read-only /client/lookover, SMS recipients /client/select/sms. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientSelectTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        // Tabs o_customer and o_clue, each with count 2; the SMS stage dialog lists their names.
        LocalServer.serve("$api/topcount") { ClientBusinessObjInfo(2, listOf(ClientTabInfo("o_customer", 2, "客户"), ClientTabInfo("o_clue", 2, "线索"))) }
        LocalServer.serve("$api/list") {
            // Because this list ignores the request, the search, sort and filter tests check what
            // was asked rather than which rows show.
            ClientListInfo(listOf(item("c1", "张三"), item("c2", "李四")), 2, 1, 1)
        }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    private fun item(id: String, name: String) =
        ClientListItemInfo(id, "/client/deatil?stage=o_customer&id=$id", dataList = listOf(ClientListItemTextInfo("name", content = name)))

    /**
     * Drains started intents until one for cls appears, discarding the others. It then clears the
     * toasts so later checks see only this page's.
     */
    private fun <T : Activity> next(cls: Class<T>): Activity {
        val intent = StartFlow.waitFor("the page ${cls.simpleName}") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        }
        AppRun.toasts.clear()
        return StartFlow.open(intent)
    }

    private fun open(route: String, cls: Class<out Activity>): Activity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(route).navigation()
        return next(cls)
    }

    /**
     * On timeout the error is rethrown with the requests LocalServer saw and the texts on screen.
     */
    private fun shows(page: Activity, vararg texts: String) = try {
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; asked ${LocalServer.requests}; shows ${StartFlow.texts(page.window.decorView)}", e)
    }

    private fun tap(page: Activity, text: String) = tap(page.window.decorView, text)

    /**
     * Takes any root, so a drawer or a dialog window can be searched as well as a page. It clicks
     * the text's nearest ancestor that has a click listener.
     */
    private fun tap(root: View, text: String) = StartFlow.textViews(root).first { it.text.toString() == text }
        .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()

    @Suppress("UNCHECKED_CAST")
    private fun picked(page: Activity) = StartFlow.waitFor("the result") { page.takeIf { it.isFinishing } }
        .let { shadowOf(it).resultIntent.getSerializableExtra("itemInfoList") as List<ClientListItemInfo> }.map { it.id }

    @Test
    fun selectReturnsTheTappedClient() {
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1, "title" to "选择客户")), ClientSelectActivity::class.java)
        shows(page, "选择客户", "张三", "李四")
        tap(page, "李四")
        // With maxSelectCount 1, the tap alone finishes the page with RESULT_OK and the tapped
        // client c2.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(listOf("c2"), picked(page))
    }

    @Test
    fun selectSearchListsTheKeywordsClients() {
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1)), ClientSelectActivity::class.java)
        shows(page, "张三")
        // The search box on the select page opens the search page rather than taking input.
        page.findViewById<View>(R.id.searchEmptyView).performClick()
        val search = next(ClientSelectSearchActivity::class.java)
        search.findViewById<EditText>(R.id.searchEditTxt).setText("李")
        // Setting the text alone sends a list request with keyword 李.
        StartFlow.waitFor("the search") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"keyword\":\"李\"") } }
        // The served list does not change with the keyword, so both names still show.
        shows(search, "张三", "李四")
        tap(search, "张三")
        assertEquals(listOf("c1"), picked(search))
    }

    @Test
    fun aClearedSearchBoxSearchesNoOldKeyword() {
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1)), ClientSelectActivity::class.java)
        shows(page, "张三")
        page.findViewById<View>(R.id.searchEmptyView).performClick()
        val box = next(ClientSelectSearchActivity::class.java).findViewById<EditText>(R.id.searchEditTxt)
        box.setText("李")
        StartFlow.waitFor("the search") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"keyword\":\"李\"") } }
        // Clearing the box and pressing search, then typing 王, must send 王 while 李 is never sent
        // again.
        box.setText("")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        box.setText("王")
        StartFlow.waitFor("the next search") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"keyword\":\"王\"") } }
        // Exactly one request, the first search, carries 李.
        assertEquals(1, LocalServer.taken("$api/list").count { it.body.contains("\"keyword\":\"李\"") })
    }

    @Test
    fun backLeavesTheSelectScreen() {
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1)), ClientSelectActivity::class.java)
        shows(page, "张三")
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun anOrderPickedInTheSortMenuReloadsTheSelectList() {
        // Served again with one tab and two sort orders, the first flagged true.
        LocalServer.serve("$api/topcount") {
            ClientBusinessObjInfo(2, listOf(ClientTabInfo("o_customer", 2, "客户")),
                orderByList = listOf(ClientOrderInfo("1", true, "创建时间"), ClientOrderInfo("2", false, "更新时间")))
        }
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1)), ClientSelectActivity::class.java)
        shows(page, "张三")
        // The sort menu is read from Robolectric's latest popup window while it is showing.
        page.findViewById<View>(R.id.navBar).performClick()
        val menu = StartFlow.waitFor("the sort menu") { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        assertTrue(StartFlow.texts(menu).containsAll(listOf("创建时间", "更新时间")))
        val list = StartFlow.textViews(menu).first { it.text.toString() == "更新时间" }
            .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.parent is ListView } }
        (list.parent as ListView).let { it.performItemClick(list, it.indexOfChild(list), 0) }
        // Picking 更新时间 reloads the list with orderBy 2.
        StartFlow.waitFor("the list in the order") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"orderBy\":\"2\"") } }
    }

    @Test
    fun aFilterConfirmedInTheSelectDrawerReloadsTheList() {
        LocalServer.serve("$api/screen/list") {
            // One default filter, level, of field type 2 with options a and b.
            ClientFilterRes(listOf(ClientFilterInfo("level", "客户等级", fieldType = 2, default = true, list = listOf(ClientFilterItemInfo("a", "A级"), ClientFilterItemInfo("b", "B级")))), emptyList())
        }
        val page = open(RoutePath.withParam("/client/select", hashMapOf<String, Any>("stage" to "o_customer", "maxSelectCount" to 1)), ClientSelectActivity::class.java)
        shows(page, "张三")
        page.findViewById<View>(R.id.filterOld).performClick()
        val body = StartFlow.waitFor("the filter asked") { LocalServer.taken("$api/screen/list").firstOrNull() }.body
        // The filter request names the current stage with type 2.
        assertTrue(body, body.contains("\"stage\":\"o_customer\"") && body.contains("\"type\":2"))
        val drawer = page.findViewById<View>(R.id.drawerContent)
        val layout = page.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Robolectric draws nothing: the drawer's slide is stepped as a device's draw pass steps it.
        StartFlow.waitFor("the drawer open") { layout.computeScroll(); drawer.takeIf { layout.isDrawerOpen(it) } }
        StartFlow.waitFor("the filter options") { StartFlow.texts(drawer).takeIf { it.containsAll(listOf("客户等级", "A级", "B级")) } }
        tap(drawer, "A级")
        drawer.findViewById<View>(R.id.confirm).performClick()
        // Ticking A级 and confirming reloads the list with a level condition whose valueList is a
        // alone.
        StartFlow.waitFor("the list filtered") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"apiName\":\"level\"") && it.body.contains("\"valueList\":[\"a\"]") } }
    }

    @Test
    fun aStagePickedUnderTheSmsTitleListsItsClients() {
        val page = open("/client/select/sms", ClientSelectSMSActivity::class.java)
        // The SMS picker first shows the 客户 tab name and that stage's clients.
        shows(page, "客户", "张三")
        page.findViewById<View>(R.id.titleTxtView).performClick()
        // The title opens a SelectListDialog of the stages; the latest one shown is searched.
        val root = StartFlow.waitFor("the stage dialog") {
            ShadowDialog.getShownDialogs().lastOrNull { it is SelectListDialog && it.isShowing }?.window?.decorView
        }
        StartFlow.waitFor("the stages") { StartFlow.texts(root).takeIf { it.containsAll(listOf("客户", "线索")) } }
        tap(root, "线索")
        // Picking 线索 reloads the list for stage o_clue, and the page then shows 线索.
        StartFlow.waitFor("the clue list") { LocalServer.taken("$api/list").firstOrNull { it.body.contains("\"stage\":\"o_clue\"") } }
        shows(page, "线索")
    }

    @Test
    fun lookoverListsTheGivenClients() {
        val page = open(RoutePath.withParam("/client/lookover", hashMapOf<String, Any>("title" to "线索清单", "stage" to "o_clue", "objectIds" to listOf("c1", "c2"))), ClientLookoverActivity::class.java)
        shows(page, "线索清单", "张三", "李四")
        // last() takes the latest list request, which must carry the given ids and stage.
        val body = LocalServer.taken("$api/list").last().body
        assertTrue(body, body.contains("\"objectIds\":[\"c1\",\"c2\"]") && body.contains("\"stage\":\"o_clue\""))
    }

    @Test
    fun smsSelectReturnsThePhonesOfTheTickedClients() {
        // Phones for c1 and c2; the result must keep this order.
        LocalServer.serve("$api/search/msg/contactsPhone") {
            listOf(SMSContactsPhoneInfo(id = "c1", name = "张三", phone = "13800000001"), SMSContactsPhoneInfo(id = "c2", name = "李四", phone = "13800000002"))
        }
        val page = open("/client/select/sms", ClientSelectSMSActivity::class.java)
        shows(page, "张三", "李四")
        val confirm = page.findViewById<View>(R.id.smsConfirmBtn)
        confirm.performClick()
        // Confirming with nothing ticked only toasts 请先选择. next cleared the earlier toasts, so the
        // list holds just this one.
        assertEquals(listOf("请先选择"), AppRun.toasts)
        // Tapping both names ticks them before the second confirm.
        tap(page, "张三"); tap(page, "李四")
        confirm.performClick()
        val body = StartFlow.waitFor("the phones asked") { LocalServer.taken("$api/search/msg/contactsPhone").firstOrNull() }.body
        // The phone request names both clients under customerIds.
        assertTrue(body, body.contains("\"customerIds\"") && body.contains("c1") && body.contains("c2"))
        @Suppress("UNCHECKED_CAST")
        val phones = StartFlow.waitFor("the result") { page.takeIf { it.isFinishing } }
            .let { shadowOf(it).resultIntent.getSerializableExtra("contactList") as List<SMSContactsPhoneInfo> }
        assertEquals(listOf("13800000001", "13800000002"), phones.map { it.phone })
    }

    @Test
    fun followingSelectReturnsTheTappedRecordOrSaysThereIsNone() {
        // A full path outside the api prefix, served for both opens below.
        val records = "/zq/crm/demeter/sales/app/followup/record:listLastRecords"
        LocalServer.serve(records) { arrayListOf(DetailHistoryInfo(userName = "王五", id = "14", content = "上门拜访"), DetailHistoryInfo(userName = "王五", id = "15", content = "电话沟通了报价")) }
        val page = open(RoutePath.withParam("/client/following/select", hashMapOf<String, Any>("id" to "c1", "stage" to "o_customer")), FollowingSelectActivity::class.java)
        shows(page, "关联跟进记录", "上门拜访", "电话沟通了报价")
        val body = LocalServer.taken(records).last().body
        // The record request names the client and its stage.
        assertTrue(body, body.contains("c1") && body.contains("o_customer"))
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { StartFlow.texts(it).contains("电话沟通了报价") }.findViewById<View>(R.id.clickLayer).performClick()
        assertTrue(page.isFinishing)
        // The result carries that record's id, 15, as a string under data.
        assertEquals("15", shadowOf(page).resultIntent.getStringExtra("data"))

        // Served again with no records; the later answer is the one the second page gets.
        LocalServer.serve(records) { arrayListOf<DetailHistoryInfo>() }
        // A second page, for client c2, is opened straight by route; with no records it shows the
        // prompt to create one.
        WRouter.getInstance().build(RoutePath.withParam("/client/following/select", hashMapOf<String, Any>("id" to "c2", "stage" to "o_customer"))).navigation()
        shows(next(FollowingSelectActivity::class.java), "暂无跟进记录，请选择新建。")
    }
}
