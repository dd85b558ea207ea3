/*
 * Drives the main page's pop-up queue from start to finish. Each test serves the endpoints its
 * steps need and reaches the main page signed in to project 7, user 5. It then waits for the
 * dialog a step shows or the request the next step sends. The tests cover the queue's order:
 * closing a step's dialog starts the next one, a user removed from the company or a package-expiry
 * reminder ends the queue, a failed update check still lets the queue begin, and a guide opened
 * while the update prompt is up starts no step. A toast interceptor set in setup and cleared in
 * teardown answers true for every toast.
 */
package com.wellatra.xcrm.modules.actionrouter

import android.app.Application
import android.content.Context
import android.view.View
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.AppVersion
import com.wellatra.xcrm.model.CustomerServiceInfo
import com.wellatra.xcrm.model.DailyPosterInfo
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.RewardInfo
import com.wellatra.xcrm.model.UserGuide
import com.wellatra.xcrm.model.UserInfo
import com.wellatra.xcrm.modules.enterprise.CreateEnterpriseActivity
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.dialog.CustomerServiceDialog
import com.wellatra.xcrm.modules.main.dialog.RewardDialog
import com.wellatra.xcrm.modules.main.dialog.UserGuideDialog
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.SettingActivity
import com.wellatra.xcrm.modules.view.DailyPosterDialog
import com.wellatra.xcrm.modules.view.VersionDialog
import java.lang.reflect.Method
import org.json.JSONObject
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

