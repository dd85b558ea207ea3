/*
 * Starts a named background thread that polls the server at a fixed interval for two settings: the
 * realtime log collection config and the salvaged-log config. Each successful result goes to the
 * matching caller callback. The period is chosen at random once per call. Within each tick the two
 * requests run one after the other, and failures are only logged.
 */
package com.wellatra.library.groups.logtrace.test

import com.wellatra.library.groups.logtrace.LogTraceConfiguration
import com.wellatra.library.groups.logtrace.extension.interval
import com.wellatra.library.groups.logtrace.network.DefaultRequestListener
import com.wellatra.library.groups.logtrace.network.HttpClientProxy
import com.wellatra.library.groups.logtrace.network.bean.RealtimeConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig
import com.wellatra.library.groups.logtrace.util.JsonUtils
import com.wellatra.library.groups.logtrace.util.LogUtils

import kotlin.concurrent.thread
import kotlin.random.Random

object LogTraceJob {

    /**
     * Reference to the thread started by the most recent call.
     */
    private var pollingThread: Thread? = null

    /**
     * 轮询获取服务端Log采集配置
     */
    fun pollingFetchConfig(
        configuration: LogTraceConfiguration?,
        block: (RealtimeConfig?) -> Unit,
        block1: ((SalvagedConfig?) -> Unit)? = null
    ) {
        pollingThread = thread(start = true, name = "polling-fetch-config-thread") {
            @Suppress("MagicNumber", "RedundantSuppression")
            val pollPeriod = Random.nextInt(30, 120)
            LogUtils.d("pollPeriod: $pollPeriod")
            @Suppress("RedundantSuppression")
            interval(pollPeriod * 1000L) {
                //轮询实时配置
                HttpClientProxy.postSync("applog/getServiceLogConfig", null, object : DefaultRequestListener<RealtimeConfig>() {
                    override fun onSucceed(result: RealtimeConfig?) {
                        // Runs on the polling thread, not on the caller's thread.
                        block(result)
                        LogUtils.d("✅获取远程配置成功 ${JsonUtils.toJson(result)}")
                    }

                    override fun onFailed(code: Int?, e: Throwable?) {
                        LogUtils.e("❌获取远程配置失败")
                    }
                })

                //轮询回捞配置
                HttpClientProxy.postSync("obtain/applog/check", null, object : DefaultRequestListener<SalvagedConfig>() {
                    override fun onSucceed(result: SalvagedConfig?) {
                        // The callback is optional, so salvage results are only logged when no
                        // second callback is given.
                        block1?.invoke(result)
                        LogUtils.d("✅获取远程回捞配置成功 ${JsonUtils.toJson(result)}")
                    }

                    override fun onFailed(code: Int?, e: Throwable?) {
                        super.onFailed(code, e)
                        LogUtils.e("❌获取远程回捞配置失败")
                    }
                })
            }
        }
    }

}
