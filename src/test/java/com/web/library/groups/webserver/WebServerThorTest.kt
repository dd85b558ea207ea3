/*
 * Robolectric tests of the offline-resource downloader together with the local web server, with a
 * MockWebServer playing the CDN. The CDN serves the file list and then the archives in queue
 * order. One test downloads, unzips and serves a module over HTTP, checking the content type, a
 * 404 for a missing file and a 403 for a path that escapes the root, and that an unchanged id
 * counts as newest. Another cuts the archive short and expects a failed download and a stale
 * module. The last answers 404 for the archive and expects the round still to complete.
 */
package com.web.library.groups.webserver

import android.app.Application
import android.os.Looper
import com.web.library.groups.thor.core.ThorSdk
import com.web.library.groups.thor.enity.FileInfo
import com.web.library.groups.webserver.event.WebServerBindEvent
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.webviewsdk.OfflineModules
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class WebServerThorTest {
    private val cdn = MockWebServer()
    /**
     * onDownloadEnd appends each file's name and success here in order, and complete turns true on
     * onComplete.
     */
    private val ended = mutableListOf<Pair<String, Boolean>>()
    private var complete = false

    @After
    fun tearDown() = cdn.shutdown()

    /**
     * Idles the main looper every 10 ms until done() holds or 10 seconds pass.
     */
    private fun waitOnMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Starts a download round with the list URL and a root under filesDir, a pid header and empty
     * params, then waits for onComplete. Replies must be queued before the call, list first.
     */
    private fun downloadResource(app: Application, rootDir: String): ThorSdk {
        val thor = ThorSdk.getInstance()
        thor.init(app, cdn.url("/channelResource/listAllFile").toString(), File(app.filesDir, rootDir).path, false)
        thor.addFilesDownloadListener(object : ThorSdk.SimpleFilesDownloadListenerImpl() {
            override fun onDownloadEnd(info: FileInfo, isSuccess: Boolean) { ended += info.fileName to isSuccess }
            override fun onComplete() { complete = true }
        })
        thor.setRequestHeaders(hashMapOf("pid" to "1"))
        thor.setParamMap(HashMap())
        thor.downloadResource()
        waitOnMain { complete }
        return thor
    }

    /** Whether [module] is the newest after a check whose server lists [config]. */
    private fun isNewest(thor: ThorSdk, module: String, config: String): Boolean? {
        // checkModule requests the list again, so its reply is queued first.
        cdn.enqueue(MockResponse().setBody(config))
        var newest: Boolean? = null
        // The first callback argument is whether the module is the newest.
        thor.checkModule(module) { isLast, _ -> newest = isLast }
        waitOnMain { newest != null }
        return newest
    }

    /**
     * Writes the request by hand because OkHttp resolves "../" segments before sending. Only the
     * trimmed status line is returned.
     */
    private fun rawGet(port: Int, path: String): String =
        Socket("localhost", port).use { socket ->
            socket.getOutputStream().write("GET $path HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n".toByteArray())
            socket.getInputStream().bufferedReader().readLine().trim()
        }

    @Test
    fun aModuleListedByTheConfigIsDownloadedUnzippedAndServedByTheLocalWebServer() {
        val app = CommonTestApp.init()
        // The subscription is made before init, so the bind event that init posts is caught.
        val bound = RxBus.getInstance().register(WebServerBindEvent::class.java).test()
        // a server of its own: the process's WebServer.getInstance() may have been bound by another test
        val webServer = WebServer(ServerSocket(0).use { it.localPort })
        webServer.init()
        bound.assertValueCount(1)

        // The list maps file id 3 to client.zip on the mock CDN, and pathMap maps "client" to
        // "/client".
        cdn.enqueue(MockResponse().setBody("""{"code":0,"data":{"files":[{"id":3,"fileName":"client.zip","fileUrl":"${cdn.url("/res/client.zip")}"}],"pathMap":{"client":{"path":"/client"}}}}"""))
        cdn.enqueue(MockResponse().setBody(OfflineModules.zip("client/index.html", "<html>client</html>")))
        // The web server's own rootDir is used, so the unzipped files land where it serves from.
        val thor = downloadResource(app, webServer.rootDir)

        assertEquals(listOf("client.zip" to true), ended)
        assertEquals("/channelResource/listAllFile", cdn.takeRequest().path)
        assertEquals("/res/client.zip", cdn.takeRequest().path)
        assertEquals("/client", thor.pathMap["client"]!!.path)

        val http = OkHttpClient()
        // The query string does not stop the file from being found.
        val page = http.newCall(Request.Builder().url("http://localhost:${webServer.port}/client/index.html?v=1").build()).execute()
        assertEquals(200, page.code)
        assertTrue(page.header("Content-Type")!!.startsWith("text/html"))
        assertEquals("<html>client</html>", page.body!!.string())
        // app.js is not in the archive, so it is answered with 404.
        assertEquals(404, http.newCall(Request.Builder().url("http://localhost:${webServer.port}/client/app.js").build()).execute().code)
        // The path climbs out of the root and must be refused with 403.
        assertEquals("HTTP/1.1 403 Forbidden", rawGet(webServer.port, "/client/../../shared_prefs/x.xml"))

        // a module already downloaded with the same id is not fetched again
        assertEquals(true, isNewest(thor, "client", """{"code":0,"data":{"files":[{"id":3,"fileName":"client.zip","fileUrl":"${cdn.url("/res/client.zip")}"}]}}"""))
    }

    @Test
    fun aModuleWhoseArchiveDoesNotUnzipIsFetchedAgainOnTheNextCheck() {
        val app = CommonTestApp.init()
        val config = """{"code":0,"data":{"files":[{"id":7,"fileName":"order.zip","fileUrl":"${cdn.url("/res/order.zip")}"}]}}"""
        // readByteArray drains the Buffer, which leaves a plain array to cut.
        val archive = OfflineModules.zip("order/index.html", "<html>order</html>").readByteArray()
        cdn.enqueue(MockResponse().setBody(config))
        // the archive arrives cut off within its first entry's header
        cdn.enqueue(MockResponse().setBody(Buffer().write(archive.copyOf(40))))
        val thor = downloadResource(app, "thor")
        // The cut archive is reported as a failed download of order.zip.
        assertEquals(listOf("order.zip" to false), ended)

        // the same module, same id, listed again: its files are missing, so it is not the newest
        assertEquals(false, isNewest(thor, "order", config))
    }

    @Test
    fun aModuleMissingOnTheServerIsTriedOnceMoreAndTheRoundEnds() {
        val app = CommonTestApp.init()
        // Answers by path: every request other than the list, retries included, gets 404.
        cdn.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/channelResource/listAllFile" -> MockResponse().setBody("""{"code":0,"data":{"files":[{"id":9,"fileName":"visit.zip","fileUrl":"${cdn.url("/res/visit.zip")}"}]}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // the download gives up after one more try, so the round ends
        downloadResource(app, "thor")

        // true only if onComplete fired before the 10-second wait ran out.
        assertTrue(complete)
    }
}
