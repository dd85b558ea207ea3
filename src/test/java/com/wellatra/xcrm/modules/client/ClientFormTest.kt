package com.wellatra.xcrm.modules.client

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.MultiplexfieldComponent
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_child.FixedPhoneComponent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldRule
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.model.product.ProductInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.TradeEditPageActivity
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
import org.robolectric.shadows.ShadowDialog

/** The title bar's 保存 on the create and trade edit forms (common_toplayout_back_white_bg). */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class ClientFormTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve(CREATE_PAGE) {
            MultiplexfieldPageInfo(title = "新建客户", list = group(field("客户名称", "name", 1), field("备注", "remark", 0)))
        }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    private fun field(name: String, key: String, required: Int, value: String? = null) = MultiplexfieldInfo(
        fieldType = 1, fieldName = name, apiName = key, editFillFlag = required,
        value = value?.let { arrayListOf(it) }, valueStr = value?.let { arrayListOf(it) })

    private fun group(vararg fields: MultiplexfieldInfo) =
        arrayListOf(MultiplexfieldGroupInfo(fieldList = arrayListOf(*fields), innerTitle = "基本信息", ModelKey = "o_customer"))

    private fun next(cls: Class<*>) = StartFlow.started(app, cls)

    /** From the main page, [route] as the app's own buttons build it, on to the page it opens. */
    private fun open(route: String, param: Map<String, Any>, cls: Class<*>): Activity {
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam(route, param)).navigation()
        return StartFlow.open(next(cls))
    }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapSave(page: Activity) =
        StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

    private fun createPage(): Activity {
        val page = open("/client/private/create", mapOf("stage" to "o_customer", "objectId" to "o_customer"), CreatePageActivity::class.java)
        StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }
        return page
    }

    private fun product(no: String, name: String) =
        ProductInfo(productUniqueNo = no, productName = name, number = 2, sellingPrice = 300.0, subtotal = 600.0, state = 1, thirdProductInfo = null)

    /** The trade edit page of order o-7, its form served with [fields] and its products with [products]. */
    private fun tradeEditPage(products: List<ProductInfo>, vararg fields: MultiplexfieldInfo): Activity {
        LocalServer.serve(TRADE_PAGE) {
            MultiplexfieldPageInfo(title = "编辑订单", list = arrayListOf(MultiplexfieldGroupInfo(apiName = "o_order", ModelKey = "o_order",
                innerTitle = "基本信息", fieldList = arrayListOf(*fields))))
        }
        LocalServer.serve(TRADE_PRODUCTS) { ProductListInfo(products) }
        return open("/client/private/edit", mapOf("id" to "o-7", "stage" to "o_order"), TradeEditPageActivity::class.java)
    }

    private fun address(name: String, key: String, isLocation: Int = 0) =
        MultiplexfieldInfo(fieldType = 16, fieldName = name, apiName = key, editFillFlag = 1, isLocation = isLocation)

    /** The create form served with [first], twenty text fields and [last]; scrolled down until [last]'s row shows. */
    private fun scrolledToLast(first: MultiplexfieldInfo, last: MultiplexfieldInfo): View {
        LocalServer.serve(CREATE_PAGE) {
            MultiplexfieldPageInfo(title = "新建客户", list = group(first, *Array(20) { field("字段$it", "f$it", 1) }, last))
        }
        val page = open("/client/private/create", mapOf("stage" to "o_customer", "objectId" to "o_customer"), CreatePageActivity::class.java)
        val list = StartFlow.waitFor("the form") { page.findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.childCount > 0 } }
        var row: View = StartFlow.waitFor("the last row") {
            list.scrollBy(0, 300)
            StartFlow.textViews(list).firstOrNull { it.text.toString() == last.fieldName }
        }
        while (row.parent != list) row = row.parent as View
        return row
    }

    @Test
    fun saveWithTheNameSendsTheRecordAndOpensIt() {
        LocalServer.serve(ESTABLISH) { "c-1001" }
        LocalServer.serve(DETAIL_ROLE) { true }
        val page = createPage()
        editTexts(page.window.decorView)[0].setText("华东贸易")

        tapSave(page)

        val detail = next(PageDetailActivity::class.java)
        val sent = LocalServer.taken(ESTABLISH).single()
        assertEquals("POST", sent.method)
        assertTrue(sent.body, sent.body.contains("华东贸易") && sent.body.contains("o_customer"))
        assertTrue(detail.dataString + detail.extras, "${detail.dataString}${detail.extras}".contains("c-1001"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun saveWithoutTheNameSaysItIsRequiredAndSendsNothing() {
        val page = createPage()

        tapSave(page)

        StartFlow.waitFor("the message") { AppRun.toasts.takeIf { "客户名称是必填项" in it } }
        assertTrue(LocalServer.taken(ESTABLISH).isEmpty())
        assertFalse(page.isFinishing)
    }

    @Test
    fun tradeEditSaveSendsTheOrder() {
        LocalServer.serve(TRADE_SAVE) { null }
        val page = tradeEditPage(listOf(product("p-1", "办公椅"), product("p-2", "会议桌")),
            field("订单名称", "name", 1, "三月订单"), field("备注", "remark", 0, "加急"))
        StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }

        tapSave(page)

        StartFlow.waitFor("the save") { page.takeIf { it.isFinishing } }
        val sent = LocalServer.taken(TRADE_SAVE).single()
        assertTrue(sent.body, sent.body.contains("三月订单") && sent.body.contains("o-7") && sent.body.contains("会议桌"))
    }

    @Test
    fun tradeEditDiscountStartedWithADecimalPointLeavesTheOrderAmountEmpty() {
        val page = tradeEditPage(listOf(product("p-1", "办公椅")),
            field("产品总额", "s_total_products_amount", 0, "600").apply { fieldType = 19 },
            field("折扣", "s_discount", 0, "100").apply { fieldType = 12 },
            field("订单金额", "s_order_amount", 0, "600").apply { fieldType = 19 })
        val fields = StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 3 } }

        fields[1].setText(".")

        StartFlow.waitFor("the order amount") { editTexts(page.window.decorView).takeIf { it[2].text.isEmpty() } }
    }

    @Test
    fun tradeEditSaveSendsEveryValueOfANoteField() {
        LocalServer.serve(TRADE_SAVE) { null }
        val page = tradeEditPage(listOf(product("p-1", "办公椅")), field("订单名称", "name", 1, "三月订单"),
            MultiplexfieldInfo(fieldType = 4, fieldName = "备注", apiName = "remark", editDisplay = 0,
                value = arrayListOf("加急", "送货上门"), valueStr = arrayListOf("加急", "送货上门")))
        StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }

        tapSave(page)

        StartFlow.waitFor("the save") { page.takeIf { it.isFinishing } }
        val sent = LocalServer.taken(TRADE_SAVE).single()
        assertTrue(sent.body, sent.body.contains("\"加急\"") && sent.body.contains("\"送货上门\"") && !sent.body.contains("加急、送货上门"))
    }

    @Test
    fun tradeEditNoteFieldWithTwoDecimalPlacesKeepsTheWholeNote() {
        LocalServer.serve(TRADE_SAVE) { null }
        val page = tradeEditPage(listOf(product("p-1", "办公椅")), field("订单名称", "name", 1, "三月订单"),
            MultiplexfieldInfo(fieldType = 4, fieldName = "备注", apiName = "remark", editDisplay = 0,
                validateRuleList = arrayListOf(MultiplexfieldRule(validateRuleKey = "RADIX_POINT", value = 2))))
        val fields = StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }
        fields[1].setText("送货上门")

        tapSave(page)

        StartFlow.waitFor("the save") { page.takeIf { it.isFinishing } }
        val sent = LocalServer.taken(TRADE_SAVE).single()
        assertTrue(sent.body, sent.body.contains("\"送货上门\""))
    }

    @Test
    fun aFixedPhoneFieldSetReadOnlyTakesNoInput() {
        val phone = FixedPhoneComponent(app)

        phone.setEdit(false, false)

        assertFalse(phone.mEditTextAreaCode.isEnabled || phone.itemInputPhoneNumber.isEnabled || phone.mIsEdit)
    }

    @Test
    fun tradeEditStageFieldWithNoStageYetOffersTheStages() {
        val page = tradeEditPage(listOf(),
            MultiplexfieldInfo(fieldType = 14, fieldName = "销售阶段", apiName = "sales_stage", associationStage = "o_sales_stage", salesStageType = 1,
                value = arrayListOf(), valueStr = arrayListOf(), listStage = arrayListOf(
                    SalesStageInfo(id = "s-1", stageName = "初步接洽", stagePercent = 10),
                    SalesStageInfo(id = "s-2", stageName = "需求确认", stagePercent = 40))),
            field("订单名称", "name", 1, "三月订单"))
        val title = StartFlow.waitFor("the form") { StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == "销售阶段" } }
        var row: View = title
        while (row !is MultiplexfieldComponent) row = row.parent as View

        row.findViewById<View>(R.id.component_content).performClick()

        val dialog = StartFlow.waitFor("the stage list") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).containsAll(listOf("10% 初步接洽", "40% 需求确认")))
    }

    @Test
    fun anAddressRowScrolledInAfterALocationRowStillOffersItsDetailField() {
        val row = scrolledToLast(address("定位", "location", isLocation = 1), address("注册地址", "address"))

        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.addressDetailContent).visibility)
    }

    @Test
    fun anAddressRowScrolledInAfterOneWithALengthRuleShowsItsWholeDetail() {
        val row = scrolledToLast(address("注册地址", "address").apply { validateRuleList = arrayListOf(MultiplexfieldRule("MAX_LENGTH", value = 4)) },
            address("办公地址", "office").apply {
                value = arrayListOf("330000", "330100", "330106", "文一西路969号")
                valueStr = arrayListOf("浙江省", "杭州市", "西湖区", "文一西路969号")
            })

        assertEquals("文一西路969号", row.findViewById<EditText>(R.id.addressDetailContent).text.toString())
    }

    companion object {
        const val CREATE_PAGE = "/zq/crm/api/app/privatesea/establishpage"
        const val ESTABLISH = "/zq/crm/api/app/privatesea/establish"
        const val DETAIL_ROLE = "/zq/crm/api/app/privatesea/appViewDetailsRole"
        const val TRADE_PAGE = "/zq/crm/api/app/privatesea/savepage"
        const val TRADE_PRODUCTS = "/zq/crm/trade/app/product/relationList"
        const val TRADE_SAVE = "/zq/crm/trade/app/order/edit/save"
    }
}
