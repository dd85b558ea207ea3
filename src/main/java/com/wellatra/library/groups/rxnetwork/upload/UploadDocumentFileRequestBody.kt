/*
 * Streams a DocumentFile's bytes into an OkHttp request body through the application's
 * ContentResolver, 1024 bytes at a time, and reports rounded progress to an optional
 * IUploadListener. Progress calls are throttled by callbackInterval using lastTimestamp, which
 * persists across writeTo calls. They are posted to the main thread when observeOnScheduler is
 * AndroidSchedulers.mainThread(), and otherwise run on the writing thread.
 */
package com.wellatra.library.groups.rxnetwork.upload

import androidx.documentfile.provider.DocumentFile

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.interceptor.BaseHttpLoggingInterceptor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

/**
 * The default callbackInterval of -1 turns off progress callbacks, because writeTo reports only
 * when the interval is above zero.
 */
class UploadDocumentFileRequestBody @JvmOverloads constructor(var mFile: DocumentFile,
                                    var mediaType: String,
                                    var observeOnScheduler: Scheduler? = null,
                                    var uploadListener: IUploadListener? = null,
                                    var callbackInterval: Long = -1,
                                    var isDebug: Boolean = false) : RequestBody() {

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        val length = mFile.length()
        // A zero or unknown length becomes -1, which OkHttp treats as an unknown content length.
        return if (length > 0) length else -1
    }

    /**
     * Starts at 0, so the first chunk of the first writeTo always passes the interval check.
     */
    private var lastTimestamp: Long = 0

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // In debug mode, when BaseHttpLoggingInterceptor.isLogBuffer matches this sink, nothing is
        // written and no progress is reported.
        if (isDebug&&BaseHttpLoggingInterceptor.isLogBuffer(sink)) {
            return
        }
        val resolver = ApplicationWrapper.getAInstance().application.contentResolver
        val buf = ByteArray(1024)
        var len: Int
        var input: InputStream? = null
        try {
            input = resolver.openInputStream(mFile.uri)
            val size = contentLength()
            var currentSize: Long = 0
            while (input!!.read(buf).also { len = it } != -1) {
                currentSize += len.toLong()
                sink.write(buf, 0, len)
                // Fraction of bytes sent, e.g. 1024 of 2048 gives 0.5; an unknown size (-1) keeps
                // it at 0.
                var progress = if (size > 0) (currentSize * 1.0f / size) else 0F
                try {
                    val bigDecimal = BigDecimal(progress.toDouble())
                    // Rounds half up to two decimals, so 1/3 becomes 0.33; if rounding throws, the
                    // raw value is kept.
                    progress = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                } catch (e: Throwable) {
                }
                // Marks the last chunk so its callback is sent even inside the interval; never
                // true when the size is -1.
                val isSizeEnd = size == currentSize
                val currentTimestamp = System.currentTimeMillis()
                // With an interval of 500 ms, chunks written at 1000, 1200 and 1500 ms report at
                // 1000 and 1500 only.
                if (callbackInterval > 0 && (currentTimestamp - lastTimestamp >= callbackInterval || isSizeEnd)) {
                    lastTimestamp = currentTimestamp
                    if (observeOnScheduler == AndroidSchedulers.mainThread()) {
                        UIOnMainThread.runOnUiThread {
                            uploadListener?.apply {
                                onProgress(progress, size)
                            }
                        }
                    } else {
                        uploadListener?.apply {
                            onProgress(progress, size)
                        }
                    }
                }
            }
        } finally {
            input?.close()
        }
    }


    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            //当前写入字节数
            var currentSize: Long = 0

            //总字节长度，避免多次调用contentLength()方法
            var totalSize: Long = 0
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (totalSize == 0L) {
                    totalSize = contentLength()
                }
                currentSize += byteCount
                // Progress here counts bytes forwarded so far against that total and is rounded
                // like writeTo's, without the size or interval guards.
                var progress = (currentSize * 1.0f / totalSize)
                progress = BigDecimal(progress.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                if (observeOnScheduler == AndroidSchedulers.mainThread()) {
                    UIOnMainThread.runOnUiThread {
                        uploadListener?.apply {
                            onProgress(progress, totalSize)
                        }
                    }
                } else {
                    uploadListener?.apply {
                        onProgress(progress, totalSize)
                    }
                }
            }
        }
    }
}
