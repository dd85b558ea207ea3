/*
 * Streams a java.io.File into an OkHttp request body in 1024-byte chunks, reporting progress to an
 * optional IUploadListener much as UploadDocumentFileRequestBody does. Here the length comes
 * straight from File.length(), the scheduler is required, and the default callbackInterval of 0
 * lets every chunk report. lastTimestamp persists between writeTo calls and throttles callbacks,
 * which are posted to the main thread when observeOnScheduler is AndroidSchedulers.mainThread().
 */
package com.wellatra.library.groups.rxnetwork.upload

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.interceptor.BaseHttpLoggingInterceptor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

internal class UploadRequestBody(
    var mFile: File,
    var mediaType: String,
    var observeOnScheduler: Scheduler,
    var uploadListener: IUploadListener? = null,
    var callbackInterval: Long = 0,
    var isDebug: Boolean = false
) : RequestBody() {

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        // Returned as is, so an empty file reports length 0 rather than -1.
        return mFile.length()
    }

    private var lastTimestamp: Long = 0

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // In debug mode, a sink that BaseHttpLoggingInterceptor.isLogBuffer matches gets no bytes
        // and no progress.
        if (isDebug&&BaseHttpLoggingInterceptor.isLogBuffer(sink)) {
            return
        }
        val buf = ByteArray(1024)
        var len: Int
        // Opened before the try, so if opening throws there is nothing for the finally to close.
        val input = FileInputStream(mFile)
        try {
            val size = contentLength()
            var currentSize: Long = 0
            while (input.read(buf).also { len = it } != -1) {
                currentSize += len.toLong()
                sink.write(buf, 0, len)
                // E.g. 3072 bytes sent of 4096 gives 0.75, then rounded half up to two decimals; a
                // failed rounding keeps the raw value.
                var progress = if (size > 0) (currentSize * 1.0f / size) else 0F
                try {
                    val bigDecimal = BigDecimal(progress.toDouble())
                    progress = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                } catch (e: Throwable) {
                }
                // The last chunk always reports, even inside the interval.
                val isSizeEnd = size == currentSize
                val currentTimestamp = System.currentTimeMillis()
                // No check that the interval is positive: with 0 or less every chunk reports; with
                // 200 ms, chunks written 100 ms apart report every other one.
                if (currentTimestamp - lastTimestamp >= callbackInterval || isSizeEnd) {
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
            input.close()
        }
    }


    /**
     * Wraps a Sink so each forwarded write adds byteCount and reports the running fraction of
     * contentLength, with no interval throttling.
     */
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
