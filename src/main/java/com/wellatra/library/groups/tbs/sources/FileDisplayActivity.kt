/*
 * Shows a remote document. onCreate binds the views and reads the URL and name from the intent,
 * download() fetches the file into the app cache, and openFile() embeds a TbsReaderView for it. A
 * failure at any stage ends in showMessage, which swaps the progress bar for a text line.
 * downloadDispose and readerView are kept in fields so onDestroy can dispose the download and stop
 * the reader.
 */
package com.wellatra.library.groups.tbs.sources

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.tencent.smtt.sdk.TbsReaderView
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadDispose
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import com.wellatra.xcrm.R

import java.io.File

/**
 * 文件展示页（路由 /preview/filedisplay，参数 fileUrl、fileName，见 [TbsSDK.preFile]）：
 * 把文件下载到缓存目录，再交给 X5 的 [TbsReaderView] 打开
 */
class FileDisplayActivity : AppCompatActivity(), TbsReaderView.ReaderCallback {

    private lateinit var readerContainer: FrameLayout
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var messageView: TextView

    private var readerView: TbsReaderView? = null
    private var downloadDispose: DownloadDispose? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tbs_activity_file_display)
        readerContainer = findViewById(R.id.tbs_reader_container)
        downloadProgressBar = findViewById(R.id.tbs_download_progress)
        messageView = findViewById(R.id.tbs_message)

        val fileUrl = intent.getStringExtra("fileUrl")
        val fileName = intent.getStringExtra("fileName")
        // Both extras are required. A null or empty one closes the page at once, and the return
        // keeps download from starting.
        if (fileUrl.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            finish()
            return
        }
        download(fileUrl, fileName)
    }

    private fun download(fileUrl: String, fileName: String) {
        // Files go under cacheDir/tbs_files and are named by the fileName extra, not by the URL.
        val dir = File(cacheDir, "tbs_files")
        // The returned DownloadDispose is kept so onDestroy can dispose it if the page closes
        // during the download; a cancel needs no UI change here.
        downloadDispose = CommonClient().download(fileUrl, dir.path, fileName, object : DownloadListener {
            override fun onCancelDownload() {}

            override fun onStartDownload() {
                downloadProgressBar.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Float, total: Long) {
                // Scales by 100 and truncates, so a progress of 0.425 sets 42.
                downloadProgressBar.progress = (progress * 100).toInt()
            }

            override fun onError(throwable: Throwable) {
                L.e("FileDisplayActivity", "下载失败：" + throwable.message)
                // Logs the cause and replaces the bar with the failure text; nothing retries.
                showMessage(R.string.tbs_file_download_failed)
            }

            override fun onEndDownload(file: File) {
                openFile(file)
            }
        }, null)
    }

    private fun openFile(file: File) {
        downloadProgressBar.visibility = View.GONE
        // Catching Throwable instead of Exception also covers Errors thrown while constructing the
        // view, such as NoClassDefFoundError.
        val reader = try {
            TbsReaderView(this, this)
        } catch (t: Throwable) {
            // the served tbssdk (44286) no longer carries the X5 file reader: TbsReaderView refuses
            L.e("FileDisplayActivity", "TbsReaderView：" + t.message)
            null
        }
        // preOpen is false when the X5 reader can't take this file type (or no X5 core is loaded)
        if (reader == null || !reader.preOpen(file.extension, false)) {
            // A reader that could not be built and a refused file type both show the same "not
            // supported" text.
            showMessage(R.string.tbs_file_not_supported)
            return
        }
        // The reader is added only after preOpen succeeds, so a refused file leaves the container
        // empty.
        readerContainer.addView(reader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Stored so onDestroy can stop it; the field stays null if opening never got this far.
        readerView = reader
        // Creates the scratch directory if it is absent; the reader receives it as KEY_TEMP_PATH
        // next to the file path.
        val tempDir = File(cacheDir, "tbs_reader_temp").apply { mkdirs() }
        reader.openFile(Bundle().apply {
            putString(TbsReaderView.KEY_FILE_PATH, file.path)
            putString(TbsReaderView.KEY_TEMP_PATH, tempDir.path)
        })
    }

    private fun showMessage(resId: Int) {
        downloadProgressBar.visibility = View.GONE
        messageView.setText(resId)
        messageView.visibility = View.VISIBLE
    }

    /**
     * No reader actions are handled; the body is empty and exists only to satisfy ReaderCallback.
     */
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Both calls are null-safe. The download never starts when onCreate finishes early, and
        // the reader may never have opened.
        downloadDispose?.dispose()
        readerView?.onStop()
    }
}
