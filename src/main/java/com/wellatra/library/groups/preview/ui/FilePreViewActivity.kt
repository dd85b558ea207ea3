/*
 * Shows a remote document in a WebView by placing its URL inside an online viewer address. A long
 * press offers to download the file into the public Downloads folder, or, once it is there, to
 * open it in another app. onCreate binds the views, configures the WebView and calls preFile,
 * which takes fileName and fileUrl from the intent unless a subclass has already set them.
 * Downloads run through DownloadManager. A content observer on the downloads provider calls
 * queryDownloadStatus on each change to update the progress bar, and it is unregistered in
 * onDestroy. The local copy is found only by file name, which links the download to the later
 * open.
 */
package com.wellatra.library.groups.preview.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.preview.PreViewSDK
import com.wellatra.library.groups.preview.R

import java.io.File
import java.text.DecimalFormat
import java.util.Locale

/**
 * 预览Activity
 *
 */
open class FilePreViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var downloadProgressBar: ProgressBar

    private var mDownloadManager: DownloadManager? = null
    private var mDownloadObserver: DownloadObserver? = null

    /**
     * Set from enqueue and used as the only query filter; it stays 0 if nothing was enqueued.
     */
    private var mRequestId: Long = 0//当前下载任务的id
    /**
     * Protected so subclasses can set it before preFile, which then leaves it in place instead of
     * reading the intent extra.
     */
    protected var mFileUrl: String? = null//当前下载的文件url
    protected var mFileName: String? = null//当前下载的文件name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.previewsdk_activity_file_pre_view)
        initView()
        initWebView()
        // preFile loads into webView, so it must run after initView and initWebView.
        preFile()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer exists only after a download was started; unregistering it stops callbacks
        // into a destroyed activity.
        mDownloadObserver?.run {
            contentResolver.unregisterContentObserver(this)
        }
    }

    private fun initView() {
        webView = findViewById(R.id.webView)
        downloadProgressBar = findViewById(R.id.downloadProgressBar)
    }

    private fun initWebView() {
        webView.setOnLongClickListener {
            doLongClick()
            // Returning false leaves the long press unconsumed, so the WebView's default handling
            // still runs.
            return@setOnLongClickListener false
        }

        webView.webViewClient = WebViewClientImpl()

        val webSettings = webView.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)

        //adapt screen to fit. and support zoom out
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https viewer page load http resources; the mode exists only from Lollipop
            // on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
    }

    /**
     * 长按事件
     */
    private fun doLongClick() {
        if (mFileName.isNullOrEmpty()) return
        if (mFileUrl.isNullOrEmpty()) return
        // The dialog depends on whether the named file already exists in Downloads: open it
        // elsewhere if it does, download it if not. Item 0 is the action and item 1 cancels.
        if (isLocalExist()) {
            val items = arrayOf<CharSequence>("预览", "取消")
            AlertDialog.Builder(this)
                    .setItems(items) { dialog, which ->
                        when (which) {
                            0 -> {
                                startThirdPreView()
                            }
                            1 -> {
                                dialog.dismiss()
                            }
                            else -> {
                            }
                        }
                        // Reports each choice to the analytics helper, including cancel.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .create()
                    .show()
        } else {
            val items = arrayOf<CharSequence>("下载", "取消")
            AlertDialog.Builder(this)
                    .setItems(items) { dialog, which ->
                        when (which) {
                            0 -> {
                                startDownload()
                            }
                            1 -> {
                                dialog.dismiss()
                            }
                            else -> {
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .create()
                    .show()
        }
    }

    /**
     * 启动第三方预览
     */
    private fun startThirdPreView() {
        if (mFileUrl.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val local = getLocalFile()
        val path = local.absolutePath
        val uri = UriV2Util.getUriByPath(path)
        // From N on, the read grant lets the receiving app open the Uri built from the local path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val index = mFileUrl!!.lastIndexOf(".") + 1
        val ext = mFileUrl!!.substring(index)
        try {
            val mimeType = when (ext.lowercase(Locale.getDefault())) {
                "doc" -> {
                    "application/msword"
                }
                "ppt" -> {
                    "application/vnd.ms-powerpoint"
                }
                "xls" -> {
                    "application/vnd.ms-excel"
                }
                "docx" -> {
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                }
                "pptx" -> {
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                }
                "xlsx" -> {
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                }
                else -> {
                    ""
                }
            }

            // Only the six office extensions get a type; any other extension, pdf included, opens
            // nothing. The catch also covers startActivity finding no app for the type.
            if (mimeType.isNotEmpty()) {
                intent.setDataAndType(uri, mimeType)
                startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 预览文件
     */
    protected open fun preFile() {
        mFileName = mFileName ?: intent.getStringExtra("fileName")
        mFileUrl = mFileUrl ?: intent.getStringExtra("fileUrl")
        if (mFileUrl.isNullOrEmpty()) return
        // Only absolute http or https URLs are previewed; anything else leaves the WebView empty.
        if (!mFileUrl!!.startsWith("http://") && !mFileUrl!!.startsWith("https://")) return
        val urlLower = mFileUrl!!.lowercase(Locale.getDefault())
        var previewUrl: String
        if (urlLower.endsWith("pdf")) {
            previewUrl = PreViewSDK.instance.PDFDomainUrl + "?src=" + Uri.encode(mFileUrl!!, ":/")
            webView.loadUrl(previewUrl)
        } else {
            previewUrl = PreViewSDK.instance.officeDomainUrl + "?src=" + Uri.encode(mFileUrl!!, ":/")
            webView.loadUrl(previewUrl)
        }
        // Hands the final viewer URL to the analytics helper after loading.
        SensorsDataAutoTrackHelper.loadUrl2(webView, previewUrl)
    }

    /**
     * 获取本地文件
     */
    private fun getLocalFile(): File {
        // doLongClick checks that mFileName is non-empty before any path reaches this file lookup.
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName)
    }

    private fun isLocalExist(): Boolean {
        val local = getLocalFile()
        return local.exists()
    }

    /**
     * 开启下载
     */
    private fun startDownload() {
        // Handler() takes the looper of the calling thread, which here is the UI thread of the
        // dialog click, so onChange may update the progress bar.
        mDownloadObserver = DownloadObserver(Handler())
        // Watches all of this app's downloads and their descendants, so every change triggers a
        // query filtered by mRequestId.
        contentResolver.registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver)

        mDownloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

        // Non-Latin-1 characters are percent-encoded as UTF-8 before the Uri is parsed.
        val url = toUtf8String(mFileUrl)

        //public目录下
        try {
            val request = DownloadManager.Request(Uri.parse(url))
            // Uses the same directory and name that getLocalFile checks, so a finished download
            // turns the next long press into the open option.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            // Without the service nothing is enqueued and mRequestId keeps its previous value.
            mDownloadManager?.let { mRequestId = it.enqueue(request) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private inner class DownloadObserver(handler: Handler) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            queryDownloadStatus()
        }
    }

    private fun queryDownloadStatus() {
        val query = DownloadManager.Query().setFilterById(mRequestId)
        val cursor = mDownloadManager?.query(query)
        try {
            // The filter is a single id, so only the first row is read; finally closes the cursor
            // on every path.
            if (cursor != null && cursor.moveToFirst()) {

                val currentBytes: Long
                val totalBytes: Long
                val status: Int
                val progress: Int

                try {
                    currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) // 已经下载字节数
                    totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

                    // Whole percent of bytes received: 512000 of 2048000 gives 0.25 * 100 = 25.
                    progress = (currentBytes * 1.0 / totalBytes * 100).toInt()

                    // Shown on the first update and never hidden again here.
                    if (downloadProgressBar.visibility != View.VISIBLE) {
                        downloadProgressBar.visibility = View.VISIBLE
                    }
                    downloadProgressBar.progress = progress

                    Log.i("downloadUpdate: ", "$currentBytes $totalBytes $status $progress")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Keeps characters with codes 0 to 255 as they are and replaces every other character by its
     * UTF-8 bytes in percent form. For example, 中 becomes %E4%B8%AD. Null input gives an empty
     * string.
     */
    private fun toUtf8String(s: String?): String {
        val sb = StringBuffer()
        if (s != null) {
            for (element in s) {
                if (element.toInt() in 0..255) {
                    sb.append(element)
                } else {
                    var b: ByteArray
                    try {
                        b = element.toString().toByteArray(charset("utf-8"))
                    } catch (ex: Exception) {
                        println(ex)
                        b = ByteArray(0)
                    }

                    for (i in b.indices) {
                        var k = b[i].toInt()
                        // Bytes are signed, so -28 becomes 228 and prints as E4.
                        if (k < 0) {
                            k += 256
                        }
                        sb.append("%" + Integer.toHexString(k).uppercase(Locale.getDefault()))
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Picks the largest unit the size reaches and formats it with two decimals: 1536 bytes gives
     * 1.50KB. Sizes of zero or below give 0B.
     */
    private fun formatKMGByBytes(size: Long): String {
        val kb = 1024L
        val mb = kb * kb
        val gb = kb * kb * kb
        val sb = StringBuffer()
        val df = DecimalFormat("###.00")
        if (size >= gb) {
            sb.append(df.format(size / gb.toDouble()))
            sb.append("GB")
        } else if (size >= mb) {
            sb.append(df.format(size / mb.toDouble()))
            sb.append("MB")
        } else if (size >= kb) {
            sb.append(df.format(size / kb.toDouble()))
            sb.append("KB")
        } else if (size < kb) {
            if (size <= 0) {
                sb.append("0B")
            } else {
                sb.append(size)
                sb.append("B")
            }
        }
        return sb.toString()
    }
}
