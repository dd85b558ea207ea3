/*
 * Checks PaySDK's WeChat and Alipay platforms. WXApiRecorder is installed into Wechat to capture
 * the requests sent and to supply the answer that WXPayEntryActivity delivers, while Listener
 * records callbacks as strings. Each test starts with CommonTestApp and a FragmentActivity as the
 * top page, and tearDown destroys the PaySDK singleton so platforms don't carry over. waitFor
 * spins the main looper because pay requests are sent asynchronously.
 */
package com.wellatra.library.groups.pay

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.pay.interfaces.IPayListener
import com.wellatra.library.groups.pay.platform.ali.AliPay
import com.wellatra.library.groups.pay.platform.wechat.WXPayEntryActivity
import com.wellatra.library.groups.pay.platform.wechat.Wechat
import com.wellatra.library.groups.pay.pojo.PayParam
import com.wellatra.library.groups.share.WXApiRecorder
import com.wellatra.library.groups.uis.toast.ToastUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Method

@RunWith(RobolectricTestRunner::class)
class PaySDKTest {

    /**
     * Each callback appends one string, so both order and count can be compared as a list.
     * Failures carry their code and message.
     */
    private class Listener : IPayListener {
        val events = ArrayList<String>()
        override fun onSuccess() { events += "success" }
        override fun onCancel() { events += "cancel" }
        override fun onFailure(errCode: Int, errMsg: String, throwable: Throwable?) { events += "failure $errCode $errMsg" }
    }

    private val listener = Listener()

    @Before
    fun setUp() {
        CommonTestApp.init()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        PaySDK.getInstance().destroy()
    }

    /**
     * Polls for up to 5 seconds, idling the main looper between checks. It never fails on its own;
     * the assertion after it does. The final idle runs anything posted after the condition turned
     * true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wechatPayRequestReachesTheApiAndWechatsAnswerReachesTheListener() {
        val wx = WXApiRecorder()
        wx.installInto(Wechat::class.java)
        val param = PayParam(appid = "wxapp", partnerid = "p1", prepayid = "pre1", packageValue = "Sign=WXPay",
            noncestr = "n1", timestamp = "1700000000", sign = "s1")
        PaySDK.getInstance().createPlatform(Wechat::class).doPay(param, listener)
        waitFor { wx.sent.isNotEmpty() }
        val req = wx.sent.single() as PayReq
        assertEquals(listOf("wxapp", "p1", "pre1", "Sign=WXPay", "n1", "1700000000", "s1"),
            listOf(req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign))

        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK }
        // Building WXPayEntryActivity delivers wx.answer to the pending listener: ERR_OK becomes a
        // single onSuccess, and the activity finishes itself.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup().get()
        assertEquals(listOf("success"), listener.events)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun wechatPayCommonErrorAsksToCheckWechatAndNoWechatOnlyShowsAToast() {
        val wx = WXApiRecorder()
        wx.installInto(Wechat::class.java)
        PaySDK.getInstance().createPlatform(Wechat::class).doPay(PayParam(prepayid = "pre2"), listener)
        waitFor { wx.sent.isNotEmpty() }
        // ERR_COMM reaches the listener with code -1 and a fixed message asking to check WeChat,
        // not with the errStr "x".
        wx.answer = PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM; errStr = "x" }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()
        assertEquals(listOf("failure -1 请确认是否安装微信或微信是否正常运行"), listener.events)

        val toasts = ArrayList<String>()
        // Returning true records the toast text and suppresses the toast itself. The interceptor
        // is cleared right after the pay call, so later toasts are not captured.
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int): Boolean { toasts += "$str"; return true }
            override fun onToastHookLog(method: Method?) {}
        }
        // With installed = false the platform only shows a toast, and the listener receives no
        // callback at all.
        WXApiRecorder(installed = false).installInto(Wechat::class.java)
        val other = Listener()
        PaySDK.getInstance().createPlatform(Wechat::class).doPay(PayParam(prepayid = "pre3"), other)
        ToastUtil.onToastInterceptor = null
        assertEquals(listOf("请先安装微信"), toasts)
        assertEquals(emptyList<String>(), other.events)
    }

    @Test
    fun aliPayWithoutPayStringFailsAndAPayStringGoesToTheAlipaySdk() {
        val ali = PaySDK.getInstance().createPlatform(AliPay::class)
        // An empty PayParam has no aliPayStr, so doPay fails at once with -100 and never calls the
        // Alipay SDK.
        ali.doPay(PayParam(), listener)
        assertEquals(listOf("failure -100 缺少支付参数"), listener.events)

        val second = Listener()
        ali.doPay(PayParam(aliPayStr = "app_id=2021&biz_content=%7B%7D&sign=abc"), second)
        // The Alipay call answers off the test thread, so waitFor idles until its result reaches
        // the listener.
        waitFor { second.events.isNotEmpty() }
        // the SDK's own answer (no Alipay here) comes back through the result map as a failure
        // with the SDK's status code, not as the send error (-100)
        val answer = second.events.single()
        assertTrue(answer, answer.startsWith("failure ") && !answer.startsWith("failure -100"))
    }
}
