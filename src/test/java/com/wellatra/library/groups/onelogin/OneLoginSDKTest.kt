/*
 * Exercises the OneLoginSDK singleton on the CommonTestApp application. It covers init without a
 * carrier service, the mock auth page routed through OneLoginAuthActivity, which activity starts
 * the SDK takes over, carrier checks from the SIM operator, and the host-supplied progress dialog.
 * The singleton keeps its state between tests (auth type, UI config factory, dialog factory), so
 * each test sets up what it reads itself.
 */
package com.wellatra.library.groups.onelogin

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class OneLoginSDKTest {

    private lateinit var app: android.app.Application
    private val sdk get() = OneLoginSDK.getInstance()

    @Before
    fun setUp() {
        app = CommonTestApp.init()
    }

    @Test
    fun initPrefetchesNumberAndWithoutCarrierServiceOneLoginIsNotTried() {
        val calls = mutableListOf<String>()
        // Without a carrier service, both callbacks fire with the same code, init first and phone
        // info second. isGetPhoneInfoSuccess, canTryOneLogin and isTimeout all stay false.
        sdk.init(false, true, { code, _ -> calls += "init $code" }, { code, _ -> calls += "phone $code" })

        assertEquals(listOf("init 1023", "phone 1023"), calls)
        assertFalse(sdk.isGetPhoneInfoSuccess)
        assertFalse(sdk.canTryOneLogin)
        assertFalse(sdk.isTimeout)
    }

    @Test
    fun mockAuthPageReportsThatTheNumberCannotBeReadAndCloses() {
        sdk.setCreateUIConfig(object : OneLoginSDK.ICreateUIConfig {
            override fun onCreate(authType: Int, target: Serializable?) = ShanYanUIConfig.Builder().build()
        })
        val opened = mutableListOf<OneLoginCallbackInfo>()
        // openMockLoginAuth starts OneLoginAuthActivity from the application, so the intent is
        // read from the application's shadow. The result callback fires only once that activity is
        // built from the same intent.
        sdk.openMockLoginAuth(2, "third-id", onGetMobileInfoResultCallback = { opened += it })

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(OneLoginAuthActivity::class.java.name, intent.component?.className)
        // Running the page's lifecycle is what produces the result: exactly one non-success,
        // non-back report with authType 2. The page is also expected to be finishing and
        // recognised by isMockAuthActivity.
        val page = Robolectric.buildActivity(OneLoginAuthActivity::class.java, intent).setup().get()

        val info = opened.single()
        assertFalse(info.isSuccess)
        assertFalse(info.isBack)
        assertEquals(2, info.authType)
        assertTrue(page.isFinishing)
        assertEquals(2, sdk.authType)
        assertTrue(sdk.isMockAuthActivity(page))
    }

    @Test
    fun onlyAuthPageStartsAreTakenOver() {
        // the SDK starts its page from the application context, so with NEW_TASK
        val auth = Intent(app, ShanYanOneKeyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The SDK takes this start over and launches ShanYanOneKeyActivity itself, which is why
        // exactly one such start is recorded on the application.
        assertTrue(sdk.handleApplicationStartActivity(auth))
        assertEquals(ShanYanOneKeyActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        assertFalse(sdk.handleApplicationStartActivity(Intent(app, OneLoginAuthActivity::class.java)))
        assertFalse(sdk.handleApplicationStartActivity(null))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun carrierIsReadFromTheSimOperator() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // The test expects this operator code to read as telecom through both the method and the
        // property. An empty operator matches none of the three carriers.
        telephony.setSimOperator("46011")
        assertTrue(sdk.isTelecom())
        assertTrue(sdk.isTelecom)
        assertFalse(sdk.isMobile())
        assertFalse(sdk.isUnicom)

        telephony.setSimOperator("")
        assertFalse(sdk.isMobile() || sdk.isTelecom() || sdk.isUnicom())
    }

    @Test
    fun loginProgressShowsTheHostsDialogOnTheTopPageAndHidesIt() {
        val top = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        var dialog: android.app.Dialog? = null
        sdk.createProgressDialog = object : OneLoginSDK.ICreateProgressDialog {
            // The factory must receive the current top activity as its context, which assertSame
            // checks. The dialog it returns is what onShowProgress shows and onHideProgress
            // dismisses; hiding also sets the transparent cover view to GONE.
            override fun onCreate(context: Context?): android.app.Dialog? =
                android.app.Dialog(context!!).also { assertSame(top, context); dialog = it }
        }
        val cover = sdk.createTransparentProgressView()

        sdk.onShowProgress()
        assertTrue(dialog!!.isShowing)

        sdk.onHideProgress()
        assertFalse(dialog!!.isShowing)
        assertEquals(android.view.View.GONE, cover.visibility)
    }
}
