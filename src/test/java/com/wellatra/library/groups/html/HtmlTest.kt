/*
 * Renders rich text holding an image and a link through ImageLoader.displayRichText. It waits
 * until the image downloaded from a MockWebServer replaces its placeholder, then taps the link
 * span and checks that the href reaches the aClick handler. It also checks that Html.fromHtml with
 * true gives "first\nsecond", dropping the trailing newline.
 */
package com.wellatra.library.groups.html

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.imageloader.core.DisplayImageOptions
import com.wellatra.library.groups.imageloader.core.ImageLoader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HtmlTest {

    @Test
    fun richTextShowsTheImageAndHandsTappedLinksToTheHandler() {
        val app = CommonTestApp.init()
        val server = MockWebServer()
        // An 8x8 PNG encoded with the JVM's ImageIO, since the test runs on the desktop JVM.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        val tapped = mutableListOf<String>()
        val text = TextView(app)

        ImageLoader.getInstance().displayRichText("<img src=\"${server.url("/i.png")}\"/><a href=\"/client/detail\">Open</a>", text,
            DisplayImageOptions.Builder(app).targetSize(14, 14).aClick { _, href -> tapped.add(href) }.build())
        // A lambda, so each use reads the TextView's current text.
        val spanned = { text.text as Spanned }
        val end = System.currentTimeMillis() + 10_000
        // Loops until the image span's current drawable is a BitmapDrawable, idling the main
        // looper so the load callback can run, for up to 10 seconds.
        while (spanned().getSpans(0, spanned().length, ImageSpan::class.java).single().drawable.current !is BitmapDrawable
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The relative href is handed to the handler unchanged.
        spanned().getSpans(0, spanned().length, ClickableSpan::class.java).single().onClick(text)
        server.shutdown()

        assertTrue(spanned().getSpans(0, spanned().length, ImageSpan::class.java).single().drawable.current is BitmapDrawable)
        assertEquals(listOf("/client/detail"), tapped)
        assertEquals("first\nsecond", Html.fromHtml("first\nsecond\n", true).toString())
    }
}
