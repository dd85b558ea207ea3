package com.wellatra.xcrm.modules.callcenter.sdk2

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

internal object CallRecordTaskScheduler:()-> Scheduler{

    /**
     * Each call builds a new fixed pool of processor count plus one threads and wraps it as an
     * RxJava Scheduler.
     */
    override fun invoke(): Scheduler {
        return Schedulers.from(
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)
        )
    }
}
