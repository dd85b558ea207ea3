/*
 * Goes from the main page to a client's detail page, taps one of its bottom buttons, and checks
 * what the page it opens sends to LocalServer and how that page closes. setUp serves the two role
 * checks, the approval check, an empty operation log and the detail header that every test relies
 * on. Each test then serves the endpoints of the page it reaches. fromTheDetailPage is the shared
 * path: it navigates, waits for the detail page, taps the button and opens the next started
 * activity of the wanted class. Results between pages are handed back with receiveResult, and the
 * saved data is checked in the request bodies LocalServer recorded.
 */
package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientContactInfo
import com.wellatra.xcrm.model.ClientContactTextInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTopHeadInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.client.PageConstantInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.product.ProductInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.AssocContactActivity
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.ClientRelationContactsActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.create.TradeCreatePageActivity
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

/**
 * The client detail page's bottom buttons 关联联系人 (/client/private/assocContact) and 新建订单
 * (/client/private/create with stage o_order, which ClientTradeRedirectRouterIntercept sends to
 * /client/trade/create), on to the save in the title bar.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientRecordActionsTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Both role checks answer true so the detail page can load; the approval check answers
        // null data.
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        LocalServer.serve("$api/privatesea/checkApproveStatus") { null }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        // The header holds one follow-up tab, the client name in mid, and under add the two
        // buttons, each carrying the route that a tap navigates to.
        LocalServer.serve("$api/privatesea/upperdetails") {
            PageDetailInfo(tabList = arrayListOf(DetailTopInfo("跟进记录", 2)), isPrivate = 1,
                head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"))),
                add = arrayListOf(
                    DetailTopInfo("关联联系人", route = RoutePath.withParam("/client/private/assocContact", mapOf("id" to "c-1", "stage" to "o_customer"))),
                    DetailTopInfo("新建订单", route = RoutePath.withParam("/client/private/create", mapOf("id" to "c-1", "objectId" to "o_customer", "stage" to "o_order")))))
        }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Returns the started intent StartFlow.started finds for cls. Callers open it with
     * StartFlow.open, or keep it as the request intent for receiveResult.
     */
    private fun next(cls: Class<*>) = StartFlow.started(app, cls)

    /**
     * On timeout, waitFor's IllegalStateException is rethrown with the requests LocalServer saw
     * and the texts on screen. This shows whether an answer was missing or the layout differed.
     */
    private fun shows(page: Activity, vararg texts: String) = try {
        StartFlow.waitFor("${texts.toList()} on the page") { StartFlow.texts(page.window.decorView).takeIf { it.containsAll(texts.toList()) } }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; asked ${LocalServer.requests}; shows ${StartFlow.texts(page.window.decorView)}", e)
    }

    /** A tap on the text, taken by the nearest view that listens for it. */
    private fun tap(page: Activity, text: String) = StartFlow.textViews(page.window.decorView).first { it.text.toString() == text }
        .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()

    /**
     * Depth-first in child order, so index 0 is the first EditText laid out. The order form's two
     * fields give a list of size 2.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The client's detail page, from the main page, and a tap on its bottom button [button]. */
    private fun fromTheDetailPage(button: String, cls: Class<out Activity>): Pair<Activity, Activity> {
        AppRun.mainPage(app)
        // Client c-1 in stage o_customer, the same ids that the header's button routes carry.
        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", mapOf("id" to "c-1", "stage" to "o_customer"))).navigation()
        val detail = StartFlow.open(next(PageDetailActivity::class.java))
        // Waiting for both the name and the button means upperdetails has answered before the tap.
        shows(detail, "星河贸易", button)
        tap(detail, button)
        // The detail page is returned too, so a test can check that it stays open after the
        // action.
        return detail to StartFlow.open(next(cls))
    }

    /**
     * A contact row with one name field, shown as 姓名： followed by the name; the picker is tapped
     * by that exact text.
     */
    private fun contact(id: String, name: String) =
        ClientContactInfo(arrayListOf(ClientContactTextInfo("s_contact_name", content = "姓名：$name", value = name)), id = id)

    @Test
    fun contactsPickedForTheClientAreSavedAndTheDetailRefreshes() {
        LocalServer.serve("$api/privatesea/relationcontactspage") {
            // A type 14 field labelled 联系人, from which the picker is opened, and a type 9999 entry
            // labelled 添加联系人.
            PageDetailInfo(title = "关联联系人", list = arrayListOf(
                MultiplexfieldInfo(fieldType = 14, fieldName = "联系人", apiName = "s_contact", editFillFlag = 1, goContact = 1, nicheId = "c-1"),
                MultiplexfieldInfo(fieldType = 9999, fieldName = "添加联系人")))
        }
        LocalServer.serve("$api/privatesea/relationcontactslist") {
            // Three contacts with a total of 3 for the picker to list.
            PageConstantInfo(arrayListOf(contact("k-1", "张伟"), contact("k-2", "李娜"), contact("k-3", "王芳")), 3)
        }
        LocalServer.serve("$api/privatesea/relationcontacts") { null }
        val (detail, page) = fromTheDetailPage("关联联系人", AssocContactActivity::class.java)
        shows(page, "关联联系人", "联系人")

        val field = StartFlow.textViews(page.window.decorView).first { it.text.toString() == "联系人" }
        // The click listener is on the component_content view of the enclosing
        // MultiplexfieldComponent, not on the label. So the label's ancestors are searched for the
        // component first, and the assert fails early if the content cannot be clicked.
        generateSequence(field as View) { it.parent as? View }.first { it is MultiplexfieldComponent }
            .findViewById<View>(com.wellatra.xcrm.common.R.id.component_content).also { assertTrue(it.hasOnClickListeners()) }.performClick()
        val asked = next(ClientRelationContactsActivity::class.java)
        val picker = StartFlow.open(asked)
        shows(picker, "姓名：张伟", "姓名：李娜", "姓名：王芳")
        tap(picker, "姓名：张伟")
        tap(picker, "姓名：王芳")
        tap(picker, "确定")
        assertTrue(picker.isFinishing)
        // The picker's result code and data are handed to the association page by hand, against
        // the intent that started the picker.
        shadowOf(page).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Counting the detail requests made so far lets the refresh after saving be told apart
        // from the first load.
        val detailAsked = LocalServer.taken("$api/privatesea/upperdetails").size
        tap(page, "保存")

        StartFlow.waitFor("the page closing") { page.takeIf { it.isFinishing } }
        val sent = LocalServer.taken("$api/privatesea/relationcontacts").single()
        assertTrue(sent.body, sent.body.contains("\"id\":\"c-1\"") && sent.body.contains("\"stage\":\"o_customer\""))
        // Only the first and third contacts, the ones tapped, are sent as key objects; the second
        // must be absent.
        assertTrue(sent.body, sent.body.contains("{\"key\":\"k-1\"}") && sent.body.contains("{\"key\":\"k-3\"}") && !sent.body.contains("k-2"))
        // After the save the detail page asks upperdetails again while it stays open.
        StartFlow.waitFor("the detail asked again") { LocalServer.taken("$api/privatesea/upperdetails").takeIf { it.size > detailAsked } }
        assertFalse(detail.isFinishing)
    }

    /**
     * Serves a form with the required 订单名称 (editFillFlag 1) and the optional 备注. It also serves
     * two products of 2 units at 300.0 each, so each subtotal is 2 × 300.0 = 600.0. Both order
     * tests call this before navigating.
     */
    private fun orderPage() {
        LocalServer.serve("$api/privatesea/establishpage") {
            MultiplexfieldPageInfo(title = "新建订单", list = arrayListOf(MultiplexfieldGroupInfo(apiName = "o_order", ModelKey = "o_order", innerTitle = "基本信息",
                fieldList = arrayListOf(
                    MultiplexfieldInfo(fieldType = 1, fieldName = "订单名称", apiName = "name", editFillFlag = 1),
                    MultiplexfieldInfo(fieldType = 1, fieldName = "备注", apiName = "remark", editFillFlag = 0)))))
        }
        LocalServer.serve("$api/niche/product/list") {
            ProductListInfo(listOf("p-1" to "办公椅", "p-2" to "会议桌").map { (no, name) ->
                ProductInfo(productUniqueNo = no, productName = name, number = 2, sellingPrice = 300.0, subtotal = 600.0, state = 1, thirdProductInfo = null)
            })
        }
    }

    @Test
    fun orderCreatedForTheClientIsSentAndOpened() {
        orderPage()
        // The add endpoint answers with the new order id o-9, which the opened detail must carry.
        LocalServer.serve(ORDER_ADD) { "o-9" }
        val (_, page) = fromTheDetailPage("新建订单", TradeCreatePageActivity::class.java)
        val fields = StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }
        // The first field is the required order name.
        fields[0].setText("年度订单")

        tap(page, "保存")

        // After a successful save the new order's detail page is started.
        val opened = next(PageDetailActivity::class.java)
        val sent = LocalServer.taken(ORDER_ADD).single()
        assertEquals("POST", sent.method)
        assertTrue(sent.body, sent.body.contains("\"id\":\"c-1\"") && sent.body.contains("\"objectId\":\"o_customer\"") && sent.body.contains("\"stage\":\"o_order\""))
        // Besides the client, its object id and the order stage, the body holds the typed name and
        // both products served by the product list.
        assertTrue(sent.body, sent.body.contains("年度订单") && sent.body.contains("办公椅") && sent.body.contains("会议桌"))
        // o-9 may come in the data URI or in the extras, so both are joined for the check.
        assertTrue(opened.dataString + opened.extras, "${opened.dataString}${opened.extras}".contains("o-9"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun orderWithoutItsNameSaysItIsRequiredAndSendsNothing() {
        orderPage()
        val (_, page) = fromTheDetailPage("新建订单", TradeCreatePageActivity::class.java)
        StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }

        tap(page, "保存")

        // With the name left empty, saving only toasts that it is required.
        StartFlow.waitFor("the message") { AppRun.toasts.takeIf { "订单名称是必填项" in it } }
        assertTrue(LocalServer.taken(ORDER_ADD).isEmpty())
        assertFalse(page.isFinishing)
    }

    companion object {
        /**
         * A full path outside the api prefix.
         */
        const val ORDER_ADD = "/zq/crm/trade/app/order/add"
    }
}
