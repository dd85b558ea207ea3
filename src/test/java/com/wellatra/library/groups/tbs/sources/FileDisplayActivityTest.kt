/*
 * Checks FileDisplayActivity, which downloads the file given by its fileUrl extra into tbs_files
 * under the cache directory and then shows either the reader or a message. Tests start it with
 * launch and pump the main looper through waitUntil until the message view becomes visible, which
 * ends both the success path and the failure path. A missing extra must close the page before any
 * request is made.
 */
package com.wellatra.library.groups.tbs.sources

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.xcrm.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileDisplayActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        CommonTestApp.init()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun launch(fileUrl: String?, fileName: String?): FileDisplayActivity {
        val intent = Intent(CommonTestApp.init(), FileDisplayActivity::class.java)
            .putExtra("fileUrl", fileUrl).putExtra("fileName", fileName)
        return Robolectric.buildActivity(FileDisplayActivity::class.java, intent).setup().get()
    }

    /**
     * Gives up silently after 10 seconds; the assertions that follow then report the failure.
     */
    private fun FileDisplayActivity.waitUntil(done: FileDisplayActivity.() -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun downloadsTheFileAndHandsItToTheReader() {
        server.enqueue(MockResponse().setBody("quarterly report"))

        val activity = launch(server.url("/files/report.txt").toString(), "report.txt")
        val message = activity.findViewById<TextView>(R.id.tbs_message)
        activity.waitUntil { message.visibility == View.VISIBLE }

        assertEquals("/files/report.txt", server.takeRequest().path)
        // The served body is saved byte for byte under the given fileName inside the cache
        // directory.
        assertEquals("quarterly report", File(activity.cacheDir, "tbs_files/report.txt").readText())
        // the served tbssdk 44286 refuses to create its TbsReaderView, so the page says it can't open the file
        assertEquals(activity.getString(R.string.tbs_file_not_supported), message.text.toString())
        // The progress view is hidden once the download has ended.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tbs_download_progress).visibility)
    }

    @Test
    fun failedDownloadShowsTheMessage() {
        // rxnetwork retries a failed call: every attempt gets the 404
        server.dispatcher = object : Dispatcher() {
            // A dispatcher rather than one queued response, so any number of attempts each get
            // 404.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }

        val activity = launch(server.url("/files/gone.pdf").toString(), "gone.pdf")
        val message = activity.findViewById<TextView>(R.id.tbs_message)
        activity.waitUntil { message.visibility == View.VISIBLE }

        assertEquals(activity.getString(R.string.tbs_file_download_failed), message.text.toString())
        // A failed download leaves no file behind under the target name.
        assertTrue(!File(activity.cacheDir, "tbs_files/gone.pdf").exists())
    }

    @Test
    fun missingParameterClosesThePage() {
        // fileName is null, so the page finishes without contacting the server.
        assertTrue(launch(server.url("/files/a.pdf").toString(), null).isFinishing)
        assertEquals(0, server.requestCount)
    }
}
