/*
 * Runs a repeating update check on an IO coroutine scope: each pass logs the gap since the
 * previous pass, asks ApolloNetwork for a check, then waits the interval, until cancel or a new
 * startTask ends the loop.
 */
package com.wellatra.library.groups.apollosdk.task

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.apollosdk.network.ApolloNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 轮询任务处理
 */
class PollingCheckTask {
    private var scope: CoroutineScope? = null
    private var currentTime = 0L

    /**
     * 轮询处理
     */
    fun startTask(interval: Long) {
        // Stops the earlier loop before a new one starts.
        cancel()
        scope = CoroutineScope(Dispatchers.IO).apply {
            launch {
                // One check every interval ms until cancel().
                while (true) {
                    try {
                        ApolloSDK.INSTANCE.log("轮询任务进行中...", "时差：${(System.currentTimeMillis() - currentTime)} ms")
                        checkCdn()
                    } catch (e: Exception) {
                        // A failed check is only printed, so the loop keeps running.
                        e.printStackTrace()
                    }
                    // Set after the check, so the next logged gap is the interval plus check time;
                    // the first log counts from zero.
                    currentTime = System.currentTimeMillis()
                    delay(interval)
                }
            }
        }
    }

    private fun checkCdn() {
        ApolloNetwork.INSTANCE.requestCheckUpdate()
    }

    /**
     * 关闭轮询任务
     */
    fun cancel() {
        scope?.cancel()
        scope = null
    }
}
