package com.wellatra.xcrm.modules.client.actionrouter

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.MutableLiveData
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.OfflineModules
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.controler.WebViewMethodController
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.dialog.UIOptionListDialog
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.event.SelectClientEvent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.ClientListItemInfo
import com.wellatra.xcrm.model.ClientListTagInfo
import com.wellatra.xcrm.model.ClientOpActionRes
import com.wellatra.xcrm.model.ClientPlan
import com.wellatra.xcrm.model.ClientPlanInfo
import com.wellatra.xcrm.model.ClueBatchSuccessInfo
import com.wellatra.xcrm.model.ClueTipsRespInfo
import com.wellatra.xcrm.model.CollaboratorRespOption
import com.wellatra.xcrm.model.PublicSeaInfo
import com.wellatra.xcrm.model.client.BusinessVerifyInfo
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.EnterpriseUnsubscribeInfo
import com.wellatra.xcrm.model.client.GiveUpInfo
import com.wellatra.xcrm.model.client.LostStage
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.QueryCustomPlanResponse
import com.wellatra.xcrm.model.client.QueryObjectsInfo
import com.wellatra.xcrm.model.client.RecheckDPIDInfo
import com.wellatra.xcrm.model.client.SalesStageInfo
import com.wellatra.xcrm.model.client.StageItemInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.UIEvent
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PlanListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.AssociateGuideActivity
import com.wellatra.xcrm.modules.client.acitvity.trade.create.TradeCreatePageActivity
import com.wellatra.xcrm.modules.client.actionrouter.component.PlanRemindDialog
import com.wellatra.xcrm.modules.client.select.ClientSelectActivity
import com.wellatra.xcrm.modules.client.view.ComBusinessDialog
import com.wellatra.xcrm.modules.client.view.CreateProjectDialog
import com.wellatra.xcrm.modules.client.view.OperationLogDetailDialog
import com.wellatra.xcrm.modules.client.view.TagDetailDialog
import com.wellatra.xcrm.modules.client.view.TransactionOrderDialog
import com.wellatra.xcrm.modules.client.view.dialog.UIStageListDialog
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Record actions (`/action/client/...`) started through WRouter as their callers build them, over a signed-in page. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class RecordActionsTest {

    private lateinit var app: Application
    private val api = "/zq/crm/api/app"
    private lateinit var host: Activity
    private val cdns = CopyOnWriteArrayList<OfflineModules>()

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // the page the action runs over (the router hands the top activity to the action)
        host = Robolectric.buildActivity(AssociateGuideActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        cdns.forEach { it.cdn.shutdown() }
        AppRun.end()
    }

    /** The detail page's way: the route with its param, the page it comes from and the page's event live data. */
    private fun run(route: String, events: MutableLiveData<UIEvent>? = null) {
        val meta = WRouter.getInstance().build(route)
        events?.let { meta.withAddExtData("fromPage", "/client/deatil").withAddExtData("uiEventLiveData", it) }
        meta.navigation()
    }

    /** The confirmation the action asks: its texts, after a tap on [button]. */
    private fun confirm(button: String): List<String> {
        val dialog = StartFlow.waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val texts = StartFlow.texts(dialog.window!!.decorView)
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == button }.performClick()
        return texts
    }

    private fun sent(path: String) = StartFlow.waitFor(path) { LocalServer.taken(path).firstOrNull() }

    private fun toast(text: String) = StartFlow.waitFor("toast $text") { AppRun.toasts.firstOrNull { it.contains(text) } }

    private fun closes(events: MutableLiveData<UIEvent>) =
        StartFlow.waitFor("the page's close event") { (events.value as? ActivityEvent)?.takeIf { it.eventType == 0 } }

    @Test
    fun cancelAsksThenSendsTheRecordAndClosesTheDetailPage() {
        LocalServer.serve("$api/privatesea/cancels") { ClientOpActionRes(keys = listOf("k-1")) }
        val events = MutableLiveData<UIEvent>()

        run(RoutePath.withParam("/action/client/private/cancel", mapOf("stage" to "o_customer", "keys" to listOf("k-1"))), events)
        assertTrue(confirm("删除").any { it.contains("删除后，与其相关的数据也将被删除") })

        val body = sent("$api/privatesea/cancels").body
        assertTrue(body, body.contains("\"keys\":[\"k-1\"]") && body.contains("o_customer"))
        closes(events)
    }

    @Test
    fun cancelRefusedShowsTheServersMessageAndKeepsThePage() {
        LocalServer.serveError("$api/privatesea/cancels", 500, "无权删除")
        val events = MutableLiveData<UIEvent>()

        run(RoutePath.withParam("/action/client/private/cancel", mapOf("stage" to "o_customer", "keys" to listOf("k-1"))), events)
        confirm("删除")

        toast("无权删除")
        assertEquals(4, (events.value as ActivityEvent).eventType)
    }

    @Test
    fun deleteAsksThenSendsTheRecordAndClosesTheDetailPage() {
        LocalServer.serve("$api/privatesea/deletes") { ClientOpActionRes(keys = listOf("k-2")) }
        val events = MutableLiveData<UIEvent>()

        run(RoutePath.withParam("/action/client/private/delete", mapOf("stage" to "o_clue", "keys" to listOf("k-2"))), events)
        confirm("删除")

        assertTrue(sent("$api/privatesea/deletes").body.contains("\"keys\":[\"k-2\"]"))
        closes(events)
    }

    @Test
    fun deleteFollowUpAsksThenSendsItsId() {
        LocalServer.serve("/zq/crm/demeter/sales/app/followup/record:delete") { true }

        // ProcessListPresenter's menu item: the route with logId and userId added
        run("/action/client/follow/delete".addRouteParam("logId", "12").addRouteParam("userId", "u-1"))
        assertTrue(confirm("删除").contains("确定要删除此条跟进记录吗？"))

        assertTrue(sent("/zq/crm/demeter/sales/app/followup/record:delete").body.contains("\"data\":{\"id\":12}"))
    }

    @Test
    fun applyAsksForTheCountThenClaimsTheKeys() {
        LocalServer.serve("$api/publicsea/apply") { ClientOpActionRes(keys = listOf("a", "b")) }
        val events = MutableLiveData<UIEvent>()

        run(RoutePath.withParam("/action/client/publicsea/apply", mapOf("stage" to "o_customer", "keys" to listOf("a", "b"))), events)
        assertTrue(confirm("确定").contains("确认领取2条"))

        val body = sent("$api/publicsea/apply").body
        assertTrue(body, body.contains("\"keys\":[\"a\",\"b\"]") && body.contains("o_customer"))
        closes(events)
    }

    @Test
    fun unsubscribeAsksThenShowsTheQuotaLeft() {
        LocalServer.serve("$api/customer/unsubscribe") { EnterpriseUnsubscribeInfo(remainingQuota = 7) }

        run(RoutePath.withParam("/action/client/enterprise/unsubscribe", mapOf("customerKey" to "c-9", "stage" to "o_customer")))
        assertTrue(confirm("确认").contains("是否确认取消订阅？"))

        toast("取消订阅成功，剩余额度：7")
        assertTrue(sent("$api/customer/unsubscribe").body.contains("\"customerKey\":\"c-9\""))
    }

    @Test
    fun subscribeWithoutBusinessCheckSaysSo() {
        LocalServer.serve("$api/customer/business-verify/query") { BusinessVerifyInfo(isOpenBusinessVerify = false) }

        run(RoutePath.withParam("/action/client/enterprise/subscribe", mapOf("customerKey" to "c-9")))

        toast("当前企业未进行工商校验")
        assertTrue(sent("$api/customer/business-verify/query").body.contains("\"customerKey\":\"c-9\""))
    }

    /** A row of the option list the action shows, tapped. */
    private fun pick(title: String) {
        val list = StartFlow.waitFor("the option list") { (ShadowDialog.getLatestDialog() as? UIOptionListDialog)?.takeIf { it.isShowing }?.recyclerView }
        StartFlow.waitFor(title) { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains(title) } }.performClick()
    }

    @Test
    fun giveUpPicksTheSeaAndTheReasonThenSendsBothAndClosesThePage() {
        LocalServer.serve("$api/publicsea/publicsealist") { listOf(PublicSeaInfo("s-1", "华东公海"), PublicSeaInfo("s-2", "华南公海")) }
        LocalServer.serve("$api/privatesea/giveuppage") { listOf(GiveUpInfo(code = "r-1", fieldValue = "没有需求"), GiveUpInfo(code = "r-2", fieldValue = "联系不上")) }
        LocalServer.serve("$api/privatesea/giveup") { ClientOpActionRes(keys = listOf("k-3")) }
        val events = MutableLiveData<UIEvent>()

        run(RoutePath.withParam("/action/client/private/giveup", mapOf("stage" to "o_customer", "keys" to listOf("k-3"))), events)
        pick("华南公海")
        pick("联系不上")

        val body = sent("$api/privatesea/giveup").body
        assertTrue(body, body.contains("\"reason\":\"r-2\"") && body.contains("\"publicSeaId\":\"s-2\"") && body.contains("k-3"))
        closes(events)
    }

    @Test
    fun changeSeaSendsTheChosenSeaAndSaysItMoved() {
        LocalServer.serve("$api/publicsea/transferpublicsealist") { listOf(PublicSeaInfo("s-1", "华东公海"), PublicSeaInfo("s-2", "华南公海")) }
        LocalServer.serve("$api/publicsea/transfer") { null }

        // ClientListPresenter's batch move: ids, the current sea and the stage
        run(RoutePath.withParam("/action/client/changesea", mapOf("ids" to listOf("k-4"), "publicSeaId" to "s-1", "stage" to "o_customer")))
        pick("华南公海")

        toast("转移成功")
        val body = sent("$api/publicsea/transfer").body
        assertTrue(body, body.contains("\"publicSeaId\":\"s-2\"") && body.contains("k-4"))
    }

    @Test
    fun unbindAsksThenRemovesTheRelation() {
        LocalServer.serve("$api/privatesea/removerelation") { true }

        run(RoutePath.withParam("/action/client/unbindexternal", mapOf("id" to "c-5", "stage" to "o_customer", "unionId" to "wx-1")))
        assertTrue(confirm("确定").any { it.contains("企业微信客户的关联关系") })

        val body = sent("$api/privatesea/removerelation").body
        assertTrue(body, body.contains("\"relationId\":\"wx-1\"") && body.contains("o_customer"))
    }

    @Test
    fun planRemindShowsTheLatestPlan() {
        LocalServer.serve("$api/plan/queryLatestCustomPlan") {
            ClientPlanInfo(num = 1, plan = ClientPlan(id = 3, key = "c-6", keyName = "华东贸易", planContent = "回访报价", planStartDate = "2026-12-15 10:00"))
        }

        // CopyAction's plan tip
        run("/action/client/planremind".addRouteParam("id", "c-6").addRouteParam("planStartDate", "2026-12-15"))

        val dialog = StartFlow.waitFor("the reminder") { (ShadowDialog.getLatestDialog() as? PlanRemindDialog)?.takeIf { it.isShowing } }
        assertTrue(StartFlow.texts(dialog.window!!.decorView).containsAll(listOf("计划即将开始", "回访报价", "华东贸易")))
        assertTrue(sent("$api/plan/queryLatestCustomPlan").body.contains("\"id\":\"c-6\""))
    }

    private inline fun <reified T : android.app.Dialog> shown(): T =
        StartFlow.waitFor(T::class.java.simpleName) { (ShadowDialog.getLatestDialog() as? T)?.takeIf { it.isShowing } }

    @Test
    fun orderNullifyTakesTheReasonAndSendsIt() {
        LocalServer.serve("$api/privatesea/abandonmentpage") { listOf(GiveUpInfo(optionKey = "n-1", fieldValue = "重复下单"), GiveUpInfo(optionKey = "n-2", fieldValue = "客户取消")) }
        LocalServer.serve("/zq/crm/trade/app/order/nullify") { true }

        run(RoutePath.withParam("/action/client/order/nullify", mapOf("id" to "o-1", "stage" to "o_order")), MutableLiveData())
        pick("客户取消")

        val body = sent("/zq/crm/trade/app/order/nullify").body
        assertTrue(body, body.contains("\"causeOfAbandonment\":\"n-2\"") && body.contains("\"key\":\"o-1\""))
    }

    @Test
    fun orderCopyAsksThenOpensANewOrderFromTheCopy() {
        LocalServer.serve("/zq/crm/trade/app/order/customer/checkOwner") { true }

        run(RoutePath.withParam("/action/client/ordercopy", mapOf("id" to "o-1", "stage" to "o_order")))
        assertTrue(confirm("确定").contains("确定要复制当前订单信息，并创建新的订单吗？"))

        val page = StartFlow.waitFor("the new order page") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TradeCreatePageActivity::class.java.name } }
        val param = RouteParamUtil.parseWJSONObject(page.getStringExtra("param"))!!
        assertEquals("orderCopy", param.getString("fromeWhere"))
        assertEquals("o-1", param.getString("id"))
    }

    @Test
    fun clueTipsShowsTheServersTipAndSaysWhenTheButtonLeadsNowhere() {
        LocalServer.serve("$api/action/client/cluetips") { ClueTipsRespInfo(content = "线索需先转为客户", leftBtnName = "去转化", rightBtnName = "知道了") }

        run("/action/client/cluetips")
        assertTrue(confirm("去转化").contains("线索需先转为客户"))

        toast("暂无权限")
    }

    @Test
    fun comBusinessListsTheRecordsOfTheSameCompany() {
        LocalServer.serve("$api/privatesea/apprecheckdpid") {
            listOf(RecheckDPIDInfo(customerName = "华东贸易", owenrName = "张三"), RecheckDPIDInfo(customerName = "华东贸易分公司", publicSeaName = "华东公海"))
        }

        run(RoutePath.withParam("/action/client/combusiness", mapOf("id" to "c-7", "stage" to "o_customer", "DPID" to "dp-1")))

        val dialog = shown<ComBusinessDialog>()
        StartFlow.waitFor("both records") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.containsAll(listOf("华东贸易", "华东贸易分公司")) } }
        val body = sent("$api/privatesea/apprecheckdpid").body
        assertTrue(body, body.contains("\"DPID\":\"dp-1\"") && body.contains("c-7"))
    }

    @Test
    fun tagDetailShowsTheRecordsTags() {
        fun tag(name: String) = ClientListTagInfo(name = name, pureGroupName = "客户标签", color = "#333333", backgroundColor = "#EEEEEE")
        LocalServer.serve("$api/business/tag/detail/list") { listOf(ClientTagGroupInfo(name = "客户标签", type = 2, tags = listOf(tag("重点客户"), tag("已加微信")))) }

        run(RoutePath.withParam("/action/client/tagdetail", mapOf("id" to "c-8", "stage" to "o_customer")))

        val dialog = shown<TagDetailDialog>()
        StartFlow.waitFor("the tags") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.containsAll(listOf("重点客户", "已加微信")) } }
    }

    @Test
    fun tagDetailRowsWithoutTagsShowNoneOnceScrolledTo() {
        fun group(name: String, tag: String?) = ClientTagGroupInfo(name = name, type = 2,
            tags = tag?.let { listOf(ClientListTagInfo(name = it, pureGroupName = name, color = "#333333", backgroundColor = "#EEEEEE")) })
        LocalServer.serve("$api/business/tag/detail/list") { List(4) { group("分组$it", "重点客户$it") } + List(10) { group("空分组$it", null) } }

        run(RoutePath.withParam("/action/client/tagdetail", mapOf("id" to "c-8", "stage" to "o_customer")))

        val list = shown<TagDetailDialog>().findViewById<androidx.recyclerview.widget.RecyclerView>(com.wellatra.xcrm.modules.client.R.id.tagList)
        StartFlow.waitFor("the tags") { StartFlow.texts(list).takeIf { it.contains("重点客户0") } }
        repeat(30) { list.scrollBy(0, 100) }
        val texts = StartFlow.waitFor("the last row") { StartFlow.texts(list).takeIf { it.contains("空分组9") } }
        assertTrue(texts.toString(), texts.none { it.startsWith("重点客户") })
    }

    @Test
    fun tagDetailShowsATagThatComesWithoutColours() {
        LocalServer.serve("$api/business/tag/detail/list") { listOf(ClientTagGroupInfo(name = "客户标签", type = 2, tags = listOf(ClientListTagInfo(name = "无色标签")))) }

        run(RoutePath.withParam("/action/client/tagdetail", mapOf("id" to "c-8", "stage" to "o_customer")))

        val dialog = shown<TagDetailDialog>()
        StartFlow.waitFor("the tag") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.contains("无色标签") } }
    }

    @Test
    fun aiCallTagDetailShowsRepeatedTagNamesWithoutTheirGroupNames() {
        fun tag(group: String) = ClientListTagInfo(name = "意向高", pureGroupName = group, color = "#333333", backgroundColor = "#EEEEEE")
        LocalServer.serve("$api/business/tag/detail/list") { listOf(ClientTagGroupInfo(name = "AI通话标签", type = 4, tags = listOf(tag("通话一"), tag("通话二")))) }

        run(RoutePath.withParam("/action/client/tagdetail", mapOf("id" to "c-8", "stage" to "o_customer")))

        val dialog = shown<TagDetailDialog>()
        val texts = StartFlow.waitFor("the tags") { StartFlow.texts(dialog.window!!.decorView).takeIf { it.contains("AI通话标签") && it.any { t -> t.endsWith("意向高") } } }
        assertEquals(texts.toString(), 2, texts.count { it == "意向高" })
    }

    @Test
    fun transactionOrderShowsItsDialogOnce() {
        run("/action/client/private/transactionorder")
        val dialog = shown<TransactionOrderDialog>()
        run("/action/client/private/transactionorder")

        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        dialog.findViewById<android.view.View>(com.wellatra.xcrm.modules.client.R.id.closeImgView).performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun operationLogShowsTheRecordsLogUnderItsTitle() {
        LocalServer.serve("$api/privatesea/operationlogbyid") { listOf(DetailHistoryInfo(userName = "张三", id = "l-1"), DetailHistoryInfo(userName = "李四", id = "l-2")) }

        run(RoutePath.withParam("/action/client/operationlogbyid", mapOf("id" to "c-9", "stage" to "o_customer", "titleName" to "变更记录")))

        assertTrue(StartFlow.texts(shown<OperationLogDetailDialog>().window!!.decorView).contains("变更记录"))
        val body = sent("$api/privatesea/operationlogbyid").body
        assertTrue(body, body.contains("\"id\":\"c-9\"") && body.contains("o_customer"))
    }

    @Test
    fun enterpriseWechatCopiesTheNicknameAndOpensWeCom() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.wework"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.wework" }
        })
        val launch = android.content.ComponentName("com.tencent.wework", "com.tencent.wework.Launch")
        shadowOf(app.packageManager).addActivityIfNotPresent(launch)
        shadowOf(app.packageManager).addIntentFilterForActivity(launch,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        run(RoutePath.withParam("/action/client/private/enterprisewechat", mapOf("id" to "c-1", "stage" to "o_customer", "nickName" to "小王")))
        assertTrue(confirm("打开企业微信").contains("微信昵称已复制"))

        toast("微信昵称已复制")
        assertEquals("小王", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        val wecom = StartFlow.waitFor("WeCom") { shadowOf(app).nextStartedActivity }
        assertEquals("com.tencent.wework", wecom.component?.packageName ?: wecom.`package`)
    }

    /** The offline H5 module the action's web page is in, served here as the app fetches it. */
    private fun offline(module: String) = OfflineModules(module).also { cdns.add(it) }.start(app, File(app.filesDir, "web"))

    /** The H5 picker the action opens, answered with [webData] as the page hands it back. */
    private fun answerWebPage(page: String, webData: String): Intent {
        val web = StartFlow.waitFor("the web page $page") {
            shadowOf(host).nextStartedActivity?.takeIf { it.component?.className == WMWebViewActivity::class.java.name }
        }
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url")!!.contains(page.substringAfterLast("/")))
        shadowOf(host).receiveResult(web, WebViewMethodController.RESULT_CODE_SET_DATA, Intent().putExtra("webData", webData))
        return web
    }

    @Test
    fun changeOwnerOfSeveralRecordsSendsThePeoplePicked() {
        offline("staff-department-components")
        LocalServer.serve("$api/privatesea/changeowner") { ClientOpActionRes(msg = "已转移2条") }

        run(RoutePath.withParam("/action/client/private/changeowner", mapOf("stage" to "o_customer", "keys" to listOf("k-1", "k-2"))), MutableLiveData())
        answerWebPage("/h5/staff-department-components/staff-multi-select", "[{\"userWid\":5},{\"userWid\":6}]")

        toast("已转移2条")
        val body = sent("$api/privatesea/changeowner").body
        assertTrue(body, body.contains("\"userWids\":[5,6]") && body.contains("k-2"))
    }

    @Test
    fun assignAsksWhoThenAssignsTheKeysToThem() {
        offline("enterprise")
        LocalServer.serve("$api/publicsea/assign") { ClientOpActionRes(keys = listOf("a", "b")) }

        run(RoutePath.withParam("/action/client/publicsea/assign", mapOf("stage" to "o_customer", "keys" to listOf("a", "b"), "typeSea" to 1)), MutableLiveData())
        answerWebPage("/h5/enterprise/select-staffs", "[{\"userWid\":\"9\",\"name\":\"王五\"}]")
        assertTrue(confirm("确定").contains("确认分配2条给（王五）"))

        val body = sent("$api/publicsea/assign").body
        assertTrue(body, body.contains("\"keys\":[\"a\",\"b\"]") && body.contains("\"userWid\":\"9\""))
    }

    @Test
    fun collaboratorSendsThePeoplePickedForTheRecords() {
        offline("staff-department-components")
        LocalServer.serve("$api/privatesea/collaborators") { CollaboratorRespOption(msg = "协同人已增加") }

        // ClientListPresenter's 增加 of the collaborator menu
        run(RoutePath.withParam("/action/client/collaborator", mapOf("ids" to listOf("k-5"), "opType" to 1, "stage" to "o_customer", "sence" to "client_list")))
        answerWebPage("/h5/staff-department-components/staff-multi-select", "[{\"userWid\":11},{\"userWid\":12}]")

        toast("协同人已增加")
        val body = sent("$api/privatesea/collaborators").body
        assertTrue(body, body.contains("\"userWids\":[\"11\",\"12\"]") && body.contains("\"opType\":1") && body.contains("k-5"))
    }

    @Test
    fun bindExternalSavesTheImportedContactsRelation() {
        offline("client")
        LocalServer.serve("$api/privatesea/relationsave") { true }

        run(RoutePath.withParam("/action/client/bindexternal", mapOf("id" to "c-1", "stage" to "o_customer")))
        answerWebPage("/h5/client/import-client", "{\"unionId\":\"wx-2\"}")

        val body = sent("$api/privatesea/relationsave").body
        assertTrue(body, body.contains("\"relationId\":\"wx-2\"") && body.contains("\"id\":\"c-1\""))
    }

    @Test
    fun subscribeWithADpidOpensTheRadarPage() {
        offline("treasure")
        run(RoutePath.withParam("/action/client/enterprise/subscribe", mapOf("customerKey" to "c-9", "DPID" to "dp-9")))

        val web = StartFlow.waitFor("the radar page") { shadowOf(host).nextStartedActivity }
        assertTrue(web.getStringExtra("url")!!.contains("subscribe-radar"))
        assertTrue(LocalServer.taken("$api/customer/business-verify/query").isEmpty())
    }

    @Test
    fun salesStageLostTakesTheReasonAndSavesIt() {
        LocalServer.serve("$api/privatesea/appgetstagelist") {
            ProgressInfo(salesStage = "1", fieldKey = "saleStage", fieldType = 5, list = arrayListOf(
                SalesStageInfo(id = "1", stageName = "初步接洽", stagePercent = 10, stageProcessId = 1),
                SalesStageInfo(id = "2", stageName = "方案报价", stagePercent = 50, stageProcessId = 1),
                SalesStageInfo(id = "3", stageName = "输单", stagePercent = 0, stageProcessId = 3,
                    loselistStage = arrayListOf(LostStage("l-1", "价格太高"), LostStage("l-2", "选了竞品")))))
        }
        LocalServer.serve("$api/privatesea/save") { null }

        // ClientListItemViewHolder's stage button
        run(RoutePath.withParam("/action/client/salephase", mapOf("id" to "n-1", "stage" to "o_niche")))
        pick("0% 输单")
        pick("选了竞品")

        toast("变更成功")
        val body = sent("$api/privatesea/save").body
        assertTrue(body, body.contains("\"value\":[\"3\"]") && body.contains("\"loseValue\":\"l-2\"") && body.contains("\"id\":\"n-1\""))
    }

    @Test
    fun associateClientPicksTheTypeThenHandsBackTheChosenRecord() {
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        val picked = CopyOnWriteArrayList<SelectClientEvent>()
        val listening = RxBus.registerCommon(SelectClientEvent::class.java) { picked.add(it) }

        // a form field's 关联 button (MultiplexfieldAdapterAssociateClientClickListener): the field's stage list
        run(RoutePath.withParam("/action/client/associateclient", mapOf("list" to listOf(StageItemInfo("o_clue", "线索"), StageItemInfo("o_customer", "客户")))))
        val list = StartFlow.waitFor("the type list") { (ShadowDialog.getLatestDialog() as? UIStageListDialog)?.takeIf { it.isShowing }?.recyclerView }
        StartFlow.waitFor("客户") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("客户") } }.performClick()

        val select = StartFlow.waitFor("the select page") { shadowOf(host).nextStartedActivity?.takeIf { it.component?.className == ClientSelectActivity::class.java.name } }
        assertEquals("关联客户", RouteParamUtil.parseWJSONObject(select.getStringExtra("param"))!!.getString("title"))
        shadowOf(host).receiveResult(select, Activity.RESULT_OK, Intent().putExtra("itemInfoList", arrayListOf(ClientListItemInfo(id = "c-11"))))
        val event = StartFlow.waitFor("the chosen record") { picked.firstOrNull() }
        listening.dispose()
        assertEquals("c-11" to "o_customer", event.item.id to event.stage)
    }

    @Test
    fun associatePicksTheTypeAndRecordThenLinksThem() {
        LocalServer.serve("$api/permission/queryObjects") { listOf(QueryObjectsInfo(objectKey = "o_niche", translateName = "商机")) }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
        LocalServer.serve("/zq/crm/app/contacts/associated:batch") { "关联成功" }

        run(RoutePath.withParam("/action/client/associate", mapOf("id" to "c-1", "stage" to "o_customer",
            "list" to listOf(StageItemInfo("o_clue", "线索"), StageItemInfo("o_niche", "机会")))), MutableLiveData())
        val list = StartFlow.waitFor("the type list") { (ShadowDialog.getLatestDialog() as? UIStageListDialog)?.takeIf { it.isShowing }?.recyclerView }
        StartFlow.waitFor("商机") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { StartFlow.texts(it).contains("商机") } }.performClick()
        val select = StartFlow.waitFor("the select page") { shadowOf(host).nextStartedActivity?.takeIf { it.component?.className == ClientSelectActivity::class.java.name } }
        shadowOf(host).receiveResult(select, Activity.RESULT_OK, Intent().putExtra("itemInfoList", arrayListOf(ClientListItemInfo(id = "n-5"))))

        toast("关联成功")
        val body = sent("/zq/crm/app/contacts/associated:batch").body
        assertTrue(body, body.contains("\"objectKey\":\"c-1\"") && body.contains("\"contactKeys\":[\"n-5\"]"))
    }

    @Test
    fun planDialogOpensThePlanPageAndItsAnswerRefreshesThePlans() {
        offline("client")
        val refreshed = CopyOnWriteArrayList<PlanListPresenter.PlanRefreshEvent>()
        val listening = RxBus.registerCommon(PlanListPresenter.PlanRefreshEvent::class.java) { refreshed.add(it) }

        // the detail page's plan row: planId, id, stage
        run(RoutePath.withParam("/action/client/createprojectdialog", mapOf("planId" to 4, "id" to "c-1", "stage" to "o_customer")), MutableLiveData())
        val web = answerWebPage("/h5/client/plan-create-edit", "{}")

        val url = generateSequence(web.getStringExtra("url")!!) { java.net.URLDecoder.decode(it, "UTF-8").takeIf { d -> d != it } }.last()
        assertTrue(url, url.contains("\"planId\":4") && url.contains("plan-create-edit"))
        StartFlow.waitFor("the plans refresh") { refreshed.firstOrNull() }
        listening.dispose()
    }

    @Test
    fun planOpenedInItsDialogIsSavedUnderItsIdClientAndStage() {
        LocalServer.serve("$api/plan/queryCustomPlan") {
            QueryCustomPlanResponse(TScrmPlanBo().apply { id = 4; planContent = "回访报价"; planStartDate = "2026-12-15 10:00" })
        }
        LocalServer.serve("$api/plan/updateCustomPlan") { null }

        CreateProjectAction().requestProjectInfo(host, "o_customer", "c-1")
        shown<CreateProjectDialog>().findViewById<android.view.View>(com.wellatra.xcrm.modules.client.R.id.projectTitleSave).performClick()

        val body = sent("$api/plan/updateCustomPlan").body
        assertTrue(body, body.contains("\"id\":\"4\"") && body.contains("\"key\":\"c-1\"") && body.contains("o_customer"))
    }

    @Test
    fun customClueAssignAsksWhoThenAssignsTheClueToTheFirstPicked() {
        offline("enterprise")
        LocalServer.serve("/zq/crm/app/customized/clue/assignBatch") { ClueBatchSuccessInfo("分配成功1条") }

        run(RoutePath.withParam("/action/customclue/assign", mapOf("businessId" to "b-1", "translateStr" to "线索")))
        answerWebPage("/h5/enterprise/select-staffs", "[{\"userWid\":\"9\",\"name\":\"王五\"},{\"userWid\":\"10\",\"name\":\"赵六\"}]")
        assertTrue(confirm("分配").contains("将1条线索分配到王五的线索私海吗？"))

        toast("分配成功1条")
        val body = sent("/zq/crm/app/customized/clue/assignBatch").body
        assertTrue(body, body.contains("\"userWid\":9") && body.contains("\"businessIds\":[\"b-1\"]"))
    }

    @Test
    fun customClueReceiveClaimsTheClueForTheUserOrShowsTheRefusal() {
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { userWid = 70L })
        val path = "/zq/crm/app/customized/clue/recieveBatch"
        LocalServer.serve(path) { ClueBatchSuccessInfo("领取成功1条") }

        run(RoutePath.withParam("/action/customclue/receive", mapOf("businessId" to "b-2", "translateStr" to "线索")))
        assertTrue(confirm("领取").contains("领取1条线索到线索私海吗？"))
        toast("领取成功1条")
        val body = sent(path).body
        assertTrue(body, body.contains("\"userWid\":70") && body.contains("\"businessIds\":[\"b-2\"]"))

        LocalServer.serveError(path, 500, "已达私海上限")
        run(RoutePath.withParam("/action/customclue/receive", mapOf("businessId" to "b-3", "translateStr" to "线索")))
        confirm("领取")
        toast("已达私海上限")
    }
}
