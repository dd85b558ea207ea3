/*
 * Scratch entry points for trying a ReentrantLock hand-off and the request executor. In main, the
 * first thread holds the lock for about two seconds. The second thread waits up to three seconds
 * for it, so it normally gets the lock once the first releases.
 */
package com.wellatra.library.groups.logtrace.test

import com.wellatra.library.groups.logtrace.network.ActionExecutor
import com.wellatra.library.groups.logtrace.network.HttpRequest
import com.wellatra.library.groups.logtrace.network.RequestListener

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

const val MOCK_URL = "https://mock-server.example"

fun main() {
    val lock = ReentrantLock()
    Thread {
        try {
            lock.lock()
            Thread.sleep(2000L)
        } finally {
            println("Thread 01 done")
            lock.unlock()
        }
    }.start()

    Thread {
        // The boolean result is ignored, so the next line prints whether or not the lock was
        // obtained.
        lock.tryLock(3, TimeUnit.SECONDS)
        println("Thread 02 done")
    }.start()
}

private fun testAction() {
    // Sends 100 requests with indices 0 to 99. Each listener prints its index, so the callbacks
    // can be matched to their requests.
    repeat(100) { index ->
        ActionExecutor.test(HttpRequest("http://www.baidu.com/$index", null, object : RequestListener<String>() {
            override fun onSucceed(t: String?) {
                println("onSucceed: $index")
            }

            override fun onCancelled(e: Exception?) {
                println("onCancelled: $index")
            }

            override fun onFailed(errorCode: Int?, exception: Throwable?) {
                println("onFailed: $index, $errorCode $exception")
            }

            override fun onComplement() {
                println("onComplement: $index")
            }
        }))
    }
}
