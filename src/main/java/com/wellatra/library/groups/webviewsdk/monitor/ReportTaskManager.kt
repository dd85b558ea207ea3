/*
 * doReport serializes the map on the caller's thread and queues the text on one daemon thread,
 * which logs the reports one at a time in queue order.
 */
package com.wellatra.library.groups.webviewsdk.monitor

import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wjson.WJSON
import java.util.concurrent.Executors

/**
 * Reports the timing of web bridge (MAPI) calls off the main thread, through the SDK's error-log
 * channel (WebViewSdk.log2 with isErrorMsg, which reaches the host's log listener).
 */
object ReportTaskManager {

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "webview-report").apply { isDaemon = true } }

    fun doReport(paramMap: Map<String, Any?>) {
        // The map is serialized before queuing, so later changes to the caller's map do not reach
        // the report.
        val json = WJSON.toJSONString(paramMap)
        executor.execute { WebViewSdk.getInstance().log2("mapi report: $json", true) }
    }
}
