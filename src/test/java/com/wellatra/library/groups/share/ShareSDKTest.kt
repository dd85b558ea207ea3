/*
 * Drives each ShareSDK platform end to end without the real WeChat or QQ apps. WXApiRecorder
 * replaces the API that BaseWechat holds and records each request, while QQ and SMS are checked
 * through the intents started from the top activity. Replies come back the way the apps would
 * deliver them, through WXEntryActivity or through QQShareActivity's activity result. They must
 * reach both the per-share listener and the global listener. setUp installs the recorder, a
 * metadata interceptor for the QQ app id and the global listener before any share. tearDown
 * destroys the SDK and clears these shared singletons so that no state leaks between tests.
 */
package com.wellatra.library.groups.share

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.share.interfaces.IGlobalShareListener
import com.wellatra.library.groups.share.interfaces.IShareListener
import com.wellatra.library.groups.share.platform.qq.QQ
import com.wellatra.library.groups.share.platform.qq.QQShareActivity
import com.wellatra.library.groups.share.platform.sms.SMS
import com.wellatra.library.groups.share.platform.wechat.BaseWechat
import com.wellatra.library.groups.share.platform.wechat.MiniProgram
import com.wellatra.library.groups.share.platform.wechat.WXEntryActivity
import com.wellatra.library.groups.share.platform.wechat.Wechat
import com.wellatra.library.groups.share.platform.wechat.WechatMoments
import com.wellatra.library.groups.share.pojo.ShareParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareSDKTest {

    /**
     * One class serves both listener roles. Every callback appends a short event string, so a test
     * compares the whole sequence of calls, which also proves that nothing else was called.
     */
    private class Listener : IShareListener, IGlobalShareListener {
        val events = ArrayList<String>()
        override fun onSuccess() { events += "success" }
        override fun onFailure(errCode: Int, errMsg: String) { events += "failure $errCode $errMsg" }
        override fun onMiniSuccess(miniProgramExtraData: String?) { events += "mini $miniProgramExtraData" }
        override fun onSuccess(shareParam: ShareParam?) { events += "global success ${shareParam?.desc}" }
        override fun onFailure(shareParam: ShareParam?, errCode: Int, errMsg: String) { events += "global failure $errCode" }
    }

    private val wx = WXApiRecorder()
    private val listener = Listener()
    private val global = Listener()
    /**
     * A resumed FragmentActivity; the QQ and SMS tests read the screens those platforms start from
     * it.
     */
    private lateinit var top: FragmentActivity

    @Before
    fun setUp() {
        CommonTestApp.init()
        AppUtils.appUtilInterceptor = object : AppUtils.SimpleAppUtilInterceptor() {
            // Only QQ_APPID is answered. The test with QQ installed expects the app id handed to
            // QQ with its underscores removed.
            override fun getMetaDataString(key: String): String? = if (key == "QQ_APPID") "1_105_999" else null
        }
        // Writes the recorder into BaseWechat's static api field before any share, so every Wechat
        // platform talks to it.
        wx.installInto(BaseWechat::class.java)
        ShareSDK.instance.globalShareListener = global
        top = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        ShareSDK.instance.destroy()
        ShareSDK.instance.globalShareListener = null
        AppUtils.appUtilInterceptor = null
    }

    /**
     * The reply is set first, then WXEntryActivity is started as WeChat would start it. Its
     * handleIntent call on the recorder passes the reply to the entry activity's handler.
     */
    private fun answerFromWechat(resp: BaseResp): Activity {
        wx.answer = resp
        return Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup().get()
    }

    @Test
    fun wechatTextShareReachesTheApiInTheChatSceneAndTheAnswerReachesTheListener() {
        val param = ShareParam(desc = "hello")
        ShareSDK.instance.createPlatform(Wechat::class).doShare(param, listener)
        val req = wx.sent.single() as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("hello", (req.message.mediaObject as WXTextObject).text)
        // The transaction id begins with the message type, here text.
        assertTrue(req.transaction.startsWith("text"))

        // ERR_OK must reach the share listener as a plain success, and the global listener with
        // the shared param, whose desc is checked.
        val entry = answerFromWechat(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals(listOf("success"), listener.events)
        assertEquals(listOf("global success hello"), global.events)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun momentsShareUsesTheTimelineSceneAndACancelIsReportedAsFailure() {
        ShareSDK.instance.createPlatform(WechatMoments::class).doShare(ShareParam(desc = "news"), listener)
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, (wx.sent.single() as SendMessageToWX.Req).scene)

        answerFromWechat(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // The user-cancel code -2 is reported as a failure with the SDK's cancel message, to both
        // listeners.
        assertEquals(listOf("failure -2 取消分享"), listener.events)
        assertEquals(listOf("global failure -2"), global.events)
    }

    @Test
    fun miniProgramLaunchResultIsRoutedToTheMiniProgramPlatform() {
        // Only the id and path are set, and they must reach the launch request unchanged.
        val param = ShareParam().apply { miniProgramID = "gh_123"; miniProgramPath = "pages/index" }
        ShareSDK.instance.createPlatform(MiniProgram::class).doShare(param, listener)
        val req = wx.sent.single() as WXLaunchMiniProgram.Req
        assertEquals("gh_123", req.userName)
        assertEquals("pages/index", req.path)

        // The launch reply's extMsg goes to onMiniSuccess, not to onSuccess.
        answerFromWechat(WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; extMsg = "{\"ok\":1}" })
        assertEquals(listOf("mini {\"ok\":1}"), listener.events)
    }

    @Test
    fun qqShareWithoutQQInstalledReportsAnErrorAndClosesTheShareScreen() {
        // QQ is not installed here, so the share screen itself reports failure code -3 and
        // finishes. The target URL travels in the shareBundle extra.
        ShareSDK.instance.createPlatform(QQ::class).doShare(ShareParam("title", "desc", "https://a.example/p", "https://a.example/i.png"), listener)
        val started = shadowOf(top).nextStartedActivity
        assertEquals(QQShareActivity::class.java.name, started.component!!.className)
        assertEquals("https://a.example/p", started.getBundleExtra("shareBundle")!!.getString("targetUrl"))

        val screen = Robolectric.buildActivity(QQShareActivity::class.java, started).setup().get()
        assertEquals(listOf("failure -3 分享失败"), listener.events)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun qqShareWithQQInstalledGoesToQQAndItsResultReachesTheListener() {
        // Registering com.tencent.mobileqq makes the package manager report QQ as installed, so
        // the share screen forwards to QQ and waits for a result.
        shadowOf(top.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        ShareSDK.instance.createPlatform(QQ::class).doShare(ShareParam("title", "desc", "https://a.example/p"), listener)
        val screen = Robolectric.buildActivity(QQShareActivity::class.java, shadowOf(top).nextStartedActivity).setup().get()
        val toQQ = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.tencent.mobileqq", toQQ.intent.`package`)
        assertEquals("title", toQQ.intent.getStringExtra("title"))
        assertEquals("1105999", toQQ.intent.getStringExtra("appid"))

        // Sending RESULT_OK back to the share screen triggers success and finishes the screen.
        shadowOf(screen).receiveResult(toQQ.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf("success"), listener.events)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun smsShareOpensTheMessageScreenWithTheText() {
        // SMS reports success as soon as it starts the SENDTO intent, with an empty smsto: address
        // and the text as sms_body; it does not wait for a result.
        ShareSDK.instance.createPlatform(SMS::class).doShare(ShareParam(desc = "see you"), listener)
        val sms = shadowOf(top).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals(Uri.parse("smsto:"), sms.data)
        assertEquals("see you", sms.getStringExtra("sms_body"))
        assertEquals(listOf("success"), listener.events)
    }
}
