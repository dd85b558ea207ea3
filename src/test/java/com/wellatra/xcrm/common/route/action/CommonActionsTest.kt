package com.wellatra.xcrm.common.route.action

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.photo.ShowPhotoActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.action.option.PreviewPhotoOption
import com.wellatra.xcrm.common.view.SelectItemActivity.SelectItemActivity
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.adapter.MultiplexfieldAdapter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.client.SelectInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.common.view.selectlisttransparent.SelectListTransparentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.experimental.LazyApplication

/** The shared route actions and pickers of xcrm/common, run through the routes their callers build. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CommonActionsTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun copyActionCopiesTheValueAndShowsTheTipButCopiesNothingEmpty() {
        WRouter.getInstance().build(RoutePath.withParam("/action/common/copy", mapOf("value" to "13800000000", "tip" to "Copied", "highQualityButton" to false))).navigation()
        assertEquals("13800000000", clip())
        // CRMToastUtil shows its own view, not through ToastUtil
        val tip = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.messageTxtView)
        assertEquals("Copied", tip.text.toString())

        WRouter.getInstance().build(RoutePath.withParam("/action/common/copy", mapOf("value" to "", "tip" to "Copied again", "highQualityButton" to false))).navigation()
        assertEquals("13800000000", clip())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun previewPicActionShowsThePicturesAndNothingForNone() {
        WRouter.getInstance().build(RoutePath.withParam("/action/preview/pic", PreviewPhotoOption(listOf("https://img.example/a.jpg", "https://img.example/b.jpg")))).navigation()
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(ShowPhotoActivity::class.java.name, shown.component?.className)
        val viewer = Robolectric.buildActivity(ShowPhotoActivity::class.java, shown).setup().get()
        assertEquals("1/2", viewer.findViewById<TextView>(com.wellatra.library.groups.uis.R.id.imgIndexTxtView).text.toString())

        WRouter.getInstance().build(RoutePath.withParam("/action/preview/pic", PreviewPhotoOption(listOf()))).navigation()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun previewPicActionOpensAtTheAskedPicture() {
        WRouter.getInstance().build(RoutePath.withParam("/action/preview/pic", PreviewPhotoOption(listOf("https://img.example/a.jpg", "https://img.example/b.jpg"), 1))).navigation()
        val viewer = Robolectric.buildActivity(ShowPhotoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("2/2", viewer.findViewById<TextView>(com.wellatra.library.groups.uis.R.id.imgIndexTxtView).text.toString())
    }

    @Test
    fun selectItemPicksOneItemAndHandsBackItsCascadeFromTheServer() {
        LocalServer.serve("/zq/crm/api/app/common/getDictList") { arrayListOf(SelectInfo().apply { id = "11"; name = "Hangzhou" }, SelectInfo().apply { id = "12"; name = "Ningbo" }) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = arrayListOf(SelectInfo().apply { id = "1"; name = "Zhejiang" }, SelectInfo().apply { id = "2"; name = "Jiangsu" })
        var got: Intent? = null
        // as MultiplexfieldComponent.gotoSelectItemActivity opens it for a single-select field with a sub level
        WRouter.getInstance().build("/common/selectitem").withBundle(android.os.Bundle().apply {
            putSerializable("list", list); putSerializable("value", arrayListOf<String>()); putSerializable("fieldType", 2)
            putSerializable("subApiName", "city"); putSerializable("apiName", "province"); putSerializable("stage", "client")
        }).withRequestCode(MultiplexfieldAdapter.SELECT_REQUEST_CODE).withActivityEventListener(object : IActivityEventListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { got = data }
        }).navigation(host)
        val toSelect = shadowOf(host).nextStartedActivityForResult.intent
        val select = Robolectric.buildActivity(SelectItemActivity::class.java, toSelect).setup().get()
        val rows = select.findViewById<RecyclerView>(R.id.recyclerView)
        StartFlow.waitFor("the two items") { StartFlow.texts(rows).takeIf { it.containsAll(listOf("Zhejiang", "Jiangsu")) } }
        rows.getChildAt(1).findViewById<android.view.View>(R.id.layout).performClick()
        StartFlow.waitFor("the page to close") { select.takeIf { it.isFinishing } }
        shadowOf(host).receiveResult(toSelect, shadowOf(select).resultCode, shadowOf(select).resultIntent)

        assertEquals(listOf("Jiangsu"), got?.getStringArrayListExtra("valueStr"))
        assertEquals(listOf("2"), got?.getStringArrayListExtra("value"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Hangzhou", "Ningbo"), (got?.getSerializableExtra("subSelectList") as List<SelectInfo>).map { it.name })
        assertTrue(LocalServer.taken("/zq/crm/api/app/common/getDictList").single().body.let { it.contains("province") && it.contains("2") })
    }

    @Test
    fun selectListTransparentFetchesTheSubListOfTheChosenValueAndClosesOnAnError() {
        LocalServer.serve("/zq/crm/api/app/common/getDictList") { arrayListOf(SelectInfo().apply { id = "11"; name = "Hangzhou" }, SelectInfo().apply { id = "12"; name = "Ningbo" }) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val field = MultiplexfieldInfo(apiName = "province", associationStage = "client", value = arrayListOf("1"))
        // as MultiplexfieldAdapter.checkDataApiName resets a filled drop-down
        fun open(): Pair<Intent, SelectListTransparentActivity> {
            WRouter.getInstance().build("/common/selectlisttransparent").withBundle(android.os.Bundle().apply { putSerializable("multiplexfieldInfo", field) })
                .withTransition(0, 0).withRequestCode(MultiplexfieldAdapter.SELECT_REQUEST_CODE).withActivityEventListener(object : IActivityEventListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
                }).navigation(host)
            val intent = shadowOf(host).nextStartedActivityForResult.intent
            val page = Robolectric.buildActivity(SelectListTransparentActivity::class.java, intent).setup().get()
            return intent to StartFlow.waitFor("the page to close") { page.takeIf { it.isFinishing } }
        }
        val (_, page) = open()
        assertEquals(MultiplexfieldAdapter.SELECT_RESULT_CODE, shadowOf(page).resultCode)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Hangzhou", "Ningbo"), (shadowOf(page).resultIntent.getSerializableExtra("subSelectList") as List<SelectInfo>).map { it.name })
        assertTrue(LocalServer.taken("/zq/crm/api/app/common/getDictList").single().body.let { it.contains("province") && it.contains("client") && it.contains("1") })

        LocalServer.serveError("/zq/crm/api/app/common/getDictList", 500, "busy")
        val (_, failed) = open()
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
    }
}
