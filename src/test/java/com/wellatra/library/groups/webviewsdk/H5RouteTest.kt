/*
 * Checks what happens when a signed-in user routes to /h5/shop/list from an activity, with the web
 * server on a free port and an offline module being served: the route should end in the web screen
 * loading that module's page from the local server. routeToTheShopList does all the setup in a
 * fixed order and then polls for the screen that was started. Each test checks what came back, and
 * tearDown clears the SDK's local prefix and stops the module server.
 */
package com.wellatra.library.groups.webviewsdk

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.web.library.groups.webserver.WebServer
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class H5RouteTest {
    private val modules = OfflineModules("shop")

    @After
    fun tearDown() {
        WebViewSdk.getInstance().localIpPrefix = null
        modules.cdn.shutdown()
    }

    private var port = 0

    @Test
    fun h5RouteOpensTheOfflineModulePageInTheWebScreen() {
        val started = routeToTheShopList()
        assertEquals(WMWebViewActivity::class.java.name, started!!.component!!.className)
        val page = Robolectric.buildActivity(WMWebViewActivity::class.java, started).setup().get()
        val web = page.findViewById<OWebView>(R.id.webview)
        assertEquals("http://localhost:$port/shop/index.html#/shop/list/", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun h5RouteGoesOnToTheWebScreenWhenNoProgressDialogIsShown() {
        // The progress dialog factory is cleared after OfflineModules installed one and before the
        // route runs, so the route has to go on without a dialog.
        val started = routeToTheShopList { BaseMvpvmActivity.iCreateProgressDialog = null }
        assertEquals(WMWebViewActivity::class.java.name, started?.component?.className)
    }

    /** The screen that `/h5/shop/list` opens from a page, [before] the route is taken. */
    private fun routeToTheShopList(before: () -> Unit = {}): Intent? {
        val app = CommonTestApp.init()
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "t" })
        // Binding port 0 picks a free port, and that socket is closed again before the port is
        // handed to the web server; the port is set before the server is obtained and initialised.
        WebServer.setPort(ServerSocket(0).use { it.localPort })
        val server = WebServer.getInstance()
        server.init()
        modules.start(app, File(app.filesDir, server.rootDir))
        port = server.port
        WebViewSdk.getInstance().localIpPrefix = "http://localhost:$port"
        before()

        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WRouter.getInstance().build("/h5/shop/list").navigation(from)

        // the route waits for the offline module check (H5CheckNewestRouterInterceptor), which
        // downloads the module first
        var started = shadowOf(from).nextStartedActivity
        // Polls for up to ten seconds, every 20 ms, running whatever the main looper has queued.
        // If nothing starts, null comes back and the first test stops at its !!.
        val end = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); started = shadowOf(from).nextStartedActivity
        }
        return started
    }
}
