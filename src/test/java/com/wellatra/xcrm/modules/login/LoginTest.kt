/*
 * Drives the login flows end to end under Robolectric. Each test starts a fresh app process with
 * AppRun.begin and serves server responses on LocalServer before opening any screen. It then walks
 * the screens through StartFlow and checks two things: the request bodies LocalServer recorded,
 * and the sign-in state held by the ILoginInfo service. Toasts are caught by an interceptor set up
 * before each test and cleared after it, so a test can assert what the user was told.
 */
package com.wellatra.xcrm.modules.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.IsPopCaptchaInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.login.dubbo.LoginTip
import com.wellatra.xcrm.modules.login.view.PolicyCheckDialog
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.message.socket.XKSocketService
import com.wellatra.xcrm.modules.personal.SettingActivity
import java.lang.reflect.Method
import java.security.MessageDigest
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The login page in each form, logging out, and the privacy question of a first start. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var app: Application
    /**
     * Filled in order by the interceptor installed in newProcess; only the disagree test reads it.
     */
    private val toasts = ArrayList<String>()
    /**
     * A getter, so every use asks DubboAdapter for the service instead of holding one instance
     * across tests.
     */
    private val login get() = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Prefix shared by every user endpoint the tests serve and inspect, so a server path change
     * touches only this value.
     */
    private val user = "/zq/org/app/user"

    @Before
    fun newProcess() {
        app = AppRun.begin()
        // The interceptor records each message through a string template, so a null message is
        // stored as "null", and it answers true for every toast.
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int): Boolean { toasts += "$str"; return true }
            override fun onToastHookLog(method: Method?) {}
        }
    }

    @After
    fun tearDown() {
        // the offline tip's one-dialog flag is one for the process
        ReflectionHelpers.setStaticField(LoginTip::class.java, "isDialogShowing", false)
        // The interceptor is cleared before AppRun.end, so nothing shown while the process ends is
        // added to the next test's list.
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    /** Signed out on a later start (privacy policy agreed): the start opens the login page. */
    private fun loginPage(): Activity {
        // Marking the first start done and storing the agreement makes StartFlow skip the privacy
        // question and lead to the login page.
        login.setFirstStartApp()
        BaseSP().store(PrivacyPolicyAciton.POLICY_AGREE_APP_KEY, true)
        StartFlow.launch(app)
        // The type check fails the test here if the start flow leads anywhere else.
        return StartFlow.open(StartFlow.nextScreen(app)).also { assertTrue(it is LoginActivity) }
    }

    /**
     * Sets the text directly, with no key events, which is enough for the page to read the field
     * on submit.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Matches the whole visible text exactly and throws NoSuchElementException if no TextView on
     * the window has it.
     */
    private fun Activity.tap(text: String) =
        StartFlow.textViews(window.decorView).first { it.text.toString() == text }.performClick()

    /** The data of the request body (NetworkRequestBodyConverterInterceptor wraps it with session and system). */
    private fun body(path: String) = JSONObject(LocalServer.taken(path).single().body).getJSONObject("data")

    /**
     * nextStartedActivity removes the intent it returns, so successive calls yield successive
     * screens and a second call never sees the first one again.
     */
    private fun nextScreen() = StartFlow.waitFor("next screen") { shadowOf(app).nextStartedActivity }

    /**
     * INDEX_TYPE_MAIN is what sends a successful login on to CRMMainActivity, as the login tests
     * assert.
     */
    private fun servesLogin(token: String) = LocalServer.serve("$user/login") {
        LoginInfo().apply { this.token = token; indexType = LoginInfo.INDEX_TYPE_MAIN }
    }

    @Test
    fun passwordLoginSendsTheTypedAccountAndOpensTheMainPage() {
        // Answered with status 0 so the password path goes straight on to the login request.
        LocalServer.serve("$user/isPopCaptcha") { IsPopCaptchaInfo(status = 0) }
        servesLogin("token-pw")
        val page = loginPage()

        // The page opens on the code form, as the code test shows by typing a code without
        // switching, so this switches to the password form.
        page.findViewById<TextView>(R.id.changeLoginType).performClick()
        page.type(R.id.phoneEditText, "13800001111")
        page.type(R.id.passwordEditText, "secret1")
        // Ticking the policy first avoids the PolicyCheckDialog that an unticked submit raises.
        page.findViewById<TextView>(R.id.policyCheckbox).performClick()
        page.findViewById<TextView>(R.id.nextTxtView).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        val sent = body("$user/login")
        assertEquals("13800001111", sent.getString("phone"))
        assertEquals(2, sent.getInt("checkType"))
        // The password field holds the MD5 of the prefixed password as lower-case hex, two digits
        // per byte. A byte of -1 formats as "ff", so the 16 digest bytes always give 32
        // characters.
        val md5 = MessageDigest.getInstance("MD5").digest("XIAOKE_secret1".toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5, sent.getString("password"))
        assertEquals("token-pw", login.loginInfo?.token)
    }

    @Test
    fun emptyFieldsSendNothing() {
        val page = loginPage()
        // The policy is ticked, so only the empty fields can be what stops each submit.
        page.findViewById<TextView>(R.id.policyCheckbox).performClick()

        // First submit: both forms empty. The second submit below has a phone in the password form
        // but no password.
        page.findViewById<TextView>(R.id.nextTxtView).performClick()
        page.findViewById<TextView>(R.id.changeLoginType).performClick()
        page.type(R.id.phoneEditText, "13800001111")
        page.findViewById<TextView>(R.id.nextTxtView).performClick()
        // Idling a second lets any posted or delayed request run before the server log is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(LocalServer.requests.none { it.startsWith("$user/login") || it.startsWith("$user/isPopCaptcha") })
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(login.hasSignIn())
    }

    @Test
    fun smsCodeLoginSendsTheCodeRequestThenLogsInWithTheCode() {
        LocalServer.serve("$user/validatePhone") { null }
        LocalServer.serve("$user/sendCheckCodeNeedCaptcha") { IsPopCaptchaInfo(status = 0) }
        LocalServer.serve("$user/sendCheckCode") { null }
        servesLogin("token-sms")
        val page = loginPage()

        page.type(R.id.phoneEditText, "13800002222")
        // The code button is found by its visible label, since this form reaches it only through
        // tap.
        page.tap("获取验证码")
        // The code is typed only after the code request has reached the server, matching the order
        // a user follows.
        StartFlow.waitFor("code sent") { LocalServer.taken("$user/sendCheckCode").firstOrNull() }
        page.type(R.id.verifyCodeEditText, "4321")
        page.findViewById<TextView>(R.id.policyCheckbox).performClick()
        page.findViewById<TextView>(R.id.nextTxtView).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        val code = body("$user/sendCheckCode")
        assertEquals("13800002222", code.getString("phone"))
        // No zone is chosen on the page, so this is the zone the code request sends by default.
        assertEquals("0086", code.getString("zone"))
        val sent = body("$user/login")
        assertEquals("4321", sent.getString("checkCode"))
        assertEquals("13800002222", sent.getString("phone"))
        assertEquals("token-sms", login.loginInfo?.token)
    }

    @Test
    fun logoutOnTheSettingsPageClearsTheLoginAndOpensTheLoginPage() {
        LocalServer.serve("$user/logout") { null }
        // Opens a signed-in main page, so there is a login for the settings page to clear.
        AppRun.mainPage(app)
        WRouter.getInstance().build(RoutePath.Personal.SETTING).navigation()
        // The route navigation only starts an intent, and StartFlow.open creates the activity from
        // it.
        val settings = StartFlow.open(nextScreen())
        assertTrue(settings is SettingActivity)

        settings.tap(app.getString(R.string.personal_logout))

        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        // Exactly one logout call is expected, and the stored login is gone after it.
        assertEquals(1, LocalServer.taken("$user/logout").size)
        assertNull(login.loginInfo)
    }

    @Test
    fun disagreeingToThePrivacyPolicyLeavesTheApp() {
        // Nothing is agreed or stored before launch, so this start asks the privacy question.
        val launcher = StartFlow.launch(app)
        val dialog = StartFlow.waitFor("privacy dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == "不同意" }.performClick()

        // takeIf turns a false isFinishing into null, so waitFor keeps polling until the launcher
        // finishes.
        assertTrue(StartFlow.waitFor("app left") { launcher.isFinishing.takeIf { it } })
        assertEquals(listOf("退出应用"), toasts)
        assertFalse(PrivacyPolicyAciton.isAgree())
        // Disagreeing starts no further screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun visitorTappingATabThatNeedsLoginGetsTheLoginPage() {
        // The visitor endpoint gives the skipped login a token and a main-page index type.
        LocalServer.serve("/zq/org/app/visitor/generatorAppVisitorInfo") { LoginInfo().apply { token = "visitor-2"; indexType = LoginInfo.INDEX_TYPE_MAIN } }
        StartFlow.launch(app)
        StartFlow.open(StartFlow.nextScreen(app)).findViewById<TextView>(R.id.skip).performClick()
        val main = StartFlow.open(nextScreen()) as CRMMainActivity
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Waits until the first tab is selected, so the route checked at the end is the one set
        // before the tap.
        StartFlow.waitFor("first tab") { main.getCurrTabRoute() }

        // The tab is located by title in tabInfoList and clicked through the child at the same
        // index.
        tabs.getChildViewAt(tabs.tabInfoList.indexOfFirst { it.title == "联系" }).performClick()

        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        // The visitor stays on the first tab's route; the tap only started the login page.
        assertEquals("/h5/treasure/app-home", main.getCurrTabRoute())
    }

    @Test
    fun aUserSignedInElsewhereIsLoggedOutAndToldSoOnTheLoginPage() {
        // Every user detail request fails with this code and message, which the main page treats
        // as a sign-in from elsewhere.
        LocalServer.serveError("$user/detail", 4500200220005L, "你的账号已在其他设备登录")
        AppRun.signIn()
        // pid and userWid are set on the stored login before the main page reads it.
        login.saveLoginInfo(login.loginInfo!!.apply { pid = 7L; userWid = 5L })
        // Registers XKSocketService as bindable for the app before the main page starts.
        AppRun.bindable(app, XKSocketService::class.java)
        StartFlow.launch(app)
        // the main page's pop-up queue asks the user's detail first
        assertTrue(StartFlow.open(StartFlow.nextScreen(app)) is CRMMainActivity)

        val page = StartFlow.open(StartFlow.waitFor("the login page") {
            // Drains the started intents until it finds the login page, skipping any others the
            // main page started first; the sequence ends once none are left.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
        })
        val tip = StartFlow.waitFor("the offline tip") {
            // Picks the latest showing dialog whose texts carry the offline message, since other
            // dialogs may be showing as well.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "你的账号已在其他设备登录" in StartFlow.texts(it.window!!.decorView) }
        }
        assertTrue(StartFlow.texts(tip.window!!.decorView).contains("下线通知"))
        assertFalse(login.hasSignIn())
        StartFlow.textViews(tip.window!!.decorView).first { it.text.toString() == "确定" }.performClick()
        assertFalse(tip.isShowing)
        // Confirming the tip only closes it; the login page stays open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun loginWithoutTickingThePolicyAsksFirstAndGoesOnOnceAgreed() {
        LocalServer.serve("$user/isPopCaptcha") { IsPopCaptchaInfo(status = 0) }
        servesLogin("token-policy")
        val page = loginPage()
        page.findViewById<TextView>(R.id.changeLoginType).performClick()
        page.type(R.id.phoneEditText, "13800003333")
        page.type(R.id.passwordEditText, "secret3")

        // Submitting with the policy unticked must ask first, before any captcha request is made.
        page.findViewById<TextView>(R.id.nextTxtView).performClick()
        val dialog = StartFlow.waitFor("policy dialog") { (ShadowDialog.getLatestDialog() as? PolicyCheckDialog)?.takeIf { it.isShowing } }
        assertTrue(LocalServer.taken("$user/isPopCaptcha").isEmpty())
        // Agreeing in the dialog carries the login on without a second submit, and it records the
        // policy as checked.
        dialog.findViewById<TextView>(R.id.agreeBtn).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(login.isPolicyChecked())
        assertEquals("13800003333", body("$user/login").getString("phone"))
    }

    @Test
    fun changedPolicyIsAskedAgainOnTheMainPageAndTheConsentSent() {
        // The server answers that the policy changed, which makes the main page ask for consent
        // again.
        LocalServer.serve("$user/isAgreeChange") { true }
        AppRun.mainPage(app)

        val dialog = StartFlow.waitFor("policy update") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "协议更新提示" in StartFlow.texts(it.window!!.decorView) }
        }
        StartFlow.textViews(dialog.window!!.decorView).first { it.text.toString() == StartFlow.AGREE }.performClick()

        // Agreeing sends the consent to agreePolicy, and the dialog closes with the agreement
        // stored.
        StartFlow.waitFor("consent sent") { LocalServer.taken("$user/agreePolicy").firstOrNull() }
        assertFalse(dialog.isShowing)
        assertTrue(PrivacyPolicyAciton.isAgree())
    }
}
