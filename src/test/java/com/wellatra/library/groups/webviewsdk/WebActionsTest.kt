/*
 * Checks where a page's bridge calls lead. A route can be opened through WRouter or through the
 * deprecated jump action, a document or video is handed to an outside viewer with ACTION_VIEW, and
 * a local WAV is played to its end. setUp begins the app, signs in, builds a FragmentActivity and
 * wraps it in BridgePage, and tearDown ends the app. started() takes the next intent started on
 * the application, so each test reads only the screens its own calls open. silentWav builds the
 * recording in memory, so no audio asset is needed.
 */
package com.wellatra.library.groups.webviewsdk

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.preview.ui.FilePreViewActivity
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.StartFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** What a web page's bridge calls open or play: a route it jumps to, a document, a local recording. */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class WebActionsTest {
    /**
     * One shared document URL, compared against the loaded URL, the extras and the viewer intent
     * in several tests.
     */
    private val doc = "http://files.example/doc/report.pdf"
    private lateinit var app: Application
    private lateinit var page: FragmentActivity
    private lateinit var bridge: BridgePage

    @Before
    fun setUp() {
        app = AppRun.begin()
        AppRun.signIn()
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        bridge = BridgePage(page)
    }

    @After
    fun tearDown() = AppRun.end()

    /**
     * Each call uses up one started intent, awaiting it through StartFlow when it is not there
     * yet.
     */
    private fun started(): Intent = StartFlow.waitFor("a screen opened") { shadowOf(app).nextStartedActivity }

    @Test
    fun filePreviewRouteShowsTheFileItNames() {
        // Navigates with a bundle, then builds the started activity from the resulting intent so
        // that its web view actually loads.
        WRouter.getInstance().build("/preview/filepreview")
            .withBundle(Bundle().apply { putString("fileName", "report.pdf"); putString("fileUrl", doc) })
            .navigation(page)
        val preview = Robolectric.buildActivity(FilePreViewActivity::class.java, started()).setup().get()

        val shown = shadowOf(preview.findViewById<WebView>(com.wellatra.library.groups.preview.R.id.webView)).lastLoadedUrl
        // the preview host is PreViewSDK's (set by whoever started it first in this process)
        assertTrue(shown, shown!!.endsWith("?src=$doc"))
    }

    @Test
    fun deprecatedJumpOpensTheRouteAsNavigationDoes() {
        // The document URL is form-encoded so that its own : and / stay inside the fileUrl
        // parameter of the route.
        val route = "/preview/filepreview?fileName=report.pdf&fileUrl=" + URLEncoder.encode(doc, "UTF-8")
        bridge.call("jump", """{"route":"$route"}""")

        val opened = started()
        assertEquals(FilePreViewActivity::class.java.name, opened.component!!.className)
        // The query parameter arrives as a decoded string extra that equals the original URL.
        assertEquals(doc, opened.getStringExtra("fileUrl"))
    }

    @Test
    fun documentNotYetDownloadedGoesToTheViewerByItsAddress() {
        // The document is not on the device, so the outside viewer is expected to get its remote
        // address.
        bridge.send("previewFile", """{"key":"k1","url":"$doc"}""")

        val viewer = started()
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(Uri.parse(doc), viewer.data)
        // The MIME type follows from the .pdf ending of the URL.
        assertEquals("application/pdf", viewer.type)
    }

    @Test
    fun localRecordingPlaysToTheEnd() {
        val wav = File(app.filesDir, "call.wav").apply { writeBytes(silentWav(8000)) }
        bridge.call("native-play", """{"url":"${wav.absolutePath}","action":0}""")

        // Waits up to 15000 ms for two scripts, one for each status answered while the one-second
        // file plays.
        StartFlow.waitFor("the end of the recording", 15_000) { bridge.scripts.takeIf { it.size >= 2 } }
        val statuses = bridge.answers().map { it.getIntValue("code") to it.getJSONObject("data")?.getInteger("status") }
        // Status 0 is answered first and status 2 after playback ends, both with code 0.
        assertEquals(listOf(0 to 0, 0 to 2), statuses)
    }

    @Test
    fun videoThePageNamesPlaysInThePhonesPlayer() {
        // The empty videoUrl call is expected to start nothing, which is why only one player
        // intent is left afterwards.
        bridge.call("native-play-video", """{"videoUrl":""}""")
        bridge.call("native-play-video", """{"videoUrl":"https://media.example/visit/demo.mp4"}""")

        val player = started()
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals(Uri.parse("https://media.example/visit/demo.mp4"), player.data)
        assertEquals("video/mp4", player.type)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** 16-bit mono PCM WAV of one second of silence at [rate]. */
    private fun silentWav(rate: Int): ByteArray {
        // Two bytes per sample for 16-bit mono, so 8000 Hz gives 16000 data bytes.
        val data = rate * 2
        // 44 is the size of the RIFF/WAVE header, and WAV fields are little-endian. Freshly
        // allocated bytes are zero, which is silence in 16-bit PCM.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size counts everything after its first 8 bytes: the remaining 36 header
            // bytes plus the data.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            // The fmt chunk holds a 16-byte size, PCM format 1, one channel, the sample rate, a
            // byte rate of rate*2, a block align of 2 and 16 bits per sample.
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}