/** The main page's pop-up queue (DialogManager), run after the update check and the policy check. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PopupQueueTest {

    private lateinit var app: Application

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // The interceptor sits on ToastUtil itself, not on an instance, so tearDown must null it
        // or it would stay for later tests.
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int) = true
            override fun onToastHookLog(method: Method?) {}
        }
    }

    @After
    fun tearDown() {
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    /** Signed in to project 7: the queue's steps run for users with a project. */
    private fun mainPageOfProject() {
        AppRun.signIn()
        val login = DubboAdapter.get(ILoginInfo::class.java)
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L; accountId = 3L })
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        // Started activities are not drained here. Tests that look for one poll the queue until
        // the wanted class comes up, skipping the main page's own intents.
        StartFlow.open(StartFlow.nextScreen(app))
    }

    @Test
    fun rewardPopupShowsAndClosingItGoesOnToTheNextStep() {
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        LocalServer.serve("/zq/activity/getMgmPopup") {
            RewardInfo(mediaUrl = "https://img.example/reward.png", routeUrl = "/h5/activity/mgm", identityType = 1)
        }
        mainPageOfProject()

        val dialog = StartFlow.waitFor("reward popup") { (ShadowDialog.getLatestDialog() as? RewardDialog)?.takeIf { it.isShowing } }
        // The pop-up request carries the project id saved at sign-in, 7.
        assertEquals(7L, JSONObject(LocalServer.taken("/zq/activity/getMgmPopup").single().body).getJSONObject("data").getLong("pid"))
        // Closing the reward dialog is what lets the queue go on.
        dialog.findViewById<View>(R.id.rewardClose).performClick()

        // the next step, the campaign entry, asks for its portal (102); other portals may be asked besides
        StartFlow.waitFor("next step") {
            LocalServer.taken("/zq/activity/getActivityInfo").firstOrNull { JSONObject(it.body).getJSONObject("data").getInt("invitePortal") == 102 }
        }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aUserTheCompanyNoLongerHoldsIsOfferedANewCompanyAndTheQueueStops() {
        // The user-detail call fails with this business code and message, which the prompt then
        // shows.
        LocalServer.serveError("/zq/org/app/user/detail", 4500200220007L, "你已被移出当前企业")
        mainPageOfProject()

        val dialog = StartFlow.waitFor("the prompt") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "你已被移出当前企业" in StartFlow.texts(it.window!!.decorView) }
        }
        // The detail request names user 5 from the saved login.
        assertEquals(5L, JSONObject(LocalServer.taken("/zq/org/app/user/detail").first().body).getJSONObject("data").getLong("userWid"))
        assertTrue(StartFlow.texts(dialog.window!!.decorView).containsAll(listOf("退出登录", "创建企业")))
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "创建企业" }.performClick()

        StartFlow.waitFor("the create page") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CreateEnterpriseActivity::class.java.name }
        }
        assertFalse(dialog.isShowing)
        // The queue stopped at this step: the campaign step's request was never sent. On failure,
        // the message lists every request.
        assertTrue(LocalServer.requests.toString(), LocalServer.taken("/zq/activity/getMgmPopup").isEmpty())
    }

    @Test
    fun stepsWithNothingToShowMoveOnToTheCustomerServiceCode() {
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        LocalServer.serve("/zq/org/pop/wecom/getCustomServiceInfoAfterRegister") {
            // displayUrl true with an image url is what the customer-service step needs in order
            // to show its dialog.
            CustomerServiceInfo(url = "https://img.example/wecom-qr.png", displayUrl = true)
        }
        mainPageOfProject()

        val dialog = StartFlow.waitFor("customer service code") { (ShadowDialog.getLatestDialog() as? CustomerServiceDialog)?.takeIf { it.isShowing } }

        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains(app.getString(R.string.main_customer_service_title)))
        // Both earlier steps asked the server and, with nothing served to show, let the queue
        // reach the customer-service code.
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.containsAll(listOf("/zq/activity/getMgmPopup", "/zq/activity/getActivityInfo")))
    }

    @Test
    fun failedUpdateCheckStillGoesOnToTheQueue() {
        // The update check fails with status 500, yet the reward step must still appear.
        LocalServer.serveError("/zq/operation/system/version/2/newest", 500, "服务繁忙")
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        LocalServer.serve("/zq/activity/getMgmPopup") {
            RewardInfo(mediaUrl = "https://img.example/reward.png", routeUrl = "/h5/activity/mgm", identityType = 1)
        }
        mainPageOfProject()

        StartFlow.waitFor("reward popup") { (ShadowDialog.getLatestDialog() as? RewardDialog)?.takeIf { it.isShowing } }
    }

    @Test
    fun dailyPosterShowsOnTheMainPageAndClosingItMarksItSeen() {
        LocalServer.serve("/zq/operation/app/dailyPoster") { DailyPosterInfo(mediaUrl = "https://img.example/poster.png") }
        LocalServer.serve("/zq/operation/app/updatePosterState") { null }
        mainPageOfProject()

        val dialog = StartFlow.waitFor("daily poster") { (ShadowDialog.getLatestDialog() as? DailyPosterDialog)?.takeIf { it.isShowing } }
        // The poster request carries project 7.
        assertEquals(7L, JSONObject(LocalServer.taken("/zq/operation/app/dailyPoster").single().body).getJSONObject("data").getLong("pid"))
        dialog.findViewById<View>(R.id.back).performClick()

        val seen = StartFlow.waitFor("poster seen") { LocalServer.taken("/zq/operation/app/updatePosterState").firstOrNull() }
        // The seen report sends the user id as wid, 5 here.
        assertEquals(5L, JSONObject(seen.body).getJSONObject("data").getLong("wid"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun packageExpiryReminderEndsTheQueueAndOffersToBuy() {
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        // as the server sends it: PackageOverTip's Int isPop has an isPop() getter, which fastjson does not write
        LocalServer.serve("/zq/sales/app/application/sale/packInfo") {
            mapOf("packageOverTipDto" to mapOf("title" to "套餐将于3天后到期", "detail" to "请及时续费", "isPop" to 1, "popType" to 2))
        }
        mainPageOfProject()

        val dialog = StartFlow.waitFor("expiry reminder") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "到期提示" in StartFlow.texts(it.window!!.decorView) }
        }
        // The reminder joins title and detail with a full-width comma: "套餐将于3天后到期" and "请及时续费"
        // become "套餐将于3天后到期，请及时续费".
        assertTrue(StartFlow.texts(dialog.window!!.decorView).contains("套餐将于3天后到期，请及时续费"))
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "去购买" }.performClick()

        assertFalse(dialog.isShowing)
        // Only one packInfo request, so choosing to buy does not run the step again.
        assertEquals(1, LocalServer.taken("/zq/sales/app/application/sale/packInfo").size)
    }

    @Test
    fun campaignEntryPopupOpensItsPageWhenTapped() {
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        LocalServer.serve("/zq/activity/getActivityInfo") {
            IActivityInfo(bannerImg = "https://img.example/jinpai.png", linkUrl = "/personal/setting", businessType = "INVITATION")
        }
        // The close call is answered true. Only its request body is checked.
        LocalServer.serve("/zq/activity/closeMgmActivityEntry") { true }
        mainPageOfProject()

        val dialog = StartFlow.waitFor("campaign popup") { (ShadowDialog.getLatestDialog() as? RewardDialog)?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.rewardImg).performClick()

        val opened = StartFlow.waitFor("campaign page") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SettingActivity::class.java.name } }
        // The campaign page is opened with an intent whose uri carries homeWindow.
        assertTrue(opened.toUri(0), opened.toUri(0).contains("homeWindow"))
        val closed = StartFlow.waitFor("entry closed") { LocalServer.taken("/zq/activity/closeMgmActivityEntry").firstOrNull() }
        // Closing the entry reports the businessType that the activity info gave.
        assertEquals("INVITATION", JSONObject(closed.body).getJSONObject("data").getString("businessType"))
    }

    /**
     * The update prompt, which the queue waits for, is still open: a guide a page or push starts
     * closes when the user closes it, and the queue's steps are not started by it.
     */
    @Test
    fun guideClosedBeforeTheQueueHasBegunStartsNoStep() {
        // The version has no url, and the prompt stays open for the whole test, so the queue never
        // begins.
        LocalServer.serve("/zq/operation/system/version/2/newest") { AppVersion(sysVersion = "99.0.0", title = "新版本上线") }
        LocalServer.serve("/zq/org/app/user/detail") { UserInfo() }
        LocalServer.serve("/zq/menu/guide") {
            UserGuide(popupFlag = 1, pageJumpButtonTxt = "立即体验", jumpUrl = "/personal/setting", showPictures = listOf("https://img.example/guide-1.png"))
        }
        mainPageOfProject()
        StartFlow.waitFor("the update prompt") { (ShadowDialog.getLatestDialog() as? VersionDialog)?.takeIf { it.isShowing } }

        WRouter.instance.build("/action/guidedialog").navigation()
        val dialog = StartFlow.waitFor("the guide") { (ShadowDialog.getLatestDialog() as? UserGuideDialog)?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.closeFrameLay).performClick()
        // The idle gives any step the close might start time to send its request before the check.
        repeat(10) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }

        assertFalse(dialog.isShowing)
        // The campaign step's request never went out, so closing the guide did not start the
        // queue.
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.none { it == "/zq/activity/getMgmPopup" })
    }
}
