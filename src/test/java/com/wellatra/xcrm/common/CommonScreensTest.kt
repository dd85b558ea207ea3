/*
 * Robolectric tests that open a client's detail page down to a single follow-up record, then open
 * its attachments in the viewers they lead to. recordWith serves the detail and history answers
 * from LocalServer, routes to the detail page, waits for the record and unfolds its attachment
 * list. fileRow then finds one file's row so a test can tap it. Each test sets its extra
 * LocalServer answers before calling recordWith, because the page asks for them while it opens.
 * Every test runs between AppRun.begin and AppRun.end, and the voice player is released in between
 * so a played recording does not carry into the next test.
 */
package com.wellatra.xcrm.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.photoview.HackyViewPager
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.activity.photo.CRMShowPhotoActivity
import com.wellatra.xcrm.common.activity.video.GuidePlayerActivity
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.VoicePlayerManager
import com.wellatra.xcrm.frame.application.AppRun
import com.wellatra.xcrm.frame.application.CRMApplication
import com.wellatra.xcrm.frame.application.LocalServer
import com.wellatra.xcrm.frame.application.StartFlow
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.model.client.DetailTopHeadInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.FileEntityInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.RelevantInfo
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.PageDetailActivity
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
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The shared viewers of a follow-up record's attachments (PreFilesCustomView on the client detail's
 * process tab): the photo viewer, the video player page and the voice player.
 */
