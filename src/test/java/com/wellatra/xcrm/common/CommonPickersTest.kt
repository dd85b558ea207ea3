/*
 * Opens the create-company page in the signed-in app and drives its two pickers against
 * LocalServer's canned answers. The industry field leads to CorpSelectActivity, which shows the
 * server's labels. The address field opens AddressPickerDialog, which asks areaList once per level
 * and writes the chosen province, city and area back to the page. StartFlow finds the started
 * activities and waits for views and dialogs because answers arrive asynchronously; setUp begins a
 * run and signs in, and tearDown ends it.
 */
package com.wellatra.xcrm.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.view.picker.address.AddressPickerDialog
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.LabelInfo
import com.wellatra.xcrm.modules.enterprise.CorpSelectActivity
import com.wellatra.xcrm.modules.enterprise.CreateEnterpriseActivity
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

/**
 * The shared pickers: the select list screen and the province/city/area picker as the create-company
 * page offers them (the file selector as a web page asks for a file: PageViewsTest).
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CommonPickersTest {

    private lateinit var app: Application
    /**
     * Prefix of every LocalServer path these tests serve.
     */
    private val org = "/zq/org/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * The intent started for cls, found through the application.
     */
    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    /** The create-company page, as the join-way page opens it. */
    private fun createCompanyPage(): Activity {
        // Without a context the navigation starts from the app, and isFromLogin false matches how
        // the join-way page opens it.
        WRouter.getInstance().build("/enterprise/create").withBundle(Bundle().apply { putBoolean("isFromLogin", false) }).navigation()
        return StartFlow.open(opened(CreateEnterpriseActivity::class.java))
    }

    /** Taps the row (the nearest clickable holder) of the text [text] under [root]. */
    private fun tap(root: View, text: String) {
        // The label is matched on its whole text, so a longer text that contains it does not
        // match.
        var view: View = StartFlow.waitFor("\"$text\"") { StartFlow.textViews(root).firstOrNull { it.text.toString() == text } }
        // Walks up to the first view with a click listener; if there is none up to the root, the
        // cast of the root's non-View parent throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    @Test
    fun industryFieldOpensTheSelectListOfTheServersLabels() {
        // Two labels are served for the page's label request.
        LocalServer.serve("$org/corp/getCorpLabels") { listOf(LabelInfo("制造业", 1), LabelInfo("零售业", 2)) }
        val page = createCompanyPage()
        val hint = page.getString(com.wellatra.xcrm.modules.enterprise.R.string.enterprise_select_hint)
        // the industry field, the first of the two select fields
        StartFlow.textViews(page.window.decorView).first { it.hint?.toString() == hint }.performClick()

        val select = StartFlow.open(opened(CorpSelectActivity::class.java))
        StartFlow.waitFor("the labels") { StartFlow.texts(select.window.decorView).takeIf { it.containsAll(listOf("制造业", "零售业")) } }
        // The single label request must ask for labelType 1.
        assertTrue(LocalServer.taken("$org/corp/getCorpLabels").single().body.contains("\"labelType\":1"))
    }

    @Test
    fun addressPickerHandsTheChosenProvinceCityAndAreaToThePage() {
        // One handler serves all three levels by reading the most recent request: levelType 1
        // gives provinces, 2 gives cities whatever the province, and anything else gives the
        // districts.
        LocalServer.serve("$org/address/areaList") {
            val body = LocalServer.taken("$org/address/areaList").last().body
            when {
                body.contains("\"levelType\":1") -> listOf(AddressAreaInfo("33", "浙江省"), AddressAreaInfo("32", "江苏省"))
                body.contains("\"levelType\":2") -> listOf(AddressAreaInfo("3301", "杭州市"), AddressAreaInfo("3302", "宁波市"))
                else -> listOf(AddressAreaInfo("330106", "西湖区"), AddressAreaInfo("330108", "滨江区"))
            }
        }
        val page = createCompanyPage()
        page.findViewById<View>(com.wellatra.xcrm.modules.enterprise.R.id.tvAddressSelect).performClick()

        // (the page's progress dialog shows while the provinces load)
        val dialog = StartFlow.waitFor("the picker") { ShadowDialog.getShownDialogs().firstOrNull { it is AddressPickerDialog && it.isShowing } }
        val picker = dialog.window!!.decorView
        tap(picker, "浙江省")
        tap(picker, "杭州市")
        tap(picker, "滨江区")

        // Picking the district closes the dialog before the page shows the address.
        StartFlow.waitFor("the picker to close") { dialog.takeUnless { it.isShowing } }
        val address = page.findViewById<TextView>(com.wellatra.xcrm.modules.enterprise.R.id.tvAddressSelect)
        StartFlow.waitFor("the address on the page") { address.text.toString().takeIf { it.isNotEmpty() } }
        // The page joins the three names with "/".
        assertEquals("浙江省/杭州市/滨江区", address.text.toString())
        val asked = LocalServer.taken("$org/address/areaList").map { it.body }
        // The area requests must include the chosen province code 33 and city code 3301, which
        // shows that the cities and districts were fetched for the choices made; on failure the
        // message lists every body sent.
        assertTrue(asked.toString(), asked.any { it.contains("\"areaCode\":\"33\"") } && asked.any { it.contains("\"areaCode\":\"3301\"") })
    }
}
