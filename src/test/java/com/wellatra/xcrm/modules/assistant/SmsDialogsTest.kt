/*
 * Opens the bulk SMS page through its route with two recipients and works its dialogs against a
 * local server. These are the template chooser (a DialogFragment tagged "SMSTemplateDialog"),
 * whose templates and searchable sent-text history fill the editor; the link dialog, whose custom
 * link goes in as tagged text; and the billing rules sheet. setUp serves the quota, the message
 * tips and an empty history, which the page requests as it opens. Tests find views by their shown
 * text, tap the nearest clickable ancestor, and wait for server requests or editor text to appear.
 */
package com.wellatra.xcrm.modules.assistant

import android.app.Application
import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.MsgSurplusInfo
import com.wellatra.xcrm.model.SMSContactsPhoneInfo
import com.wellatra.xcrm.model.SMSCopyInfo
import com.wellatra.xcrm.model.SMSTemplateInfo
import com.wellatra.xcrm.modules.assistant.view.SMSEditView
import com.wellatra.xcrm.modules.assistant.view.dialog.DiyUrlDialog
import com.wellatra.xcrm.modules.assistant.view.dialog.SMSTemplateDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** The dialogs of the bulk SMS page (route /sms/send): the template chooser with its sent-text history, the link chooser with its custom link, the rules sheet. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SmsDialogsTest {

    private lateinit var app: Application
    private val templates = "/zq/smarket/smessage/queryTemplateListByPid"

    @Before
    fun setUp() {
        app = AppRun.begin()
        LocalServer.serve("/zq/smarket/smessage/msgSurplus") {
            MsgSurplusInfo(MsgSurplusInfo.MsgSurplusItemInfo(100, 80), MsgSurplusInfo.MsgSurplusItemInfo(50, 40))
        }
        LocalServer.serve("/zq/smarket/smessage/getMessageTips") { SMSCopyInfo(contentCountTip = "每70字计1条") }
        // An empty history by default; the history test serves its own list on the same path, and
        // that list is what it then expects to see.
        LocalServer.serve("/zq/smarket/smessage/messageHistoryRecord") { SMSTemplateInfo(id = 0, templateId = 0, list = listOf()) }
    }

    @After
    fun tearDown() = AppRun.end()

    /** As the client list's 群发短信 opens it, for two recipients. */
    private fun openSmsPage(): SMSActivity {
        // The main page comes first, and the route is navigated from it; the started SMSActivity
        // is then picked out of the started intents and opened.
        AppRun.mainPage(app)
        val contacts = listOf(SMSContactsPhoneInfo(id = "c1", name = "张三", phone = "13800000001"),
            SMSContactsPhoneInfo(id = "c2", name = "李四", phone = "13800000002"))
        WRouter.getInstance().build(RoutePath.withParam("/sms/send", hashMapOf<String, Any>("contactList" to contacts))).navigation()
        val page = StartFlow.waitFor("the SMS page") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SMSActivity::class.java.name }
        }
        // Toasts raised while the page was opening are cleared, so tests see only their own.
        return (StartFlow.open(page) as SMSActivity).also { AppRun.toasts.clear() }
    }

    private fun tap(root: View, text: String) {
        val view = StartFlow.textViews(root).first { it.text.toString().trim() == text }
        generateSequence(view as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun dialogShowing(text: String): Dialog = StartFlow.waitFor("the dialog with $text") {
        // Takes the newest shown dialog that is still showing and has the given text in its
        // decorView.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && StartFlow.texts(it.window!!.decorView).contains(text) }
    }

    @Test
    fun templateChosenInTheChooserBecomesTheText() {
        LocalServer.serve(templates) {
            // Templates are listed as 【name】:text, and picking one puts only its templateText into
            // the editor.
            SMSTemplateInfo(id = 0, templateId = 0, list = listOf(
                SMSTemplateInfo(id = 41, templateId = 0, templateName = "到店", templateText = "周末到店有礼"),
                SMSTemplateInfo(id = 42, templateId = 0, templateName = "回访", templateText = "感谢您的支持")))
        }
        val page = openSmsPage()
        tap(page.window.decorView, page.getString(R.string.assistant_sms_template))

        val chooser = StartFlow.waitFor("the chooser") {
            page.supportFragmentManager.findFragmentByTag("SMSTemplateDialog")?.let { (it as DialogFragment).dialog?.window?.decorView }
        }
        StartFlow.waitFor("the templates") { StartFlow.texts(chooser).takeIf { it.containsAll(listOf("【到店】:周末到店有礼", "【回访】:感谢您的支持")) } }
        // The first template request asks for page 1.
        assertTrue(LocalServer.taken(templates).first().body.contains("\"pageNum\":1"))
        tap(chooser, "【回访】:感谢您的支持")

        val editor = page.findViewById<SMSEditView>(R.id.editContent)
        StartFlow.waitFor("the template's text") { editor.text.toString().takeIf { it == "感谢您的支持" } }
    }

    @Test
    fun sentTextsOfTheHistoryTabAreSearchedAndOneBecomesTheText() {
        val history = "/zq/smarket/smessage/messageHistoryRecord"
        LocalServer.serve(templates) { SMSTemplateInfo(id = 0, templateId = 0, list = listOf()) }
        LocalServer.serve(history) {
            SMSTemplateInfo(id = 0, templateId = 0, list = listOf(
                SMSTemplateInfo(id = 51, templateId = 41, content = "上周到店感谢光临"),
                SMSTemplateInfo(id = 52, templateId = 42, content = "新品上架通知")))
        }
        val page = openSmsPage()
        tap(page.window.decorView, page.getString(R.string.assistant_sms_template))
        val dialog = StartFlow.waitFor("the chooser") {
            page.supportFragmentManager.findFragmentByTag("SMSTemplateDialog") as? SMSTemplateDialog
        }
        val chooser = StartFlow.waitFor("its window") { dialog.dialog?.window?.decorView }
        val tab = StartFlow.waitFor("the history tab") { StartFlow.textViews(chooser).firstOrNull { it.text.toString() == "历史短信" } }
        // The history tab is clicked through its TabView ancestor, matched by simple class name,
        // rather than through its label.
        generateSequence<View>(tab) { it.parent as? View }.first { it.javaClass.simpleName == "TabView" }.performClick()
        StartFlow.waitFor("the sent texts") { StartFlow.texts(chooser).takeIf { it.containsAll(listOf("上周到店感谢光临", "新品上架通知")) } }

        // The search field is in the chooser's second pager page (dataList index 1, the history
        // tab); IME_ACTION_SEARCH sends the typed word as content in a new history request.
        val search = dialog.pageAdapter.dataList[1].requireView().findViewById<EditText>(R.id.searchEditTxt)
        search.setText("到店")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The last history request must carry the search word, which rules out the request made
        // when the tab opened.
        StartFlow.waitFor("the search asked") { LocalServer.taken(history).lastOrNull()?.takeIf { it.body.contains("\"content\":\"到店\"") } }
        tap(chooser, "上周到店感谢光临")

        val editor = page.findViewById<SMSEditView>(R.id.editContent)
        StartFlow.waitFor("the sent text in the editor") { editor.text.toString().takeIf { it == "上周到店感谢光临" } }
    }

    @Test
    fun customLinkTypedInTheLinkDialogGoesIntoTheTextAndAnEmptyOneIsRefused() {
        val page = openSmsPage()
        tap(page.window.decorView, page.getString(R.string.assistant_sms_link))
        // The link chooser is recognised by its 自定义链接 entry, and tapping that entry opens the
        // DiyUrlDialog.
        tap(dialogShowing("自定义链接").window!!.decorView, "自定义链接")

        val diy = StartFlow.waitFor("the link dialog") { ShadowDialog.getShownDialogs().lastOrNull { it is DiyUrlDialog && it.isShowing } }
        val confirm = diy.findViewById<View>(R.id.tvRtTxt)
        // With the field empty, confirming is refused with a toast and the dialog stays open.
        confirm.performClick()
        StartFlow.waitFor("the refusal") { AppRun.toasts.firstOrNull { it == "输入不能为空" } }
        assertTrue(diy.isShowing)

        diy.findViewById<EditText>(R.id.editContent).setText("https://shop.example/a")
        confirm.performClick()
        assertTrue(!diy.isShowing)
        val editor = page.findViewById<SMSEditView>(R.id.editContent)
        // The editor shows the placeholder 链接：自定义链, while getTrueConent holds the link wrapped in
        // diyUrl tags, so the two texts differ.
        assertTrue(editor.text.toString(), editor.text.toString().contains("链接：自定义链"))
        assertTrue(editor.getTrueConent(), editor.getTrueConent().contains("<diyUrl>https://shop.example/a</diyUrl>"))
    }

    @Test
    fun billingRulesShowTheServersTip() {
        val page = openSmsPage()
        // Of billingRules and billingRules1, the first one shown is tapped.
        val rules = listOf(R.id.billingRules, R.id.billingRules1).map { page.findViewById<View>(it) }.first { it.isShown }
        // the tips come with the page: until they are in, the sheet shows its title alone (and is closed again)
        val sheet = StartFlow.waitFor("the sheet with the server's tip") {
            // Each attempt first dismisses the sheets opened by earlier attempts, so they do not
            // pile up and only the newest is checked.
            ShadowDialog.getShownDialogs().filter { it.isShowing && "短信计费规则" in StartFlow.texts(it.window!!.decorView) }.forEach { it.dismiss() }
            rules.performClick()
            dialogShowing("短信计费规则").takeIf { "每70字计1条" in StartFlow.texts(it.window!!.decorView) }
        }
        assertTrue(sheet.isShowing)
    }
}
