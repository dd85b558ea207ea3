/*
 * Fakes the remote side of the offline web modules. start installs a progress dialog factory,
 * points a mock server at a module list and one archive per module, and initialises Thor against
 * that server. A test must call start before routing and shut down cdn afterwards.
 */
package com.wellatra.library.groups.webviewsdk

import android.app.Application
import android.content.Context
import com.web.library.groups.thor.core.ThorSdk
import com.wellatra.xcrm.common.view.dialog.UISProgressDialog
import com.wellatra.xcrm.module_mvpvm.frame.base.activity.BaseMvpvmActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * What the app sets up before an `/h5/` route can pass H5CheckNewestRouterInterceptor: the progress
 * dialog MainApp hands to BaseMvpvmActivity, and Thor (WebApp), unzipping into [dir] (the web
 * server's root in the app) the modules of a configuration served here on localhost that lists
 * [modules], each an archive of its index.html.
 */
class OfflineModules(private vararg val modules: String) {
    /**
     * Serves both the file list and the archives; the tests stop it in their tearDown.
     */
    val cdn = MockWebServer()

    fun start(app: Application, dir: File) {
        BaseMvpvmActivity.iCreateProgressDialog = object : BaseMvpvmActivity.ICreateProgressDialog {
            override fun onCreate(context: Context?) = context?.let { UISProgressDialog(it) }
        }
        // One entry per module, numbered from 1: for "shop" the entry is id 1, fileName shop.zip,
        // and a fileUrl of this server's /res/shop.zip.
        val files = modules.mapIndexed { i, m -> """{"id":${i + 1},"fileName":"$m.zip","fileUrl":"${cdn.url("/res/$m.zip")}"}""" }
        cdn.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every path is reduced to a module name, but the list path is matched first, so
                // it never reaches the module check.
                val module = request.path!!.removePrefix("/res/").removeSuffix(".zip")
                return when {
                    request.path == "/channelResource/listAllFile" ->
                        MockResponse().setBody("""{"code":0,"data":{"files":[${files.joinToString(",")}]}}""")
                    // The archive holds <module>/index.html, for example shop/index.html, which is
                    // the page the route later loads.
                    module in modules -> MockResponse().setBody(zip("$module/index.html", "<html>$module</html>"))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val thor = ThorSdk.getInstance()
        thor.init(app, cdn.url("/channelResource/listAllFile").toString(), dir.path, false)
        thor.setRequestHeaders(hashMapOf("pid" to "1"))
        thor.setParamMap(HashMap())
    }

    companion object {
        /** A zip archive holding one file, [name] with [text], as a response body. */
        fun zip(name: String, text: String): Buffer {
            val bytes = ByteArrayOutputStream()
            // use closes the zip stream before the bytes are read, so the archive is complete when
            // it is copied into the buffer.
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry(name)); it.write(text.toByteArray()); it.closeEntry() }
            return Buffer().write(bytes.toByteArray())
        }
    }
}
