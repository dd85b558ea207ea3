/*
 * Runs the share and pay bridge actions from one page against the real app. It then reads, by
 * reflection, the app id that each WeChat platform class put into its static api object. Each test
 * starts a fresh app run and catches toasts before they show. Teardown destroys both SDK
 * singletons and removes the interceptor before ending the run, so the next test begins without
 * the platforms built here.
 */
package com.wellatra.library.groups.webviewsdk.actionrouter

import android.content.Context
import com.wellatra.library.groups.pay.PaySDK
import com.wellatra.library.groups.share.ShareSDK
import com.wellatra.library.groups.share.platform.wechat.BaseWechat
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Method
import com.wellatra.library.groups.pay.platform.wechat.Wechat as PayWechat

/** A page's WeChat share and pay (`native-share`, `native-pay`) in the app, with the manifest's WECHAT_APPID. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class WechatBridgeTest {

    private val toasts = ArrayList<String>()

    @Before
    fun newProcess() {
        AppRun.begin()
        ToastUtil.onToastInterceptor = object : ToastUtil.OnToastInterceptor {
            // Collects each toast's text, so the test can check what a user would have been told.
            override fun onToastBefore(context: Context?, str: String?, duration: Int, gravity: Int): Boolean { toasts += "$str"; return true }
            override fun onToastHookLog(method: Method?) {}
        }
    }

    @After
    fun tearDown() {
        ShareSDK.instance.destroy()
        PaySDK.instance.destroy()
        ToastUtil.onToastInterceptor = null
        AppRun.end()
    }

    /**
     * Reads the static field "api" of the given platform class, then that object's own "appId"
     * field.
     */
    private fun wechatApiAppId(platform: Class<*>): String? =
        ReflectionHelpers.getField(ReflectionHelpers.getStaticField<Any>(platform, "api"), "appId")

    @Test
    fun shareAndPayTalkToWechatWithTheAppsId() {
        val page = WebPage()
        // Share runs first and pay second, both from the same page, and after both calls each
        // platform class must hold an api object.
        page.call(ShareAction(), """{"name":"Wechat","shareParam":{"desc":"hello"}}""")
        page.call(PayAction(), """{"name":"Wechat","payParam":{"prepayid":"pre1"}}""")

        assertEquals("wx0000000000000000", wechatApiAppId(BaseWechat::class.java))
        assertEquals("wx0000000000000000", wechatApiAppId(PayWechat::class.java))
        // WeChat is not on this phone: the pay page's user is told so
        assertEquals(listOf("请先安装微信"), toasts)
    }
}
