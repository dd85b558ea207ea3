/*
 * Walks the remaining enterprise pages end to end. Each test registers canned LocalServer replies,
 * opens a page by route with any extras, drives it by tapping text or ids, and checks the activity
 * started, the request body sent, a toast, or the login state behind ILoginInfo. Tests that end in
 * a company switch check two things: that the stored login's pid becomes the new company's pid,
 * and that the main activity is started with the home tab route among its extras. tap takes any
 * root view, so it also works inside dialogs.
 */
package com.wellatra.xcrm.modules.enterprise

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.common.view.picker.address.AddressPickerDialog
import com.wellatra.xcrm.model.AddressAreaInfo
import com.wellatra.xcrm.model.CorpInfo
import com.wellatra.xcrm.model.EpApplyRcd
import com.wellatra.xcrm.model.EpJoinApply
import com.wellatra.xcrm.model.EpResponse
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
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

/** The enterprise pages not covered elsewhere: joining and creating a company, invitations, applications and their records. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class EnterprisePagesTest {

    private lateinit var app: Application
    /**
     * The refused-application test first makes this path fail and later serves it normally.
     */
    private val apply = "/zq/org/app/user/application/joinLogined"

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * bundle defaults to empty, so routes without extras need no argument.
     */
    private fun page(route: String, bundle: Bundle = Bundle()): Activity {
        WRouter.instance.build(route).withBundle(bundle).navigation()
        return StartFlow.open(StartFlow.waitFor("the page $route") { shadowOf(app).nextStartedActivity })
    }

    /** A tap on the view showing [text], or on the row that holds it. */
    private fun tap(page: Activity, text: String) = tap(page.window.decorView, text)

    /**
     * It climbs from the matching text view to the first ancestor with a click listener, and
     * throws NoSuchElementException if none has one.
     */
    private fun tap(root: View, text: String) = generateSequence<View>(StartFlow.waitFor(text) {
        StartFlow.textViews(root).firstOrNull { it.text.toString() == text }
    }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * The result is used as the started intent: its extras are read, and it can be opened with
     * StartFlow.open.
     */
    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    @Test
    fun theSelectWayPageLeadsToJoinByNumberAndToCreate() {
        val select = page("/enterprise/selectway")

        tap(select, "企业号加入")
        opened(CorpNoJoinActivity::class.java)
        tap(select, "创建企业")
        opened(CreateEnterpriseActivity::class.java)
    }

    @Test
    fun creatingWithoutANameAsksForItAndSendsNothing() {
        val create = page("/enterprise/create")
        // This is clicked with the name field empty, so the check must stop the request.
        create.findViewById<View>(R.id.createCorp).performClick()

        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "请输入企业名称" } }
        assertTrue(LocalServer.taken("/zq/org/app/corp/createAppCrop").isEmpty())
    }

    @Test
    fun aCompanyCreatedWithItsNameAndPickedAreaIsSentAndOpensTheNewCompanysHome() {
        val create = "/zq/org/app/corp/createAppCrop"
        LocalServer.serve("/zq/org/app/address/areaList") {
            // The reply follows the latest request: levelType 1 gets provinces, 2 gets cities, and
            // anything else gets districts, so one handler serves every picker level.
            val body = LocalServer.taken("/zq/org/app/address/areaList").last().body
            when {
                body.contains("\"levelType\":1") -> listOf(AddressAreaInfo("33", "浙江省"), AddressAreaInfo("32", "江苏省"))
                body.contains("\"levelType\":2") -> listOf(AddressAreaInfo("3301", "杭州市"), AddressAreaInfo("3302", "宁波市"))
                else -> listOf(AddressAreaInfo("330106", "西湖区"), AddressAreaInfo("330108", "滨江区"))
            }
        }
        // Both create and the company switch answer pid 9, which the stored login must end up
        // holding.
        LocalServer.serve(create) { CorpInfo(pid = 9L, userWid = 90L) }
        LocalServer.serve("/zq/org/app/user/changeCorp") { CorpInfo(pid = 9L, userWid = 90L) }
        val page = page("/enterprise/create")

        page.findViewById<EditText>(R.id.corpNameEditTxt).setText("星河科技")
        page.findViewById<EditText>(R.id.userNameEditTxt).setText("张三")
        page.findViewById<View>(R.id.tvAddressSelect).performClick()
        val picker = StartFlow.waitFor("the picker") { ShadowDialog.getShownDialogs().firstOrNull { it is AddressPickerDialog && it.isShowing } }
        // Picking each level makes the picker ask for the next one. The codes then sent are 33,
        // 3301 and 330108, the last being the second district listed.
        listOf("浙江省", "杭州市", "滨江区").forEach { tap(picker.window!!.decorView, it) }
        // Creation waits until the picker is no longer showing.
        StartFlow.waitFor("the picker to close") { picker.takeUnless { it.isShowing } }
        page.findViewById<View>(R.id.createCorp).performClick()

        val main = opened(CRMMainActivity::class.java)
        // single() also fails unless exactly one create request was sent.
        val sent = WJSON.parseWJSONObject(LocalServer.taken(create).single().body).getJSONObject("data")
        assertEquals(listOf("星河科技", "张三", "33", "3301", "330108"), listOf("corpName", "userName", "province", "city", "area").map { sent.getString(it) })
        assertEquals(9L, DubboAdapter.get(ILoginInfo::class.java).loginInfo!!.pid)
        // The extras' values are joined as text, so this only checks that one of them contains the
        // home route.
        assertTrue("/tab/home/index" in main.extras!!.keySet().joinToString { "${main.extras!!.get(it)}" })
    }

    @Test
    fun leavingTheCreatePageOfALoginAsksToStayAndLogsOutWhenTheUserLeaves() {
        LocalServer.serve("/zq/org/app/user/logout") { null }
        // as the login of a user without a company opens it (LoginUtil)
        val create = page("/enterprise/create", Bundle().apply { putBoolean("isFromLogin", true); putSerializable("isShowBackBtn", false) })
        create.findViewById<View>(R.id.logout).performClick()

        val dialog = StartFlow.waitFor("the retention dialog") {
            // The dialog is found by its message text, as the last shown dialog that is still
            // showing.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "企业马上就创建好了，确定要离开吗？" in StartFlow.texts(it.window!!.decorView) }
        }
        // No logout is sent while the dialog only asks.
        assertTrue(LocalServer.taken("/zq/org/app/user/logout").isEmpty())
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "残忍离开" }.performClick()

        StartFlow.waitFor("the logout") { LocalServer.taken("/zq/org/app/user/logout").firstOrNull() }
        // The request alone is not enough; the test waits until the login service reports being
        // signed out.
        StartFlow.waitFor("signed out") { DubboAdapter.get(ILoginInfo::class.java).takeIf { !it.hasSignIn() } }
    }

    @Test
    fun theApplicationRecordsListTheCompaniesAndTheirState() {
        LocalServer.serve("/zq/org/app/user/application/records") {
            // Statuses 1, 2 and 0 must be shown as 已通过, 未通过 and 审核中 next to their companies.
            listOf(EpApplyRcd("星河科技", verifyStatus = 1), EpApplyRcd("远山贸易", verifyStatus = 2), EpApplyRcd("明月传媒", verifyStatus = 0))
        }
        val records = page("/enterprise/applyrecord")

        StartFlow.waitFor("the records") {
            StartFlow.texts(records.window.decorView).takeIf { it.containsAll(listOf("星河科技", "已通过", "远山贸易", "未通过", "明月传媒", "审核中")) }
        }
    }

    @Test
    fun aRefusedApplicationShowsTheEmptyPageThatAppliesAgain() {
        LocalServer.serve("/zq/org/app/corp/getUserName") { UserInfo(name = "张三") }
        // The join call fails with this code and message, and the page must then open the empty
        // page with the refusal text.
        LocalServer.serveError(apply, 4500202300002L, "申请已被拒绝")
        val applyPage = page("/enterprise/applyjoin", Bundle().apply { putSerializable("corpInfo", CorpInfo(pid = 42L, corpName = "星河科技")) })
        StartFlow.waitFor("the user's name") { StartFlow.textViews(applyPage.window.decorView).firstOrNull { it.text.toString() == "张三" } }
        tap(applyPage, "申请加入")

        val empty = StartFlow.open(opened(EnterpriseEmptyActivity::class.java))
        StartFlow.waitFor("the refusal") { StartFlow.texts(empty.window.decorView).takeIf { "你的企业加入申请已被管理员拒绝" in it } }
        // From here the same path succeeds, so the retry reaches the success page.
        LocalServer.serve(apply) { null }
        tap(empty, "再次申请")

        opened(ApplyJoinSuccessActivity::class.java)
        val again = WJSON.parseWJSONObject(LocalServer.taken(apply).last().body).getJSONObject("data")
        // The retry carries the pid from the apply page's extras, the name from getUserName, and
        // againApply 1.
        assertEquals(listOf(42L, "张三", 1), listOf(again.getLong("pid"), again.getString("name"), again.getIntValue("againApply")))
    }

    @Test
    fun anInvitedUserJoinsTheChosenCompanyAndGoesToItsMainPage() {
        val treat = "/zq/org/app/user/treateCorpApply"
        LocalServer.serve(treat) { CorpInfo(pid = 12L, userWid = 120L) }
        val invited = page("/enterprise/beinvitedjoin", Bundle().apply {
            putBoolean("isFromLogin", true)
            putSerializable("inviteCorpVoList", arrayListOf(CorpInfo(pid = 11L, corpName = "星河科技"), CorpInfo(pid = 12L, corpName = "远山贸易")))
        })
        tap(invited, "加入企业")
        // With no company selected, the join tap only shows this toast.
        StartFlow.waitFor("the message") { AppRun.toasts.firstOrNull { it == "请至少选择一个公司" } }
        assertTrue(LocalServer.taken(treat).isEmpty())

        // Tapping a company's name selects it, so only pid 12 is sent.
        tap(invited, "远山贸易")
        tap(invited, "加入企业")

        opened(CRMMainActivity::class.java)
        assertEquals("[12]", WJSON.parseWJSONObject(LocalServer.taken(treat).single().body).getJSONObject("data").getJSONArray("pidList").toString())
        assertEquals(12L, DubboAdapter.get(ILoginInfo::class.java).loginInfo!!.pid)
    }

    @Test
    fun theCreatedCompanysPageGoesHomeInTheNewCompany() {
        // The menu reply returns the tabs shown now, as a JSON string.
        val tabs = TabManager.instance.getDisPlayTabInfo()!!
        LocalServer.serve("/zq/org/app/user/changeCorp") { CorpInfo(pid = 9L, userWid = 90L) }
        LocalServer.serve("/zq/menu/config/module") { WJSON.toJSONString(TabPacks(tabs)) }
        val created = page("/enterprise/createsuccess", Bundle().apply { putLong("pid", 9L); putLong("userWid", 90L) })
        assertTrue(StartFlow.texts(created.window.decorView).contains("企业创建成功"))

        tap(created, "进入首页")

        val main = opened(CRMMainActivity::class.java)
        // The switch request carries the pid from the page's extras.
        assertTrue(LocalServer.taken("/zq/org/app/user/changeCorp").first().body.contains("\"pid\":9"))
        assertEquals(9L, DubboAdapter.get(ILoginInfo::class.java).loginInfo!!.pid)
        val asked = main.extras!!.keySet().joinToString { "${main.extras!!.get(it)}" }
        assertTrue(asked, "/tab/home/index" in asked)
    }

    @Test
    fun theJoinApplicationsTabsListPendingAndProcessedApplications() {
        val list = "/zq/org/app/user/application/verifyList"
        LocalServer.serve(list) {
            // The reply follows the latest request's verifyStatus: 0 gets the one pending
            // application, and any other value gets the two processed ones.
            if (WJSON.parseWJSONObject(LocalServer.taken(list).last().body).getJSONObject("data").getIntValue("verifyStatus") == 0)
                EpResponse(listOf(EpJoinApply(applyRecordId = "r1", username = "王五", phone = "13800000001", reason = "销售部新人")), 1)
            else EpResponse(listOf(EpJoinApply(applyRecordId = "r2", username = "赵六", phone = "13800000002", reason = "客服部", verifyStatus = 1),
                EpJoinApply(applyRecordId = "r3", username = "钱七", phone = "13800000003", reason = "财务部", verifyStatus = 2)), 2)
        }
        val applications = page("/enterprise/joinapply")
        StartFlow.waitFor("the pending application") { StartFlow.texts(applications.window.decorView).takeIf { "王五(13800000001)" in it } }

        tap(applications, "已处理")

        StartFlow.waitFor("the processed applications") {
            StartFlow.texts(applications.window.decorView).takeIf { it.containsAll(listOf("赵六(13800000002)", "钱七(13800000003)")) }
        }
        // The processed tab's request asked with verifyStatus 1.
        assertEquals(1, WJSON.parseWJSONObject(LocalServer.taken(list).last().body).getJSONObject("data").getIntValue("verifyStatus"))
    }

    @Test
    fun thePasswordTipLeadsToThePasswordPageWithTheCompany() {
        val tip = page("/enterprise/corppwdtip", Bundle().apply { putString("corpName", "测试公司") })
        tap(tip, "去设置")

        val pwd = opened(CorpSettingPwdActivity::class.java)
        // The tip page hands the company name on unchanged.
        assertEquals("测试公司", pwd.getStringExtra("corpName"))
    }
}
