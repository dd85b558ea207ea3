/*
 * Tests ImageLoader against a MockWebServer started before each test. It covers displayImage into
 * ImageViews with a failure image, loadImageSync with and without decoding, and displayRichText
 * with a target size. Results arrive through the main looper, so tests poll with waitUntil.
 */
package com.wellatra.library.groups.imageloader

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.Rect
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val server = MockWebServer()
    private val app by lazy { CommonTestApp.init() }

    @Before
    fun setUp() {
        // Touching the lazy app runs CommonTestApp.init before the server starts and before any
        // loader call.
        app
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun displayImageShowsTheDownloadedImageOrTheFailureImage() {
        val image = png(40, 20)
        // A dispatcher rather than a queue, so each path gets its own answer whatever order the
        // two requests arrive in: only /a.png succeeds, and anything else gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/a.png") MockResponse().setBody(Buffer().write(image)) else MockResponse().setResponseCode(404)
        }
        val failure = ColorDrawable(0xFFFF0000.toInt())
        val options = DisplayImageOptions.Builder(app).failureImage(failure).fadeDuration(0).build()
        val url = server.url("/a.png").toString()
        val shown = ImageView(app)
        val missing = ImageView(app)

        ImageLoader.getInstance().displayImage(url, shown, options)
        ImageLoader.getInstance().displayImage(server.url("/missing.png").toString(), missing, options)
        // Waits for both views; missing gets a drawable only once its 404 failure has been
        // handled.
        waitUntil { shown.drawable is BitmapDrawable && missing.drawable != null }

        assertEquals(40, (shown.drawable as BitmapDrawable).bitmap.width)
        // The failure drawable instance itself is set on the view.
        assertSame(failure, missing.drawable)
        assertNotNull(ImageLoader.getInstance().getDiskCacheFile(url))
        // A failed download leaves no disk cache file for its url.
        assertNull(ImageLoader.getInstance().getDiskCacheFile(server.url("/missing.png").toString()))
    }

    @Test
    fun loadImageSyncFitsTheTargetSizeOrGivesTheRawBytes() {
        val bytes = png(400, 200)
        // Two responses, consumed in order by the two synchronous loads.
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))

        // targetSize(100, 100) must shrink the 400x200 image to fit within 100x100.
        val thumb = ImageLoader.getInstance().loadImageSync(server.url("/big.png").toString(),
            DisplayImageOptions.Builder(app).cacheInMemory(false).targetSize(100, 100).build())!!
        // decodeImage(false) yields the downloaded bytes as a stream with no bitmap.
        val raw = ImageLoader.getInstance().loadImageSync(server.url("/raw.png").toString(),
            DisplayImageOptions.Builder(app).decodeImage(false).cacheOnDisk(false).build())!!

        assertTrue(thumb.bitmap.width <= 100 && thumb.bitmap.height <= 100)
        assertNull(raw.bitmap)
        assertArrayEquals(bytes, raw.inputStream.readBytes())
        // The raw result holds an open stream, so it is closed after reading.
        raw.close()
    }

    @Test
    fun richTextShowsItsImagesAtTheTargetSize() {
        server.enqueue(MockResponse().setBody(Buffer().write(png(64, 64))))
        val text = TextView(app)

        ImageLoader.getInstance().displayRichText("<b>Stage</b><img src=\"${server.url("/icon.png")}\"/>", text,
            DisplayImageOptions.Builder(app).targetSize(14, 14).build())
        // The image takes one U+FFFC replacement character after the bold text, so the text before
        // it is just "Stage".
        assertEquals("Stage", text.text.toString().substringBefore('\uFFFC'))
        val span = { (text.text as Spanned).getSpans(0, text.text.length, ImageSpan::class.java).single() }
        waitUntil { span().drawable.current is BitmapDrawable }

        // The span's bounds follow the 14x14 target size, not the 64x64 source.
        assertEquals(Rect(0, 0, 14, 14), span().drawable.bounds)
    }

    /**
     * Encodes a black PNG of the given size with the JVM's ImageIO.
     */
    private fun png(width: Int, height: Int): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * Idles the main looper every 10 ms until done or 10 seconds pass, then fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
