/*
 * Drives the page bridge's native actions under Robolectric with the full application class. Each
 * test calls an action by name with an optional JSON string, then checks the JSON answers, bus
 * events, dialogs, started activities or stored state that follow. setUp starts the app
 * environment and signs a user in before it creates the activity and its BridgePage. tearDown ends
 * the environment again after every test. Many actions are called twice, once without the data
 * they need and once with it, to show that only the complete call has an effect.
 */
package com.wellatra.library.groups.webviewsdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.preview.ui.FilePreViewActivity
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.activity.ChooseVoiceMediaActivity
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.activity.client.preimageactivity.PreImageForH5Activity
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.event.CaptchaDialogDismissEvent
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshHomeNewsEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.event.ScrollEvent
import com.wellatra.xcrm.common.event.WebProcessForwardEvent
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.model.AppVersion
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import com.wellatra.xcrm.common.base.R as BaseR
import com.wellatra.xcrm.modules.web.R as WebR

/** The app's own `native-*` actions (modules/web) a signed-in user's page calls, through the page's bridge. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class BridgeActionsTest {
    /**
     * A bare FragmentActivity hosts the bridge; activities the actions start are read back from
     * its shadow or from the application's.
     */
    private lateinit var page: FragmentActivity
    private lateinit var bridge: BridgePage

    @Before
    fun setUp() {
        // The environment is started and the user signed in before the activity exists, so the
        // bridge is created for a signed-in session.
        AppRun.begin()
        AppRun.signIn()
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    /**
     * Ends the app environment begun in setUp.
     */
    @After
    fun tearDown() = AppRun.end()


    @Test
    fun signedInUserAndAppSetUpAreAnswered() {
        // Both calls carry no data; their answers come back in call order and are destructured as
        // user and set-up below.
        bridge.call("native-login-user", null)
        bridge.call("native-configure", null)

        val (user, setUp) = bridge.answers()
        // The answered token is the signed-in user's "token-1".
        assertEquals("token-1", user.getJSONObject("data").getString("token"))
        assertEquals(0, setUp.getIntValue("code"))
        assertEquals(page.packageName, setUp.getJSONObject("data").getString("appIdentifier"))
        // The base URL comes back exactly as the environment config holds it.
        assertEquals(EnvConfig.get().baseUrl, setUp.getJSONObject("data").getString("baseurl"))
    }

    @Test
    fun userInfoUpdateIsStoredAndAnsweredButNotWithoutData() {
        bridge.call("native-login-updateuser", """{"phone":"13800000001","token":"token-2"}""")
        // The second call has no data, so it stores nothing and gives no answer.
        bridge.call("native-login-updateuser", null)

        val login = DubboAdapter.get(ILoginInfo::class.java).loginInfo!!
        assertEquals("13800000001", login.phone)
        assertEquals("token-2", login.token)
        // Only one answer with code 0 exists across both calls, so the call without data was not
        // answered.
        assertEquals(listOf(0), bridge.answers().map { it.getIntValue("code") })
    }

    @Test
    fun alertDialogAnswersTheTappedButton() {
        // Without title or button texts no dialog opens.
        bridge.call("native-crm-alertdialog", null)
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        bridge.call("native-crm-alertdialog", """{"title":"Delete lead?","leftBtnTxt":"No","rightBtnTxt":"Yes"}""")
        val dialog = ShadowDialog.getLatestDialog()
        // Tapping the right button closes the dialog, and the answer names the "right" action.
        dialog.findViewById<View>(BaseR.id.rightTxtView).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("right", bridge.answers().single().getJSONObject("data").getString("action"))
    }

    @Test
    fun captchaTicketIsKeptUntilThePageDropsIt() {
        // test() subscribes before the action, so the event the action posts is captured.
        val dismissed = RxBus.getInstance().register(CaptchaDialogDismissEvent::class.java).test()
        val captcha = DubboAdapter.get(IWebComponent::class.java)
        bridge.call("native-captcha-success", """{"url":"https://api.example/sms","ticket":"t1","randstr":"r1"}""")
        assertEquals("t1", captcha.getCaptchaTicket("https://api.example/sms")!!.ticket)
        // Reporting success also posts exactly one dialog-dismiss event.
        dismissed.assertValueCount(1)

        // Without a url nothing is removed, and the ticket is still found below.
        bridge.call("native-captcha-removeticket", null)
        assertEquals("t1", captcha.getCaptchaTicket("https://api.example/sms")!!.ticket)
        bridge.call("native-captcha-removeticket", """{"url":"https://api.example/sms"}""")
        assertNull(captcha.getCaptchaTicket("https://api.example/sms"))
    }

    @Test
    fun scrollAndPrivacySwitchReachTheScreens() {
        val scrolls = RxBus.getInstance().register(ScrollEvent::class.java).test()
        val news = RxBus.getInstance().register(RefreshHomeNewsEvent::class.java).test()
        // The top value 120 reaches the scroll listeners as the event's y.
        bridge.call("native-guest-scroll-top", """{"top":120}""")
        bridge.call("native-update-privacy-switch", """{"type":2,"openFlag":false}""")
        // This second call lacks openFlag, so it posts no event; only the first call's false
        // arrives.
        bridge.call("native-update-privacy-switch", """{"type":2}""")

        assertEquals(120, scrolls.values().single().y)
        assertEquals(listOf(false), news.values().map { it.openFlag })
    }

    @Test
    fun permissionIntervalAndLoadSuccessAreKept() {
        // The interval stored through the main API is answered back as the action's data.
        DubboAdapter.get(IMainApi::class.java).setPermissionAuthInterval(7)
        bridge.call("native-permissioninterval", null)
        // Load success answers nothing, so answers() holds only the interval; it marks the web
        // view's tag with the string "true".
        bridge.call("native-h5-loadsuccess", null)

        assertEquals(7, bridge.answers().single().getIntValue("data"))
        assertEquals("true", bridge.view.getTag(WebR.id.tag_load_suc))
    }

    @Test
    fun newestVersionAndTabStateAreAnswered() {
        // The cached version is answered back with its sysVersion.
        DubboAdapter.get(IMainApi::class.java).cacheAppVersion(AppVersion(sysVersion = "5.2.0"))
        bridge.call("native-newestappversion", null)
        bridge.call("native-check-tab-webview", null)
        // Before this tag is set the page reports tabWebView 0; after it, 1.
        bridge.view.setTag(WebR.id.tag_tab_view_key, "/native-check-tab-webview") // as TabWebPresenter marks its page
        bridge.call("native-check-tab-webview", null)

        val (version, plain, inTab) = bridge.answers().map { it.getJSONObject("data") }
        assertEquals("5.2.0", version.getString("sysVersion"))
        assertEquals(listOf(0, 1), listOf(plain, inTab).map { it.getIntValue("tabWebView") })
    }

    @Test
    fun clientRefreshesAndProcessTasksReachTheScreensOnlyWithTheirData() {
        val lists = RxBus.getInstance().register(RefreshClientListEvent::class.java).test()
        val details = RxBus.getInstance().register(RefreshPageDetailEvent::class.java).test()
        val tasks = RxBus.getInstance().register(WebProcessForwardEvent::class.java).test()
        // Each refresh action runs first with null data and then with data; only the second round
        // may post events.
        for (data in listOf(null, """{"id":"c9","stage":"won"}""")) {
            bridge.call("native-refresh-clientlist", data)
            bridge.call("native-refresh-clientdetail", data)
        }
        bridge.call("native-web-process", """{"dialogRouteUUID":"u1"}""")
        // The first process call lacks funcName and posts nothing, so only "enhance" arrives.
        bridge.call("native-web-process", """{"dialogRouteUUID":"u1","funcName":"enhance","data":{"leads":2}}""")

        assertEquals(listOf("won"), lists.values().map { it.stage })
        assertEquals(listOf("c9"), details.values().map { it.id })
        assertEquals(listOf("enhance"), tasks.values().map { it.option["funcName"] })
    }

    @Test
    fun permissionPromptOffersToSwitchEnterpriseButNeedsACode() {
        // Without errcode no prompt opens.
        bridge.call("native-enterprise-permissionprompt", """{"errmsg":"No access"}""")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        // With errcode present the prompt opens and shows errmsg as its message.
        bridge.call("native-enterprise-permissionprompt", """{"errcode":"4500200220006","errmsg":"No access"}""")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("No access", dialog.findViewById<TextView>(BaseR.id.messageTxtView).text.toString())
        assertEquals("切换企业", dialog.findViewById<TextView>(BaseR.id.rightTxtView).text.toString())
        // the prompt's shown flag lives as long as the process's enterprise service: closing it clears the flag for later tests
        dialog.dismiss()
        // Idling after dismiss lets the dismissal's posted work run before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun picturesOpenInThePreviewAtAValidPosition() {
        // An empty picture list opens no preview.
        bridge.call("native-previewpicture-new", """{"picList":[]}""")
        // pos 4 is out of range for two pictures, so the preview is opened at position 0.
        bridge.call("native-previewpicture-new", """{"pos":4,"picList":["https://img.example/1.png","https://img.example/2.png"]}""")

        val opened = shadowOf(page.application).nextStartedActivity
        assertEquals(PreImageForH5Activity::class.java.name, opened.component!!.className)
        val param = WJSON.parseWJSONObject(opened.getStringExtra("param"))
        assertEquals(0, param.getIntValue("pos"))
        assertEquals(listOf("https://img.example/1.png", "https://img.example/2.png"), param.getJSONArray("picList").toList())
        // No second activity was started, which shows the empty-list call opened nothing.
        assertNull(shadowOf(page.application).nextStartedActivity)
    }

    @Test
    fun routeOpenedForAResultAnswersThePageWhenItCloses() {
        // An object without a route starts nothing.
        bridge.call("native-navigation-with-result", "{}")
        assertNull(shadowOf(page).nextStartedActivityForResult)

        // The file URL is encoded so its own characters do not break up the route's query string.
        val doc = URLEncoder.encode("http://files.example/doc/report.pdf", "UTF-8")
        bridge.call("native-navigation-with-result", """{"route":"/preview/filepreview?fileName=report.pdf&fileUrl=$doc"}""")
        val opened = shadowOf(page).nextStartedActivityForResult
        assertEquals(FilePreViewActivity::class.java.name, opened.intent.component!!.className)
        // Delivering RESULT_OK to the page makes the bridge answer with that resultCode.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, Intent())

        assertEquals(Activity.RESULT_OK, bridge.answers().single().getJSONObject("data").getIntValue("resultCode"))
    }

    @Test
    fun logoutFromThePageSignsTheUserOut() {
        // Logging out from the page clears the stored login info.
        bridge.call("native-login-logout", """{"title":"Signed out","message":"Signed in on another phone"}""")
        assertNull(DubboAdapter.get(ILoginInfo::class.java).loginInfo)
    }

    @Test
    fun systemWebRouteOpensTheBrowserButNotWithoutUrl() {
        // A param object without url opens no browser.
        WRouter.getInstance().build("/action/web/system?param=" + URLEncoder.encode("{}", "UTF-8")).navigation(page)
        assertNull(shadowOf(page.application).nextStartedActivity)

        val param = URLEncoder.encode("""{"url":"https://docs.example/guide"}""", "UTF-8")
        WRouter.getInstance().build("/action/web/system?param=$param").navigation(page)
        val browser = shadowOf(page.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://docs.example/guide"), browser.data)
    }

    @Test
    fun voicePickerOpensAndACancelIsAnswered() {
        // The storage permissions are granted beforehand; the picker is then started for a result.
        shadowOf(page.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        bridge.call("native-choosevoice", null)
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(ChooseVoiceMediaActivity::class.java.name, picker.intent.component!!.className)
        // A cancel with no intent is answered with code -2 and a fixed message.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)

        val answer = bridge.answers().single()
        assertEquals(-2, answer.getIntValue("code"))
        assertEquals("选择失败", answer.getString("message"))
    }

    @Test
    fun actionSheetAnswersTheChosenButtonButNeedsButtons() {
        // An empty buttons array opens no sheet.
        bridge.call("native-actionsheet", """{"buttons":[]}""")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        bridge.call("native-actionsheet", """{"buttons":[{"type":1,"title":"Camera"},{"type":2,"title":"Album"}]}""")
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(BaseR.id.recyclerView)
        // The list is measured at 1080 px wide, at most 1920 px high, and laid out, so view
        // holders exist for the lookup below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Position 1 is the second button, so its type 2 is answered.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(2, bridge.answers().single().getJSONObject("data").getIntValue("type"))
    }

    @Test
    fun simCardsAreListedForThePage() {
        shadowOf(page.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Builds one SIM subscription, whose id is its slot plus one.
        fun sim(slot: Int, iccId: String, carrier: String, number: String) = SubscriptionInfoBuilder.newBuilder()
            .setId(slot + 1).setSimSlotIndex(slot).setIccId(iccId).setCarrierName(carrier).setNumber(number).buildSubscriptionInfo()
        shadowOf(page.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            sim(0, "898600000000000000001", "CMCC", "+8613800000001"), sim(1, "898600000000000000002", "Unicom", "13900000002"))
        bridge.call("native-sim-card-info", null)

        val cards = bridge.answers().single().getJSONArray("data").map { it as JSONObject }
        // Each card's id is the ICC ID and its name the carrier name, in slot order.
        assertEquals(listOf("898600000000000000001", "898600000000000000002"), cards.map { it.getString("id") })
        assertEquals(listOf("CMCC", "Unicom"), cards.map { it.getString("name") })
        // The first number comes back without its +86 prefix, while the second, which has none,
        // passes unchanged.
        assertEquals(listOf("13800000001", "13900000002"), cards.map { it.getString("line1Number") })
        assertEquals(listOf(0, 1), cards.map { it.getIntValue("simSlotIndex") })
    }
}
