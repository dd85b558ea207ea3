/*
 * Wraps an OkHttp response body so that reading it reports download progress. Content type and
 * length are delegated to the wrapped body, while source() lazily wraps the original source in a
 * counting ForwardingSource. Each successful read recomputes the fraction read so far, rounds it
 * to two decimals and hands it to the DownloadListener. When the given scheduler is the
 * main-thread scheduler, each report is posted there through a one-item Flowable; otherwise the
 * listener is called on the thread doing the reading.
 */
package com.wellatra.library.groups.rxnetwork.download;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * @ Description:响应体包装类，用于实现下载进度条通知
 */
public class DownloadResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private DownloadListener downloadListener;
    private Scheduler observeOnScheduler;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadListener downloadListener, Scheduler observeOnScheduler) {
        this.responseBody = responseBody;
        this.downloadListener = downloadListener;
        this.observeOnScheduler = observeOnScheduler;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one wrapper and one byte counter; a fresh
        // wrapper per call would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Running total over all reads through this wrapper; the end-of-stream result of -1
            // adds nothing.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (downloadListener != null && (bytesRead != -1)) {
                    //进度
                    long contentLength = responseBody.contentLength();
                    // Fraction of the declared length read so far, e.g. 333 of 1000 bytes gives
                    // 0.333, which the next step rounds to 0.33; a zero length gives 0.
                    float scale = contentLength != 0 ? (totalBytesRead * 1.0f / contentLength) : 0;
                    //解决精度丢失问题
                    final float progress = new BigDecimal(scale).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    // Identity check on the scheduler instance; the values are copied into a
                    // ProgressResult so each posted callback carries the numbers from its own
                    // read.
                    if (observeOnScheduler == AndroidSchedulers.mainThread()) {//主线程保证
                        ProgressResult result = new ProgressResult();
                        result.progress = progress;
                        result.contentLength = contentLength;
                        Flowable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ProgressResult>() {
                            @Override
                            public void accept(ProgressResult result) throws Exception {
                                downloadListener.onProgress(result.progress, result.contentLength);
                            }
                        });
                    } else
                        downloadListener.onProgress(progress, contentLength);
                }
                // The byte count, -1 included, is returned unchanged so the consumer sees ordinary
                // reads and end of stream.
                return bytesRead;
            }
        };
    }


    static class ProgressResult {
        float progress;
        long contentLength;
    }

}
