/*
 * Checks a main-page tab whose route is an H5 page. setUp saves the web SDK's local address
 * prefix, initialises the SDK through the IWebComponent service, and serves a two-tab config whose
 * second tab has an H5 route; tearDown puts the prefix back before ending the run. The test waits
 * for the served tabs, taps the web tab, and finds the shown TabWebFragment and its web view. It
 * checks that the page comes from the in-process web server, then plays the page's load-success
 * bridge call and reads the script the tab evaluates in reply.
 */
package com.wellatra.xcrm.modules.web.tab

import android.app.Application
import android.os.Looper
import com.web.library.groups.webserver.WebServer
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import android.widget.LinearLayout
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.modules.main.R as MainR
import com.wellatra.xcrm.modules.main.dialog.customtab.TabPacks
import com.wellatra.xcrm.modules.web.R
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A bottom tab of the main page whose route is an H5 page: the tab web page loads it from the local web server and tells it its tab. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class TabWebTest {

    private lateinit var app: Application
    /**
     * Read before the SDK is initialised, so that tearDown can restore it for the tests that run
     * after this one in the same process. It is null when no prefix was set.
     */
    private var localIpPrefix: String? = null

    @Before
    fun setUp() {
        app = AppRun.begin()
        // The app names its local web server's address (WebViewSdk) when the server reports the port bound; in this
        // one process the port stays bound from an earlier start and no report comes: done as it does.
        localIpPrefix = WebViewSdk.getInstance().localIpPrefix
        DubboAdapter.get(IWebComponent::class.java).initWebViewSDk()
        // TabNetApi.getConfigTab: the signed-in project's tabs, the client list an H5 page
        LocalServer.serve("/zq/menu/config/module") {
            WJSON.toJSONString(TabPacks(listOf(tab("应用", "/tab/application/index"), tab("客户", "/h5/client/home"))))
        }
    }

    @After
    fun tearDown() {
        WebViewSdk.getInstance().localIpPrefix = localIpPrefix
        AppRun.end()
    }

    private fun tab(title: String, route: String) = TabLayout.TabInfo().apply {
        this.title = title; this.route = route; needLogin = "0"; fontColor = "#BCBFC3"; selectedFontColor = "#4F7AFD"; statusBarColor = "#ffffff"
    }

    @Test
    fun webTabLoadsItsPageAndTellsItItsTabOnceLoaded() {
        val main = AppRun.mainPage(app, pid = 11, userWid = 22)
        val tabs = main.findViewById<TabLayout>(MainR.id.tabLayout)
        // Yields null until the list holds the served web tab, so the config answer has been
        // applied before the tap.
        StartFlow.waitFor("the tab set with the web tab") { tabs.tabInfoList.takeIf { list -> list.any { it.title == "客户" } } }
        val index = tabs.tabInfoList.indexOfFirst { it.title == "客户" }
        tabs.getChildViewAt(index).performClick()

        val fragment = StartFlow.waitFor("the web tab") {
            // Requiring added and not hidden picks the fragment actually on screen rather than a
            // hidden one.
            main.supportFragmentManager.fragments.firstOrNull { it is TabWebFragment && it.isAdded && !it.isHidden }
        }
        val web = StartFlow.waitFor("the tab's page") {
            fragment.view?.findViewById<LinearLayout>(R.id.rootLinLay)?.takeIf { it.childCount > 0 }?.getChildAt(0) as? OWebView
        }
        // The served route /h5/client/home is expected as client/index.html with the fragment
        // #/client/home/ on the local server's port.
        assertEquals("http://localhost:${WebServer.getInstance().port}/client/index.html#/client/home/", shadowOf(web).lastLoadedUrl)

        // the page, loaded, says so through its bridge; the tab then tells it which tab it is
        val sdk = WebViewSdk.getInstance()
        // jsObjName chooses the window object the reply calls: with mapi, the script below must
        // start with window.mapi.
        val param = URLEncoder.encode("""{"key":"k1","jsCallBack":"onLoaded","jsObjName":"mapi"}""", "UTF-8")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, sdk.scheme + sdk.host + "/native-h5-loadsuccess?param=$param")
        // Lets main-thread work posted up to three seconds ahead run, so the reply has been
        // evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val script = shadowOf(web).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("javascript:window.mapi && window.mapi.onWebEvent("))
        // Stripping everything up to onWebEvent( and the closing ) leaves only the event's JSON
        // argument.
        val event = WJSON.parseWJSONObject(script.substringAfter("onWebEvent(").removeSuffix(")"))
        assertEquals("main.tab.change", event.getString("eventName"))
        // tabIndex is compared with the TabInfo's own index field, which need not equal its
        // position in the list.
        assertEquals(tabs.tabInfoList[index].index, event.getJSONObject("param").getIntValue("tabIndex"))
        assertEquals(1, event.getJSONObject("param").getIntValue("showTab"))
    }
}
