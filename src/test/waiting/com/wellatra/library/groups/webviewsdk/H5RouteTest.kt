package com.wellatra.library.groups.webviewsdk

import android.os.Looper
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.LoginInfo
import androidx.fragment.app.FragmentActivity
import com.web.library.groups.thor.core.ThorSdk
import com.web.library.groups.webserver.WebServer
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.webviewsdk.activity.WMWebViewActivity
import com.wellatra.library.groups.webviewsdk.view.OWebView
import com.wellatra.library.groups.wrouter.api.WRouter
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

    @Test
    fun h5RouteOpensTheOfflineModulePageInTheWebScreen() {
        val app = CommonTestApp.init()
        DubboAdapter.get(ILoginInfo::class.java).saveLoginInfo(LoginInfo().apply { token = "t" })
        WebServer.setPort(ServerSocket(0).use { it.localPort })
        val server = WebServer.getInstance()
        server.init()
        try {
            ThorSdk.getInstance().init(app, false)
            File(app.filesDir, server.rootDir + "/shop/index.html").apply { parentFile!!.mkdirs(); writeText("<html>shop</html>") }
            WebViewSdk.getInstance().localIpPrefix = "http://localhost:${server.port}"

            val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            WRouter.getInstance().build("/h5/shop/list").navigation(from)

            // the route waits for the offline module check (H5CheckNewestRouterInterceptor)
            var started = shadowOf(from).nextStartedActivity
            val end = System.currentTimeMillis() + 5000
            while (started == null && System.currentTimeMillis() < end) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); started = shadowOf(from).nextStartedActivity
            }
            assertEquals(WMWebViewActivity::class.java.name, started.component!!.className)
            val page = Robolectric.buildActivity(WMWebViewActivity::class.java, started).setup().get()
            val web = page.findViewById<OWebView>(R.id.webview)
            assertEquals("http://localhost:${server.port}/shop/index.html#/shop/list/", shadowOf(web).lastLoadedUrl)
        } finally {
            WebViewSdk.getInstance().localIpPrefix = null
        }
    }
}
