package com.wellatra.xcrm.modules.callcenter.web

import android.Manifest
import android.app.Application
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.callcenter.aSdk.ASdk
import org.robolectric.util.ReflectionHelpers
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URLEncoder

/** The call-centre settings page's bridge calls: what it saves on this phone, it reads back. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CallCenterWebActionsTest {

    private lateinit var app: Application
    private lateinit var web: OWebView
    private val scripts = ArrayList<String>()

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        // ASdk (one a process) keeps the preferences and login of the test that first made it: this test's, as in a new process
        ReflectionHelpers.setField(ASdk.getInstance(), "sp\$delegate", lazyOf(BaseSP()))
        ReflectionHelpers.setField(ASdk.getInstance(), "iLoginInfo", DubboAdapter.get(ILoginInfo::class.java))
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        web = object : OWebView(page) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts += script
            }
        }
    }

    @After
    fun tearDown() = AppRun.end()

    /** The page's mapi.call([action], [data]): the answer handed back to its script. */
    private fun call(action: String, data: Any? = null): String {
        val param = WJSON.toJSONString(mapOf("key" to "k", "jsCallBack" to "onAnswer", "jsObjName" to "mapi", "data" to data))
        val sdk = WebViewSdk.getInstance()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, sdk.scheme + sdk.host + "/" + action + "?param=" + URLEncoder.encode(param, "UTF-8"))
        return scripts.last()
    }

    @Test
    fun eachCallSettingSavedIsReadBack() {
        listOf(
            Triple("native-set-call-forwarding-config", "native-get-call-forwarding-config", """{"checked":true,"transferNumber":"13800000001"}"""),
            Triple("native-set-smart-trumpet-config", "native-get-smart-trumpet-config", """{"xkCallerNumber":"02161234567"}"""),
            Triple("native-set-cloud-communication-config", "native-get-cloud-communication-config", """{"xkCallerNumber":"02167654321"}"""),
            Triple("native-set-sip-selected-config", "native-get-sip-aon-selected-config", """{"anoSip":{"account":"sip-8001","id":7,"password":"pw","port":"5060"}}"""),
        ).forEach { (set, get, saved) ->
            assertTrue(call(set, saved), scripts.last().contains("onAnswer"))
            val value = Regex("\"(13800000001|02161234567|02167654321|sip-8001)\"").find(saved)!!.groupValues[1]
            val answer = call(get)
            assertTrue("$get: $answer", answer.contains(value))
        }
    }

    @Test
    fun incomingPermissionCheckAnswersGrantedWhenThePhoneAllowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)

        call("native-callcenter-incoming-permission")

        val answer = StartFlow.waitFor("the answer") { scripts.lastOrNull() }
        assertTrue(answer, answer.replace(" ", "").contains("\"data\":true"))
    }
}
