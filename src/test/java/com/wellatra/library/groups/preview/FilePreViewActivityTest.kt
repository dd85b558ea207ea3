/*
 * Opens FilePreViewActivity through a subclass that calls preFile right after creation, then
 * checks what its WebView loads and what a long press offers. PreViewSDK is initialised with
 * listener URLs for the PDF and office viewers. The expected load URL is the viewer domain plus
 * "?src=" and the raw file URL, with the domain chosen by file type. A long press shows an
 * AlertDialog whose first item queues one DownloadManager request into the public Downloads
 * directory under the given file name.
 */
package com.wellatra.library.groups.preview

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.preview.ui.FilePreViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilePreViewActivityTest {

    /** Starts the preview once its screen is up, as the app's PreFileActivity does. */
    class PreviewScreen : FilePreViewActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // preFile comes after super.onCreate, which sets up the views and intent it works on.
            preFile()
        }
    }

    /**
     * Initialisation runs on every open, so both screens in one test see the same viewer URLs.
     */
    private fun open(url: String, name: String): PreviewScreen {
        CommonTestApp.init()
        PreViewSDK.instance.init(PreViewConfig(object : IPreViewListener {
            override fun getPDFDomainUrl() = "http://localhost/pdf"
            override fun getOfficeDomainUrl() = "http://localhost/office"
        }))
        // The screen reads the file location and display name from the "fileUrl" and "fileName"
        // extras.
        val intent = Intent().putExtra("fileUrl", url).putExtra("fileName", name)
        return Robolectric.buildActivity(PreviewScreen::class.java, intent).setup().get()
    }

    @Test
    fun pdfAndOfficeFilesOpenInTheirOnlineViewer() {
        val pdf = open("https://files.test/a.pdf", "a.pdf")
        assertEquals("http://localhost/pdf?src=https://files.test/a.pdf",
            shadowOf(pdf.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // .docx goes to the office domain, while .pdf above goes to the PDF domain.
        val doc = open("https://files.test/b.docx", "b.docx")
        assertEquals("http://localhost/office?src=https://files.test/b.docx",
            shadowOf(doc.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun longPressOffersTheDownloadIntoDownloads() {
        val screen = open("https://files.test/c.xlsx", "c.xlsx")
        // WebView hands performLongClick to its engine, so the screen's own listener is called
        val webView = screen.findViewById<WebView>(R.id.webView)
        shadowOf(webView).onLongClickListener.onLongClick(webView)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 0 is the download entry; performItemClick with a null view still runs the
        // list's item listener.
        dialog.listView.performItemClick(null, 0, 0)

        val manager = screen.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exactly one request is queued; its source is the file URL and its destination is
        // Downloads/c.xlsx.
        assertEquals(1, shadowOf(manager).requestCount)
        val request = shadowOf(manager).getRequest(0)
        assertEquals(Uri.parse("https://files.test/c.xlsx"), shadowOf(request).uri)
        assertEquals(Uri.fromFile(java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "c.xlsx")),
            shadowOf(request).destination)
    }
}
