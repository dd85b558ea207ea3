/*
 * Drives each login route from a signed-out start and checks both the screens opened and the
 * request bodies the local server took. The one-click tests depend on process-wide state: the
 * OneLoginSDK singleton's auth type, target and prefetched phone info, the static init flag in
 * LoginInfoImpl, and OneKeyLoginManager.carrier. newProcess therefore saves these and clears the
 * init flag, and tearDown restores them before ending the app. The one-click tests set a SIM
 * operator, a carrier, or both. Where the number cannot be read, the flow falls back to the normal
 * login or bind page.
 */
package com.wellatra.xcrm.modules.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.widget.EditText
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.onelogin.OneLoginAuthActivity
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.IsPopCaptchaInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.model.ZoneInfo
import com.wellatra.xcrm.modules.login.action.PrivacyPolicyAciton
import com.wellatra.xcrm.modules.login.dubbo.LoginInfoImpl
import com.wellatra.xcrm.modules.login.view.PolicyCheckDialog
import com.wellatra.xcrm.modules.main.CRMMainActivity
import java.io.Serializable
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

/**
 * The login pages beside the login screen: password login (/login/password), the SMS-code page
 * (/login/verificationcode), binding a phone after a third-party login (/login/bindphone), and
 * the carrier one-click login and binding, which the SDK stand-in answers as a phone without that
 * service unless the test gives it a carrier.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class LoginPagesTest {

    private lateinit var app: Application
    /**
     * A getter, so each use reads ILoginInfo from DubboAdapter after AppRun.begin has set the app
     * up.
     */
    private val login get() = DubboAdapter.get(ILoginInfo::class.java)

    private val user = "/zq/org/app/user"

    /** The one-click SDK is one per process: the auth type and target a one-click attempt sets are put back. */
    private val oneLogin get() = OneLoginSDK.getInstance()
    private var authType = 0
    private var authTarget: Serializable? = null
    /**
     * Names of the SDK's private prefetch fields. They are read and written by reflection in this
     * order, so zip in tearDown pairs each name with its saved value.
     */
    private val prefetch = listOf("isGetPhoneInfoSuccess", "getPhoneInfoResultCode", "getPhoneInfoResult")
    private var prefetched = emptyList<Any?>()
    private var sdkInit = false

    @Before
    fun newProcess() {
        app = AppRun.begin()
        authType = oneLogin.authType
        authTarget = oneLogin.target
        // Saved before any test touches the SDK, so tearDown can put back whatever an earlier
        // prefetch left.
        prefetched = prefetch.map { ReflectionHelpers.getField<Any?>(oneLogin, it) }
        // the login service sets the SDK up once a process: as in a new process, at this start
        sdkInit = ReflectionHelpers.getStaticField(LoginInfoImpl::class.java, "isOneLoginSDKInit")
        // Cleared so the login service sets the SDK up again during this test's start.
        ReflectionHelpers.setStaticField(LoginInfoImpl::class.java, "isOneLoginSDKInit", false)
    }

    @After
    fun tearDown() {
        // Cleared first so the next test starts with no carrier, and the auth page is closed
        // before the fields are restored.
        OneKeyLoginManager.carrier = null
        OneKeyLoginManager.getInstance().finishAuthActivity()
        ReflectionHelpers.setField(oneLogin, "authType", authType)
        ReflectionHelpers.setField(oneLogin, "target", authTarget)
        prefetch.zip(prefetched).forEach { (field, value) -> ReflectionHelpers.setField(oneLogin, field, value) }
        // Puts back the init flag that newProcess cleared.
        ReflectionHelpers.setStaticField(LoginInfoImpl::class.java, "isOneLoginSDKInit", sdkInit)
        AppRun.end()
    }

    /** Signed out on a later start (privacy policy agreed): the start's login page (or one-click auth page). */
    private fun signedOutStart(): Activity {
        // Both values are stored before launch because the start reads them when it chooses the
        // first page.
        login.setFirstStartApp()
        BaseSP().store(PrivacyPolicyAciton.POLICY_AGREE_APP_KEY, true)
        StartFlow.launch(app)
        // The start's first page: LoginActivity, or OneLoginAuthActivity when one-click is tried.
        return StartFlow.open(StartFlow.nextScreen(app))
    }

    private fun carrierSim() =
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimOperator("46001")

    /** The carrier's auth page opened next, showing [title] and [button]; the button tapped and the policy dialog naming [agreement] agreed. */
    private fun agreedOnTheAuthPage(title: String, button: String, agreement: String): Activity {
        val auth = StartFlow.open(nextScreen())
        assertTrue(auth is ShanYanOneKeyActivity)
        assertTrue(StartFlow.texts(auth.window.decorView).containsAll(listOf(title, button)))
        // With the agreements unchecked, tapping login brings up the policy dialog instead of
        // logging in.
        auth.tap(button)
        val dialog = policyDialog()
        // Uses contains rather than equality, because the agreement name sits inside a longer
        // line.
        assertTrue(StartFlow.texts(dialog.window!!.decorView).any { it.contains(agreement) })
        // Agreeing continues the login that the button started.
        dialog.findViewById<TextView>(R.id.agreeBtn).performClick()
        return auth
    }

    /**
     * Waits because starts made after a server reply are recorded later. Each call pops one start.
     */
    private fun nextScreen() = StartFlow.waitFor("next screen") { shadowOf(app).nextStartedActivity }

    /** [route] as the app's callers build it, from the page the user is on, and the page it opens. */
    private fun go(route: String, extras: Bundle = Bundle()): Activity {
        WRouter.getInstance().build(route).withBundle(extras).navigation()
        return StartFlow.open(nextScreen())
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(text: String) =
        StartFlow.textViews(window.decorView).first { it.text.toString() == text }.performClick()

    /** The data of the request body (NetworkRequestBodyConverterInterceptor wraps it with session and system). */
    private fun body(path: String) = JSONObject(LocalServer.taken(path).single().body).getJSONObject("data")

    /**
     * Every login reply sets indexType to main, after which the tests expect CRMMainActivity to
     * open.
     */
    private fun servesLogin(token: String) = LocalServer.serve("$user/login") {
        LoginInfo().apply { this.token = token; indexType = LoginInfo.INDEX_TYPE_MAIN }
    }

    private val quickLogin = "/zq/org/app/login/phoneQuickLogin"

    /** The policy dialog the app shows when login is tapped with the agreements unchecked. */
    private fun policyDialog() =
        StartFlow.waitFor("policy dialog") { (ShadowDialog.getLatestDialog() as? PolicyCheckDialog)?.takeIf { it.isShowing } }

    /**
     * Hex MD5 with two lowercase digits per byte, compared with the password the app sends.
     */
    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun passwordPageLogsInWithTheTypedPhoneAndPasswordAndOpensTheMainPage() {
        LocalServer.serve("$user/isPopCaptcha") { IsPopCaptchaInfo(status = 0) }
        servesLogin("token-pwpage")
        assertTrue(signedOutStart() is LoginActivity)
        val page = go("/login/password")
        assertTrue(page is PasswordLoginActivity)

        page.type(R.id.phoneEditText, "13800004444")
        page.type(R.id.passwordEditText, "secret4")
        // nextTxtView is the login button.
        page.findViewById<TextView>(R.id.nextTxtView).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("13800004444", body("$user/isPopCaptcha").getString("phone"))
        val sent = body("$user/login")
        assertEquals("13800004444", sent.getString("phone"))
        assertEquals("0086", sent.getString("zone"))
        assertEquals(2, sent.getInt("checkType"))
        // The password is sent as the MD5 of a fixed prefix joined to the typed text, not as the
        // typed text.
        assertEquals(md5("XIAOKE_secret4"), sent.getString("password"))
        assertEquals("token-pwpage", login.loginInfo?.token)
    }

    @Test
    fun passwordPageSendsNothingWithoutAPasswordAndShowsTheServersRefusal() {
        LocalServer.serve("$user/isPopCaptcha") { IsPopCaptchaInfo(status = 0) }
        LocalServer.serveError("$user/login", 10010, "账号或密码错误")
        signedOutStart()
        val page = go("/login/password")
        page.type(R.id.phoneEditText, "13800005555")

        page.findViewById<TextView>(R.id.nextTxtView).performClick()
        // Runs the looper for a second so any request the click would start is recorded before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Without a password, neither the captcha check nor login may appear among the taken
        // paths.
        assertTrue(LocalServer.requests.none { it == "$user/isPopCaptcha" || it == "$user/login" })

        page.type(R.id.passwordEditText, "wrong5")
        page.findViewById<TextView>(R.id.nextTxtView).performClick()

        StartFlow.waitFor("refusal shown") { AppRun.toasts.firstOrNull { it == "账号或密码错误" } }
        assertEquals("13800005555", body("$user/login").getString("phone"))
        // After the refusal no page opens and the user stays signed out.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(login.hasSignIn())
    }

    @Test
    fun verificationCodePageSendsTheCodeAndLogsInWithTheTypedCode() {
        LocalServer.serve("$user/sendCheckCode") { null }
        servesLogin("token-code")
        signedOutStart()
        // as BindPhoneViewModel.gotoVerificationCode builds it
        val page = go("/login/verificationcode", Bundle().apply {
            putString("thirdId", "wx-third-6")
            putSerializable("zoneInfo", ZoneInfo())
            putString("phone", "13800006666")
            putInt("fromType", 1)
        })
        assertTrue(page is VerificationCodeActivity)
        // The page asks for a code as soon as it opens, without any tap.
        StartFlow.waitFor("code sent") { LocalServer.taken("$user/sendCheckCode").firstOrNull() }
        assertTrue(StartFlow.texts(page.window.decorView).any { it.endsWith("13800006666") })

        // Typing the code alone triggers login: no button is tapped before the main page is
        // expected.
        page.type(R.id.verifyCodeEditText, "5678")

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("13800006666", body("$user/sendCheckCode").getString("phone"))
        val sent = body("$user/login")
        assertEquals("5678", sent.getString("checkCode"))
        assertEquals("13800006666", sent.getString("phone"))
        assertEquals("wx-third-6", sent.getString("thirdId"))
        assertEquals(2, sent.getInt("loginType"))
        assertEquals("token-code", login.loginInfo?.token)
    }

    @Test
    fun bindingAPhoneAfterAThirdPartyLoginSendsThePhoneAndLogsIn() {
        LocalServer.serve("$user/validatePhone") { null }
        LocalServer.serve("$user/sendCheckCodeNeedCaptcha") { IsPopCaptchaInfo(status = 0) }
        LocalServer.serve("$user/sendCheckCode") { null }
        servesLogin("token-bind")
        signedOutStart()
        // what a WeChat login without an account asks for (LoginViewModel.doThirdLogin)
        login.goToBindPhonePage("wx-third-7")
        val page = StartFlow.open(nextScreen())
        assertTrue(page is BindPhoneActivity)

        page.type(R.id.phoneEditText, "13800007777")
        page.tap("获取验证码")
        StartFlow.waitFor("code sent") { LocalServer.taken("$user/sendCheckCode").firstOrNull() }
        page.type(R.id.verifyCodeEditText, "2468")
        page.findViewById<TextView>(R.id.nextTxtView).performClick()
        // Binding shows the policy dialog before login, which the code page did not.
        val dialog = StartFlow.waitFor("policy dialog") { (ShadowDialog.getLatestDialog() as? PolicyCheckDialog)?.takeIf { it.isShowing } }
        dialog.findViewById<TextView>(R.id.agreeBtn).performClick()

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        // The same phone goes to validatePhone, sendCheckCode and login.
        assertEquals("13800007777", body("$user/validatePhone").getString("phone"))
        assertEquals("13800007777", body("$user/sendCheckCode").getString("phone"))
        val sent = body("$user/login")
        assertEquals("13800007777", sent.getString("phone"))
        assertEquals("2468", sent.getString("checkCode"))
        assertEquals("wx-third-7", sent.getString("thirdId"))
        assertEquals("token-bind", login.loginInfo?.token)
    }

    /**
     * With a carrier SIM the start tries the one-click auth page; the carrier's sign-in service
     * (the SDK stand-in) cannot read the number, and the normal login page opens.
     */
    @Test
    fun oneClickLoginWithoutTheCarrierServiceFallsBackToTheLoginPage() {
        carrierSim()

        // With the SIM set before the start, the start opens the one-click page first.
        val auth = signedOutStart()
        assertTrue(auth is OneLoginAuthActivity)

        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        // The auth page finishes when it hands over to the login page.
        assertTrue(auth.isFinishing)
        // Neither login request is made when the number cannot be read.
        assertTrue(LocalServer.requests.none { it == quickLogin || it == "$user/login" })
    }

    /** The same after a third-party login without an account: the phone is asked for on the normal bind page. */
    @Test
    fun oneClickBindingWithoutTheCarrierServiceOpensTheBindPageWithItsNotice() {
        signedOutStart()
        // The SIM is set after the start, so only the bind step tries one-click.
        carrierSim()

        login.goToBindPhonePage("wx-third-8")
        assertTrue(StartFlow.open(nextScreen()) is OneLoginAuthActivity)

        val bind = nextScreen()
        assertEquals(BindPhoneActivity::class.java.name, bind.component!!.className)
        // The thirdId passes through the failed one-click step to the bind page.
        assertEquals("wx-third-8", bind.getStringExtra("thirdId"))
        // The toast list must hold this notice and nothing else.
        assertEquals(listOf("识别本机号码失败，请手动输入"), AppRun.toasts)
    }

    /**
     * Signed out on a phone whose carrier reads the number: the start opens the carrier's auth page with
     * the app's look; login, with the agreements agreed in the app's dialog, sends the carrier's token
     * to the server and opens the main page signed in.
     */
    @Test
    fun oneClickLoginFromTheStartSendsTheCarriersTokenAndOpensTheMainPage() {
        LocalServer.serve(quickLogin) { LoginInfo().apply { token = "token-oneclick"; indexType = LoginInfo.INDEX_TYPE_MAIN } }
        // With a carrier set, the one-click flow yields this token, which must reach the
        // quick-login body.
        OneKeyLoginManager.carrier = OneKeyLoginManager.Carrier("CUCC", "carrier-token-1")

        assertTrue(signedOutStart() is OneLoginAuthActivity)
        val auth = agreedOnTheAuthPage("一键登录", "本机号码一键登录", "《中国联通认证服务协议》")

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        val sent = body(quickLogin)
        assertEquals("carrier-token-1", sent.getString("quickLoginToken"))
        assertEquals(101, sent.getInt("channelType"))
        // A plain one-click login sends uuid as null; the bind test sends the third id in that
        // field.
        assertTrue(sent.isNull("uuid"))
        assertEquals("token-oneclick", login.loginInfo?.token)
        // The auth page closes after the main page starts, so the test waits for it to finish.
        StartFlow.waitFor("auth page closed") { auth.isFinishing.takeIf { it } }
    }

    /** The agreements already checked, login goes straight to the server; its refusal is shown and the auth page stays. */
    @Test
    fun oneClickLoginTheServerRefusesShowsTheReasonAndStaysOnTheAuthPage() {
        LocalServer.serveError(quickLogin, 10020, "本机号码校验失败")
        OneKeyLoginManager.carrier = OneKeyLoginManager.Carrier("CTCC", "carrier-token-3")
        // The agreements are already checked, so tapping login skips the policy dialog.
        login.setPolicyChecked(true)

        signedOutStart()
        val auth = StartFlow.open(nextScreen())
        auth.tap("本机号码一键登录")

        StartFlow.waitFor("refusal shown") { AppRun.toasts.firstOrNull { it == "本机号码校验失败" } }
        assertEquals("carrier-token-3", body(quickLogin).getString("quickLoginToken"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is PolicyCheckDialog })
        assertNull(shadowOf(app).nextStartedActivity)
        // The refusal leaves the auth page open, with no page started.
        assertFalse(auth.isFinishing)
        assertFalse(login.hasSignIn())
    }

    /** After a third-party login without an account, the carrier's auth page binds this phone to the third-party id. */
    @Test
    fun oneClickBindingAfterAThirdPartyLoginSendsTheTokenWithTheThirdIdAndLogsIn() {
        LocalServer.serve(quickLogin) { LoginInfo().apply { token = "token-onebind"; indexType = LoginInfo.INDEX_TYPE_MAIN } }
        signedOutStart()
        carrierSim()
        // The carrier is set after the start, so the start itself does not try one-click.
        OneKeyLoginManager.carrier = OneKeyLoginManager.Carrier("CMCC", "carrier-token-2")

        login.goToBindPhonePage("wx-third-9")
        assertTrue(StartFlow.open(nextScreen()) is OneLoginAuthActivity)
        val auth = agreedOnTheAuthPage("绑定手机号", "本机号码一键绑定", "《中国移动认证服务条款》")

        assertEquals(CRMMainActivity::class.java.name, nextScreen().component!!.className)
        val sent = body(quickLogin)
        assertEquals("carrier-token-2", sent.getString("quickLoginToken"))
        // The third id travels in uuid, which the login-only test leaves null.
        assertEquals("wx-third-9", sent.getString("uuid"))
        assertEquals("token-onebind", login.loginInfo?.token)
        assertTrue(auth.isFinishing)
        // Binding goes through quick login only; the normal login path is never called.
        assertTrue(LocalServer.requests.none { it == "$user/login" })
    }
}
