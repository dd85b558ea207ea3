/*
 * Robolectric tests that open the shared list dialogs from the screens that use them and follow
 * each choice to the page it starts. The SMS test goes from a client's detail page through the
 * contact chooser and the option list to SMSActivity, then reads the contact it was given. The CRM
 * tab test opens the tool chooser from the main page and follows one tool to its page. Two more
 * tests cover an attachment field's document picker: one file the field takes and one type it
 * refuses. shownDialog, tap and views find dialogs and views by the text they show, and every test
 * sets its LocalServer answers before the screen that asks for them opens.
 */
package com.wellatra.xcrm.common

import android.Manifest
import android.app.AlertDialog
import android.net.Uri
import android.view.ViewGroup
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.FieldUploadAllComponent
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.modules.client.acitvity.createPage.CreatePageActivity
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.dialog.SingleSelectListDialog
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientTopOpInfo
import com.wellatra.xcrm.model.ClientTopOpItemInfo
import com.wellatra.xcrm.model.ContactInfo
import com.wellatra.xcrm.model.ContactInfoData
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTopHeadInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.RelevantInfo
import com.wellatra.xcrm.modules.assistant.SMSActivity
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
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
import org.robolectric.shadows.ShadowDialog

/**
 * The shared list dialogs as their callers open them: the contact chooser of a client's SMS button
 * (BasePhoneAction, SingleSelectListDialog, then SMSAction's UIOptionListDialog) and the CRM tab's
 * tool chooser (ClientV2Presenter, SingleSelectListDialog).
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class SharedDialogCallersTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Both role checks are answered true in every test of this class.
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
    }

    @After
    fun tearDown() {
        AppRun.end()
    }

    /**
     * Looks up the started activity of cls through StartFlow for this test's app.
     */
    private fun started(cls: Class<*>) = StartFlow.started(app, cls)

    /**
     * Waits for the last showing dialog of cls whose texts include every one of texts, and returns
     * its decor view; the description names the class and the texts, so a timeout says which
     * dialog never came.
     */
    private fun shownDialog(cls: Class<*>, vararg texts: String): View = StartFlow.waitFor("the ${cls.simpleName} with ${texts.toList()}") {
        ShadowDialog.getShownDialogs().lastOrNull { cls.isInstance(it) && it.isShowing }?.window?.decorView
            ?.takeIf { StartFlow.texts(it).containsAll(texts.toList()) }
    }

    /**
     * Finds the first text view showing exactly text and clicks its nearest ancestor with a click
     * listener, itself included, since rows often listen on a container rather than on the label;
     * with no such ancestor, first throws.
     */
    private fun tap(root: View, text: String) = StartFlow.textViews(root).first { it.text.toString() == text }
        .let { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() } }.performClick()

    @Test
    fun smsOfAClientListsItsContactsAndBulkSmsOpensTheSmsPageForThePickedOne() {
        // The SMS action route with the client's id and stage; the detail page gets it as a
        // displayed relevant button.
        val sms = RoutePath.withParam("/action/callcenter/sms", hashMapOf<String, Any>("id" to "c1", "stage" to "o_customer"))
        LocalServer.serve("$api/privatesea/upperdetails") {
            PageDetailInfo(tabList = arrayListOf(DetailTopInfo("跟进记录", 2)), isPrivate = 1,
                head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"))),
                relevant = arrayListOf(RelevantInfo(relevantName = "发短信", route = sms, isDisplay = 1)))
        }
        LocalServer.serve("$api/privatesea/operationlog") { DetailHistoryPageInfo(arrayListOf(), 1) }
        // Two contacts, so the chooser has a second row to pick; the test follows the second one.
        LocalServer.serve("$api/privatesea/detailsgetcontacts") {
            ContactInfoData(mutableListOf(ContactInfo(id = "k1", contactName = "王经理", phone = "13800000001", displayContactName = "王经理"),
                ContactInfo(id = "k2", contactName = "赵会计", phone = "13800000002", displayContactName = "赵会计")))
        }
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to "c1"))).navigation()
        val page = StartFlow.open(started(PageDetailActivity::class.java))
        val button = StartFlow.waitFor("the SMS button") { StartFlow.textViews(page.window.decorView).firstOrNull { it.text.toString() == "发短信" } }
        // Clicks the first clickable ancestor of the button's label, as tap does.
        generateSequence(button as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val dialog = StartFlow.waitFor("the contact chooser") {
            // Waits for the chooser object itself rather than its decor view, so the test can
            // reach its recyclerView.
            ShadowDialog.getShownDialogs().lastOrNull { it is SingleSelectListDialog && it.isShowing } as? SingleSelectListDialog
        }
        StartFlow.waitFor("the first contact") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.contains("王经理") } }
        // the list scrolls to the second one
        assertEquals(2, dialog.recyclerView.adapter!!.itemCount)
        dialog.recyclerView.scrollToPosition(1)
        // After the scroll, the second contact's row must be shown before it can be tapped.
        val contacts = shownDialog(SingleSelectListDialog::class.java, "赵会计")
        val asked = LocalServer.taken("$api/privatesea/detailsgetcontacts").last().body
        // The contact request carried the client id c1 and type 2; the body doubles as the failure
        // message.
        assertTrue(asked, asked.contains("\"id\":\"c1\"") && asked.contains("\"type\":2"))
        tap(contacts, "赵会计")
        // Picking a contact brings up a second dialog with two ways to send; the second option is
        // the one followed.
        val options = shownDialog(UIOptionListDialog::class.java, "本机短信", "群发短信")
        tap(options, "群发短信")

        // SMSActivity gets a single JSON string extra named param.
        val param = WJSON.parseWJSONObject(started(SMSActivity::class.java).getStringExtra("param"))!!
        // The picked contact is first in the list.
        val contact = param.getJSONArray("contactList")!!.getJSONObject(0)
        assertEquals("13800000002", contact.getString("phone"))
        assertEquals("k2", contact.getString("contactsId"))
        // The picked contact's phone and id arrive as phone and contactsId, while id carries the
        // client's id, c1.
        assertEquals("c1", contact.getString("id"))
    }

    @Test
    fun theCrmTabsMoreButtonShowsTheToolsAndOneOpensItsPage() {
        LocalServer.serve("/zq/menu/config/module") {
            // The main page's tabs come as a JSON string of two tabs, each built by tab.
            WJSON.toJSONString(TabPacks(listOf(tab("应用", 1003, "/tab/application/index"), tab("CRM", 1002, "/tab/client/index"))))
        }
        // Empty answers for the menu and task-count requests the main page makes.
        LocalServer.serve("/zq/auth/app/application/crmmenus") { emptyList<Any>() }
        LocalServer.serve("/zq/crm/api/app/application/taskcount") { emptyList<Any>() }
        // One tool group with two tools, each with the route it opens; the settings tool routes to
        // the page checked below.
        LocalServer.serve("$api/fast/resource/tool") {
            listOf(ClientTopOpInfo(listOf(ClientTopOpItemInfo("名片夹", route = "/client/publicsea"), ClientTopOpItemInfo("设置", route = "/personal/setting")), "工具"))
        }
        // The pid is passed to the main page as given.
        val main = AppRun.mainPage(app, pid = 7L)
        val crm = StartFlow.waitFor("the CRM tab") { StartFlow.textViews(main.window.decorView).firstOrNull { it.text.toString() == "CRM" } }
        // The tab's view is the first ancestor of its label tagged with a TabInfo, found by
        // climbing parents.
        generateSequence(crm as View) { it.parent as? View }.first { it.tag is TabLayout.TabInfo }.performClick()
        val more = StartFlow.waitFor("the more button") { main.findViewById<View>(com.wellatra.xcrm.modules.client.R.id.moreReLay) }
        // the chooser shows the tools the tab has been given (asked for on opening)
        val tools = StartFlow.waitFor("the tool chooser") {
            // The click sits inside the wait, so it is repeated on every try until a chooser is
            // showing.
            more.performClick()
            ShadowDialog.getShownDialogs().lastOrNull { it is SingleSelectListDialog && it.isShowing }?.window?.decorView
        }
        // The tool names are waited for on their own, after the dialog itself has been found.
        StartFlow.waitFor("the tools") { StartFlow.texts(tools).takeIf { it.containsAll(listOf("名片夹", "设置")) } }
        tap(tools, "设置")
        // Tapping the settings tool must have started SettingActivity for this lookup to find it.
        started(SettingActivity::class.java)
        // After a choice, no tool chooser is left showing.
        assertFalse(ShadowDialog.getShownDialogs().any { it is SingleSelectListDialog && it.isShowing })
    }

    /** The create page of a form with an attachment field; the system's document picker as its "从本地文件选择" opens it. */
    private fun documentPickerOfTheAttachmentField(): Pair<Activity, Intent> {
        // A text field comes first and the attachment field second; this is served before
        // navigation so the create page can build the form.
        LocalServer.serve("$api/privatesea/establishpage") {
            MultiplexfieldPageInfo(title = "新建客户", list = arrayListOf(MultiplexfieldGroupInfo(innerTitle = "基本信息", ModelKey = "o_customer", fieldList = arrayListOf(
                MultiplexfieldInfo(fieldType = 1, fieldName = "客户名称", apiName = "name", editFillFlag = 1),
                MultiplexfieldInfo(fieldType = 20, fieldName = "合同附件", apiName = "annex", editFillFlag = 1)))))
        }
        // Permissions are granted first so the field's chooser runs without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.withParam("/client/private/create", mapOf("stage" to "o_customer", "objectId" to "o_customer"))).navigation()
        val page = StartFlow.open(started(CreatePageActivity::class.java))
        val field = StartFlow.waitFor("the attachment field") { views(page.window.decorView, FieldUploadAllComponent::class.java).singleOrNull() }
        // The field's add view opens the list of sources.
        field.findViewById<View>(R.id.add).performClick()

        val choice = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val items = (0 until choice.listView.adapter.count).map { "${choice.listView.adapter.getItem(it)}" }
        // Picks the local-file entry by its label wherever it sits in the list; a missing label
        // gives index -1.
        shadowOf(choice).clickOnItem(items.indexOf("从本地文件选择"))
        // The page starts the picker for a result; the assertions below check it asks for content
        // of any MIME type.
        val picker = StartFlow.waitFor("the document picker") { shadowOf(page).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("*/*", picker.intent.type)
        // The page and the picker's intent go back together, so a test can answer that very
        // request with its own file.
        return page to picker.intent
    }

    /**
     * Depth-first search like the one in FormPictureTest; a matching view is returned without
     * looking inside it.
     */
    private fun <T : View> views(view: View, cls: Class<T>): List<T> = when {
        cls.isInstance(view) -> listOf(cls.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), cls) }
        else -> emptyList()
    }

    @Test
    fun aDocumentPickedForAnAttachmentFieldIsUploadedAndShownInTheField() {
        // The media answer for the upload is registered before the picker opens.
        LocalServer.serveMedia("crm/contract.pdf", "FILE")
        val (page, picker) = documentPickerOfTheAttachmentField()
        // A small file in the app's files directory with a .pdf name and a PDF header line as its
        // text.
        val file = File(app.filesDir, "contract.pdf").apply { writeText("%PDF-1.4 contract") }
        // Delivered as RESULT_OK with a file Uri, the form the picker's result takes here.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // Ends once any text on the page contains the file's name, which the field shows after the
        // upload.
        StartFlow.waitFor("the file in the field") { StartFlow.texts(page.window.decorView).firstOrNull { it.contains("contract.pdf") } }
        // The upload got as far as its confirm request.
        assertTrue(LocalServer.taken("/media/fileupload/confirmUpload").isNotEmpty())
    }

    @Test
    fun aDocumentOfAnUnsupportedTypeIsRefused() {
        val (page, picker) = documentPickerOfTheAttachmentField()
        // A file with a .exe name and two bytes of text.
        val file = File(app.filesDir, "setup.exe").apply { writeText("MZ") }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The refusal shows up as this toast.
        StartFlow.waitFor("the refusal") { AppRun.toasts.firstOrNull { it == "暂不支持该文件格式" } }
        // No pre-upload request was made, so the type is refused before any upload starts.
        assertTrue(LocalServer.taken("/media/fileupload/preUpload").isEmpty())
    }

    /**
     * Builds one tab entry as the module config lists it: title, code, route, the login flag and
     * its colours.
     */
    private fun tab(title: String, code: Int, route: String) = TabLayout.TabInfo().apply {
        this.title = title; this.code = code; this.route = route; needLogin = "1"
        fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
    }
}
