/*
 * Dispatches CancellableAction instances in one of three ways: to a lazily built shared pool, to a
 * lazily built single-thread pool that runs tasks in submission order, or inline on the caller's
 * thread. Null actions are ignored. When a pool rejects a task, the rejection handler runs on the
 * submitting thread and reports the failure through onExceptionCancelled.
 */
package com.wellatra.library.groups.logtrace.network

import com.wellatra.library.groups.logtrace.util.LogUtils
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private const val THREAD_NAME = "log-trace-action-executor-thread"
private const val THREAD_NAME_SINGLE = "log-trace-action-executor-single-thread"

object ActionExecutor {
    private val executor: ThreadPoolExecutor by lazy {
        // ThreadPoolExecutor adds threads beyond the core 2 only once the 20-slot queue is full.
        // So with 4 tasks running and 20 waiting, the next task is rejected.
        val corePoolSize = 2
        val maximumPoolSize = 4
        val keepAliveTime = 20L
        val workQueue: BlockingQueue<Runnable> = LinkedBlockingDeque(20)
        ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                workQueue,
                ThreadFactory { r: Runnable? -> Thread(r, THREAD_NAME) },
                RejectedExecutionHandler { r: Runnable?, ex: ThreadPoolExecutor? ->
                    System.err.println("❌ rejected task for executor")

                    // Rejected tasks that are not CancellableAction are only logged to stderr.
                    if (r is CancellableAction) {
                        r.onExceptionCancelled(RuntimeException("❌太多任务被取消"))
                    }

                }
        )
    }

    private val executorSingle: ThreadPoolExecutor by lazy {
        val corePoolSize = 1
        val maximumPoolSize = 1
        val keepAliveTime = 60L
        // With one task running and 50 waiting, the next submission is rejected.
        val workQueue: BlockingQueue<Runnable> = LinkedBlockingDeque(50)
        ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                workQueue,
                ThreadFactory { r: Runnable? -> Thread(r, THREAD_NAME_SINGLE) },
                RejectedExecutionHandler { r: Runnable?, ex: ThreadPoolExecutor? ->
                    System.err.println("❌ rejected task for executorSingle")

                    if (r is CancellableAction) {
                        r.onExceptionCancelled(RuntimeException("❌太多任务被取消"))
                    }

                }
        )
    }

    fun enqueueSingle(action: CancellableAction?) {
        if (action == null) {
            return
        }

        LogUtils.d("ActionExecutor.executorSingle executorSingle: $executorSingle")

        // The single thread keeps first-in, first-out order across enqueueSingle callers.
        executorSingle.execute(action)
    }

    fun enqueue(action: CancellableAction?) {
        if (action == null) {
            return
        }

        LogUtils.d("ActionExecutor.enqueue executor: $executor action: $action")

        executor.execute(action)
    }

    fun execute(action: CancellableAction?) {
        if (action == null) {
            return
        }

        // Blocks the caller until run returns; any exception handling is left to the action's own
        // run.
        action.run()
    }

    internal fun test(request: HttpRequest) {
    }
}
