/*
 * Wraps another RequestBody so that every byte it writes passes through a counting sink and the
 * upload progress goes to uploadListener. writeTo builds a buffered counting sink over the sink
 * OkHttp passes in, has the wrapped body write into it, then flushes. The type and length are
 * passed through unchanged. Progress is posted with UIOnMainThread when observeOnScheduler equals
 * AndroidSchedulers.mainThread(). Otherwise it is reported directly on the thread doing the write.
 */
package com.wellatra.library.groups.rxnetwork.upload

import com.wellatra.library.groups.common.util.UIOnMainThread
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class UploadRequestBody2(var mRequestBody: RequestBody, var observeOnScheduler: Scheduler, var uploadListener :IUploadListener? = null) :
    RequestBody() {

    private var mSink: BufferedSink? = null;


    override fun contentType(): MediaType? {
        return mRequestBody.contentType()
    }

    override fun contentLength(): Long {
        return mRequestBody.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        // A counting sink is built over each sink handed in, so a retried writeTo writes to the
        // current sink and counts its bytes from the start again.
        mSink = sink(sink).buffer();
        //写入
        mRequestBody.writeTo(mSink!!)
        //必须调用flush，否则最后一部分数据可能不会被写入
        mSink!!.flush();
    }


    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            var currentSize = 0L
            var totalSize = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)

                // The total length is read on the first write and reused after that, unless it
                // came back as zero.
                if (totalSize == 0L) {
                    totalSize = contentLength()
                }
                currentSize += byteCount

                // Fraction of the body written so far, for example 512 of 2048 bytes gives 0.25.
                var currentProgress = currentSize * 1f / totalSize

                // Rounds half up to two decimals, so 0.3367 becomes 0.34 before it is reported.
                currentProgress = BigDecimal(currentProgress.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()


                // Compares the configured scheduler with the main-thread scheduler to decide
                // whether the callback must hop to the UI thread.
                if (observeOnScheduler == AndroidSchedulers.mainThread()) {

                    UIOnMainThread.runOnUiThread {
                        uploadListener?.onProgress(currentProgress, totalSize)
                    }
                } else {
                    uploadListener?.onProgress(currentProgress, totalSize)
                }
            }
        }
    }
}