@Config(application = CRMApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {

    /**
     * Set by setUp for each test; opened and the file-writing tests use it.
     */
    private lateinit var app: Application
    /**
     * Path prefix shared by the app API endpoints served here.
     */
    private val api = "/zq/crm/api/app"

    @Before
    fun setUp() {
        app = AppRun.begin()
        // Both role checks are answered true for every test in this class.
        LocalServer.serve("$api/privatesea/appViewDetailsRole") { true }
        LocalServer.serve("$api/privatesea/appViewListRole") { true }
    }

    @After
    fun tearDown() {
        // the one player of the app, which a played recording leaves set
        VoicePlayerManager.instance.release(false)
        AppRun.end()
    }

    /** The client detail, from the main page, its process tab holding one record with [files]. */
    private fun recordWith(vararg files: FileEntityInfo): Activity {
        // Served before navigation, since the detail page requests its head and tabs as it opens;
        // one tab is enough to reach the record list.
        LocalServer.serve("$api/privatesea/upperdetails") {
            PageDetailInfo(tabList = arrayListOf(DetailTopInfo("跟进记录", 2)), isPrivate = 1,
                head = DetailTopHeadInfo(mid = arrayListOf(DetailTopInfo(value = "星河贸易"))))
        }
        // One history page holding a single record, whose relevant files are exactly [files] in
        // the given order.
        LocalServer.serve("$api/privatesea/operationlog") {
            DetailHistoryPageInfo(arrayListOf(DetailHistoryInfo(userName = "王五", content = "上门拜访", relevant = RelevantInfo(fileEntity = files.toList()))), 1)
        }
        AppRun.mainPage(app)
        // The route carries the stage and the client id the detail page loads with.
        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", hashMapOf<String, Any>("stage" to "o_customer", "id" to "c1"))).navigation()
        // opened finds the detail activity among those started, and StartFlow.open brings it up.
        val page = StartFlow.open(opened(PageDetailActivity::class.java))
        // The header text includes files.size, so with three files this wait ends only once the
        // record reports three attachments.
        StartFlow.waitFor("the record's attachments") { StartFlow.texts(page.window.decorView).takeIf { it.contains("附件 (${files.size}个)") } }
        // the record shows its attachments folded: a tap unfolds them
        page.findViewById<View>(R.id.moreIcon).performClick()
        // The last file's name is waited for after unfolding, so every row is laid out before a
        // test looks for one; an empty [files] makes files.last() throw.
        StartFlow.waitFor("the record's files") { StartFlow.texts(page.window.decorView).takeIf { it.contains(files.last().fileName) } }
        return page
    }

    /**
     * Looks up the started activity of cls for this test's app.
     */
    private fun opened(cls: Class<*>) = StartFlow.started(app, cls)

    /** The row of the attachment list showing [name]. */
    private fun fileRow(page: Activity, name: String): View {
        // first throws NoSuchElementException when no text view shows exactly [name].
        var row: View = StartFlow.textViews(page.window.decorView).first { it.text.toString() == name }
        // Climbs from the label to the item view whose parent is the RecyclerView, so the click
        // lands on the row rather than the label; a label outside any RecyclerView runs out of
        // View parents and the cast fails.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun tappingAPictureOfARecordShowsItsPicturesFromThatOne() {
        val page = recordWith(FileEntityInfo("门头.jpg", "https://img.example/a.jpg"), FileEntityInfo("报价单.pdf", "https://files.example/p.pdf"),
            FileEntityInfo("名片.png", "https://img.example/b.png"))
        // Of the three files only the two images go to the viewer, and the tapped one is the
        // second of them, so the viewer opens on index 1 of 2.
        fileRow(page, "名片.png").performClick()

        val viewer = StartFlow.open(opened(CRMShowPhotoActivity::class.java)) as CRMShowPhotoActivity
        val title = viewer.findViewById<TextView>(com.wellatra.library.groups.uis.R.id.titleTxtView)
        val pager = viewer.findViewById<HackyViewPager>(com.wellatra.library.groups.uis.R.id.hackyViewPager)
        // The PDF is left out of the pager: 3 files give 2 pictures.
        assertEquals(2, pager.adapter!!.count)
        // The title reads position over count, here 2/2 for the second picture.
        assertEquals("2/2", title.text.toString())
        // a swipe back to the first picture
        pager.currentItem = 0
        // The title follows the pager's current item, so moving to index 0 gives 1/2.
        assertEquals("1/2", title.text.toString())
    }

    @Test
    fun tappingAVideoOfARecordOpensThePlayerOnIt() {
        // the video on the app's server (the local one)
        val video = System.getProperty(EnvConfig.BASE_URL_SETTING) + "files/intro.mp4"
        // The picture comes first, so the video is the second row and not the first.
        val page = recordWith(FileEntityInfo("门头.jpg", "https://img.example/a.jpg"), FileEntityInfo("介绍.mp4", video))
        fileRow(page, "介绍.mp4").performClick()

        val player = StartFlow.open(opened(GuidePlayerActivity::class.java))
        // the player fetches the record's video
        StartFlow.waitFor("the video fetched") { LocalServer.requests.firstOrNull { it == "/files/intro.mp4" } }
        player.findViewById<View>(R.id.closeVideo).performClick()
        // The close button finishes the player activity.
        assertTrue(player.isFinishing)
    }

    @Test
    fun playingARecordingOfARecordPlaysItToItsLength() {
        val recording = File(app.filesDir, "call.wav").apply { writeBytes(silentWav(8000, 16000)) }
        // The player is given the URL; the row's label is only the name shown.
        val page = recordWith(FileEntityInfo("门头.jpg", "https://img.example/a.jpg"), FileEntityInfo("通话.mp3", "file://" + recording.absolutePath))
        val row = fileRow(page, "通话.mp3")
        // The play icon inside this row starts the shared voice player on this file.
        row.findViewById<View>(R.id.icon_play).performClick()

        val time = row.findViewById<TextView>(R.id.textViewTimeCountDown)
        // the recording's length (2 s), known once it plays
        StartFlow.waitFor("the recording's length") { time.text.toString().takeIf { it.endsWith("/00:02") } }
        assertTrue(VoicePlayerManager.instance.voicePlayer!!.getUrl().startsWith("file://" + recording.absolutePath))
    }

    /** 16-bit mono PCM WAV of [samples] zero samples. */
    private fun silentWav(rate: Int, samples: Int): ByteArray {
        // Two bytes per 16-bit mono sample: 16000 samples give 32000 data bytes, and with the
        // 44-byte header a 32044-byte buffer.
        val data = samples * 2
        // WAV header fields are little-endian; allocate zero-fills the buffer, so the data after
        // the header is silence without being written.
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF chunk size counts everything after its own 8 bytes: 36 + 32000 = 32036.
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            // A 16-byte PCM format chunk: format 1, one channel, the sample rate, a byte rate of
            // rate * 2 (16000 at 8000 Hz), block align 2 and 16 bits per sample.
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            // The data chunk's size; array returns the whole backing array, so the untouched zeros
            // after it form the samples.
            put("data".toByteArray()); putInt(data)
        }.array()
    }
}
