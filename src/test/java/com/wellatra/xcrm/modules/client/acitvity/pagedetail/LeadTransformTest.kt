/*
 * Tests converting a lead to a customer on PrivateSeaTransformActivity. setUp serves a form with a
 * required name field and an optional remark field. form() routes with the lead id "l-1" and stage
 * "o_clue", builds the page and waits for both fields. A filled save must send the lead and the
 * typed name, open PageDetailActivity with the id the server returns and close the form. An empty
 * save must show the required-field toast, send nothing and keep the form open.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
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

/** Lead to customer (/client/privateseatransform, the detail page's 转为客户 button): the form, 保存, the new customer's page. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class LeadTransformTest {

    private lateinit var app: Application
    /**
     * The prefix shared by every endpoint served and checked here.
     */
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        Robolectric.buildActivity(AssociateGuideActivity::class.java).setup()
        // editFillFlag 1 marks the name as required, so an empty name blocks the save; the remark
        // has 0 and may stay empty.
        LocalServer.serve("$api/privatesea/cluetocustomerpage") {
            MultiplexfieldPageInfo(title = "转为客户", list = arrayListOf(MultiplexfieldGroupInfo(innerTitle = "基本信息", ModelKey = "o_customer", fieldList = arrayListOf(
                MultiplexfieldInfo(fieldType = 1, fieldName = "客户名称", apiName = "name", editFillFlag = 1),
                MultiplexfieldInfo(fieldType = 1, fieldName = "备注", apiName = "remark", editFillFlag = 0)))))
        }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Returns the next recorded activity start for the given class, as StartFlow.started finds it.
     */
    private fun next(cls: Class<*>) = StartFlow.started(app, cls)

    /**
     * Collects EditTexts depth-first in child order, so index 0 is the first field, the customer
     * name.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun form(): Activity {
        WRouter.getInstance().build(RoutePath.withParam("/client/privateseatransform", mapOf("id" to "l-1", "stage" to "o_clue"))).navigation()
        val page = StartFlow.open(next(PrivateSeaTransformActivity::class.java))
        // Two EditTexts, one per served field, mean the form has been built from the server's
        // answer.
        StartFlow.waitFor("the form") { editTexts(page.window.decorView).takeIf { it.size == 2 } }
        return page
    }

    /**
     * Taps the first text view reading "保存".
     */
    private fun tapSave(page: Activity) = StartFlow.textViews(page.window.decorView).first { it.text.toString() == "保存" }.performClick()

    @Test
    fun saveSendsTheLeadWithTheFormAndOpensTheNewCustomer() {
        LocalServer.serve("$api/privatesea/cluetocustomer") { ClientDetailRoutePageInfo(id = "c-20", stage = "o_customer") }
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        val page = form()
        assertTrue(StartFlow.texts(page.window.decorView).contains("转为客户"))
        // The form request was made exactly once and carried the lead's id.
        assertTrue(LocalServer.taken("$api/privatesea/cluetocustomerpage").single().body.contains("\"id\":\"l-1\""))
        editTexts(page.window.decorView)[0].setText("华东贸易")

        tapSave(page)

        val detail = next(PageDetailActivity::class.java)
        // Exactly one conversion request was sent, and it carries the typed name, the lead id and
        // the lead's stage.
        val body = LocalServer.taken("$api/privatesea/cluetocustomer").single().body
        assertTrue(body, body.contains("华东贸易") && body.contains("\"id\":\"l-1\"") && body.contains("o_clue"))
        // The detail page opens on the id the server returned, "c-20", not on the lead's id.
        assertEquals("c-20", RouteParamUtil.parseWJSONObject(detail.getStringExtra("param"))!!.getString("id"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun saveWithoutTheNameSaysItIsRequiredAndSendsNothing() {
        val page = form()

        tapSave(page)

        // The toast text contains the field name from the served form, "客户名称".
        StartFlow.waitFor("the message") { AppRun.toasts.takeIf { "客户名称是必填项" in it } }
        // The required check runs on the page, so no conversion request is sent.
        assertTrue(LocalServer.taken("$api/privatesea/cluetocustomer").isEmpty())
        assertTrue(!page.isFinishing)
    }
}
