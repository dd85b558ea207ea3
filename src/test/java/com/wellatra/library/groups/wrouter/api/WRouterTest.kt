package com.wellatra.library.groups.wrouter.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.tbs.sources.FileDisplayActivity
import com.wellatra.library.groups.tbs.sources.TbsSDK
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.library.groups.wrouter.api.interfaces.IActivityEventListener
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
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

/** Stops every route under /audit/ (the way AuditsRouterInterceptor stops /sms/send). */
class AuditInterceptor : IWRouterInterceptor {
    override fun proceed(wRouteMeta: WRouteMeta, wRouterInterceptorCallback: IWRouterInterceptorCallback) {
        if (wRouteMeta.path?.startsWith("/audit/") == true) return
        wRouterInterceptorCallback.onContinue()
    }
}

/** Answers the caller through the callback it hands in with the route (as web actions answer JS). */
class EchoAction : IWRouterAction {
    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        @Suppress("UNCHECKED_CAST")
        (extMap["callback"] as (Context?, String?) -> Unit)(context, bundle?.getString("text"))
    }
}

@RunWith(RobolectricTestRunner::class)
class WRouterTest {
    private lateinit var host: FragmentActivity
    private val outcomes = mutableListOf<String>()
    private val listener = object : INavigationListener {
        override fun onNavigationSuccess() { outcomes.add("success") }
        override fun onNavigationError() { outcomes.add("error") }
    }

    @Before
    fun setUp() {
        CommonTestApp.init()
        // a signed-in user, so the app's login check lets the routes through
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "t" })
        val router = WRouter.instance
        router.registerRoute("/audit/page", FileDisplayActivity::class.java)
        router.registerRouteAction("/native-test-echo", EchoAction::class.java)
        if (router.interceptorList.none { it is AuditInterceptor }) router.registerInterceptor(AuditInterceptor())
        router.interceptorExcuseListener = null
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun routeOpensItsActivityWithItsParameters() {
        TbsSDK.instance.preFile("https://files.example/report.pdf", "report.pdf")

        val started = shadowOf(host).nextStartedActivity
        assertEquals(FileDisplayActivity::class.java.name, started.component!!.className)
        assertEquals("https://files.example/report.pdf", started.getStringExtra("fileUrl"))
        assertEquals("report.pdf", started.getStringExtra("fileName"))
    }

    @Test
    fun queryParametersBecomeDecodedExtrasAndNoHostStartsFromTheApplication() {
        host.finish()
        shadowOf(host).nextStartedActivity
        WRouter.instance.build("/preview/filedisplay?fileUrl=https%3A%2F%2Ffiles.example%2Fa%20b.pdf&fileName=a.pdf&empty=")
            .withNavigationListener(listener).navigation(null, null)

        val started = shadowOf(CommonTestApp.init()).nextStartedActivity
        assertEquals("https://files.example/a b.pdf", started.getStringExtra("fileUrl"))
        assertEquals("a.pdf", started.getStringExtra("fileName"))
        assertFalse(started.hasExtra("empty"))
        assertEquals("/preview/filedisplay?fileUrl=https%3A%2F%2Ffiles.example%2Fa%20b.pdf&fileName=a.pdf&empty=",
            started.getStringExtra("wrouterRoutePath"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf("success"), outcomes)
    }

    @Test
    fun interceptorStopsTheRouteUnlessTheExcuseListenerSkipsIt() {
        WRouter.instance.build("/audit/page").withNavigationListener(listener).navigation(host)
        WRouter.instance.build("").withNavigationListener(listener).navigation(host)
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(emptyList<String>(), outcomes)

        WRouter.instance.interceptorExcuseListener = object : WRouter.InterceptorExcuseListener {
            override fun needExcuse(path: String?, cls: Class<*>) = cls != AuditInterceptor::class.java
        }
        WRouter.instance.build("/audit/page").withNavigationListener(listener).navigation(host)
        assertEquals(FileDisplayActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals(listOf("success"), outcomes)
    }

    @Test
    fun actionRunByPathReturnsItsResultToTheCaller() {
        var answer: Pair<Context?, String?>? = null
        val callback: (Context?, String?) -> Unit = { context, text -> answer = context to text }

        WRouter.instance.build("/native-test-echo?text=hi%20there").withAddExtData("callback", callback)
            .withNavigationListener(listener).navigation(host)

        assertSame(host, answer!!.first)
        assertEquals("hi there", answer!!.second)
        assertEquals(listOf("success"), outcomes)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun pageOpenedForResultHandsTheResultToTheListener() {
        val results = mutableListOf<String>()
        WRouter.instance.build("/preview/filedisplay").withRequestCode(7)
            .withActivityEventListener(object : IActivityEventListener {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    results.add("$requestCode/$resultCode/${data?.getStringExtra("picked")}")
                }
            }).navigation(host)

        val started = shadowOf(host).nextStartedActivity
        assertEquals(FileDisplayActivity::class.java.name, started.component!!.className)
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("picked", "42"))
        assertEquals(listOf("7/${Activity.RESULT_OK}/42"), results)
    }
}
