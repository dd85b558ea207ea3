package com.wellatra.xcrm.modules.client.actionrouter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.client.acitvity.trade.create.TradeCreatePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class OrderCreateConfirmActionTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
    }

    @After
    fun tearDown() = AppRun.end()

    @Test
    fun confirmingOpensTheOrderCreatePageOfVersion280() {
        AppRun.mainPage(app)
        LocalServer.serve("/zq/crm/api/app/auth-create/check") { null }
        while (shadowOf(app).nextStartedActivity != null) Unit

        // as the detail page's checkWin: the server asks for a confirmation, the user confirms
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm",
            mapOf("id" to "c-1", "stage" to "o_opportunity", "message" to "转为订单？", "directBack" to false)))
            .withAddExtData("uiEventLiveData", MutableLiveData<UIEvent>())
            .withAddExtData("fromPage", "/client/deatil")
            .navigation()
        val dialog = StartFlow.waitFor("the confirm dialog") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "转为订单？" in StartFlow.texts(it.window!!.decorView) }
        }
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "确定" }.performClick()

        val opened = StartFlow.waitFor("the next page") { shadowOf(app).nextStartedActivity }
        assertEquals(TradeCreatePageActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun confirmationAskedWithoutAMessageShowsNoNullText() {
        AppRun.mainPage(app)
        LocalServer.serve("/zq/crm/api/app/auth-create/check") { null }

        // as the order edit page's checkAuth after a won deal: id and stage, no message
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm", mapOf("id" to "o-7", "stage" to "o_order")))
            .withAddExtData("uiEventLiveData", MutableLiveData<UIEvent>())
            .withAddExtData("fromPage", "/client/private/edit")
            .navigation()
        val dialog = StartFlow.waitFor("the confirm dialog") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "提示" in StartFlow.texts(it.window!!.decorView) }
        }
        val texts = StartFlow.texts(dialog.window!!.decorView)
        assertFalse(texts.toString(), texts.any { it.contains("null") })
    }
}
