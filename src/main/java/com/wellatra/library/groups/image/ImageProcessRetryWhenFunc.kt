/*
 * RetryWhen handler for the compression stream: each ImageFileSizeEmptyException waits
 * RETRY_DELAY_MS and then resubscribes the source, while any other error, or one past the budget,
 * ends it.
 */
package com.wellatra.library.groups.image

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * 压缩的重试策略: 文件为空 ([ImageFileSizeEmptyException]) 时每秒重跑一次整个列表, 每张图最多
 * [MAX_RETRY_PER_IMAGE] 次; 次数用完或其他错误时把错误交给订阅者
 */
class ImageProcessRetryWhenFunc(imgPathList: List<String>) : Function<Flowable<Throwable>, Publisher<*>> {

    /**
     * The budget covers the whole list: 4 paths allow 12 retries in all, an empty list 3;
     * retryCount is never reset, so it counts every subscription of this instance.
     */
    private val maxRetry = MAX_RETRY_PER_IMAGE * maxOf(1, imgPathList.size)
    private var retryCount = 0

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.concatMap { throwable ->
            if (throwable is ImageFileSizeEmptyException && retryCount++ < maxRetry) {
                Flowable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error<Any>(throwable)
            }
        }
    }

    companion object {
        const val MAX_RETRY_PER_IMAGE = 3
        const val RETRY_DELAY_MS = 1000L
    }
}
