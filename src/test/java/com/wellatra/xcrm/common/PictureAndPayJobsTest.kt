package com.wellatra.xcrm.common

import android.app.Application
import android.content.Intent
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.pay.platform.wechat.WXPayEntryActivity
import com.wellatra.library.groups.pay.platform.wechat.Wechat
import com.wellatra.library.groups.share.WXApiRecorder
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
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
import java.net.URLEncoder

/** The image and pay SDKs as the app's screens run them: a form's picture field, a page's WeChat pay. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class PictureAndPayJobsTest {

    private lateinit var app: Application
    private val wx = WXApiRecorder()

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
    }

    @After
    fun tearDown() {
        PaySDK.instance.destroy()
        AppRun.end()
    }

    /** A page of the app's web view calling mapi.call("native-pay", [data]): the answers handed back to its script. */
    private fun payPage(data: String): List<String> {
        val scripts = ArrayList<String>()
        val web = object : OWebView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) { scripts += script }
        }
        val param = """{"key":"k","jsCallBack":"onPay","jsObjName":"mapi","data":$data}"""
        val sdk = WebViewSdk.getInstance()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, sdk.scheme + sdk.host + "/native-pay?param=" + URLEncoder.encode(param, "UTF-8"))
        return scripts
    }

    /** WeChat hands its answer to the app's entry (the manifest's alias under the app's id), which passes it on. */
    private fun wechatAnswers(errCode: Int) {
        wx.answer = PayResp().apply { this.errCode = errCode }
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java,
            Intent().setClassName(app, app.packageName + ".wxapi.WXPayEntryActivity")).setup().get()
        assertTrue(entry.isFinishing)
    }

    private fun answer(scripts: List<String>) = StartFlow.waitFor("the page's answer") { scripts.lastOrNull() }.let {
        WJSON.parseWJSONObject(it.substringAfter("onPay(").removeSuffix(")")).getJSONObject("data")
    }

    @Test
    fun aPagesWechatPayGoesToWechatAndItsSuccessReachesThePage() {
        PaySDK.instance.createPlatform(Wechat::class.java.simpleName)
        wx.installInto(Wechat::class.java)
        val scripts = payPage("""{"name":"Wechat","payParam":{"appid":"wxapp","partnerid":"p1","prepayid":"pre1","noncestr":"n1","timestamp":"1700000000","sign":"s1"}}""")

        val req = StartFlow.waitFor("the pay request") { wx.sent.singleOrNull() } as PayReq
        assertEquals(listOf("wxapp", "p1", "pre1", "n1", "1700000000", "s1"),
            listOf(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.sign))
        wechatAnswers(BaseResp.ErrCode.ERR_OK)

        assertEquals(0, answer(scripts).getIntValue("code"))
    }

    @Test
    fun aPayCancelledInWechatTellsThePage() {
        PaySDK.instance.createPlatform(Wechat::class.java.simpleName)
        wx.installInto(Wechat::class.java)
        val scripts = payPage("""{"name":"Wechat","payParam":{"prepayid":"pre2"}}""")
        StartFlow.waitFor("the pay request") { wx.sent.singleOrNull() }

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)

        val answer = answer(scripts)
        assertEquals(listOf(-200, "用户取消"), listOf(answer.getIntValue("code"), answer.getString("message")))
    }
}
