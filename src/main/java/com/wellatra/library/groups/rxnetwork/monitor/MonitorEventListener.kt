/*
 * Builds a timing report for each OkHttp call from EventListener callbacks and logs it when the
 * call ends or fails. The factory gives each Call its own listener. callStart registers that
 * listener in a shared weak map keyed by the Call and writes a header with the request and
 * dispatcher counts. Every later event then appends a timestamped line to the instance's buffer,
 * and End events are paired with their Start event to show elapsed milliseconds. callEnd and
 * callFailed remove the map entry and then log the whole buffer, so getMonitorMessage finds a call
 * only between its start and its end.
 */
package com.wellatra.library.groups.rxnetwork.monitor

import com.wellatra.library.groups.rxnetwork.NetworkClient
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.WeakHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * 通过OKHttp的EventListener类，监控网络框架的工作情况
 */
class MonitorEventListener(var networkClient: NetworkClient) : EventListener() {

    companion object {

        /**
         * With weak keys, an entry can disappear once its Call is no longer referenced elsewhere.
         * Each access is synchronized because WeakHashMap is not thread-safe and calls may run on
         * different threads.
         */
        private val callEventMap = WeakHashMap<Call, MonitorEventListener>()

        @JvmStatic
        fun factory(networkClient: NetworkClient): Factory {

            // Every listener made by this factory shares the given networkClient, which supplies
            // the dispatcher figures printed at callStart.
            return object : Factory {

                override fun create(call: Call): EventListener {
                    // 为每个Call对象创建一个MonitorEventListener
                    return MonitorEventListener(networkClient)
                }

            }

        }

        @JvmStatic
        fun getMonitorMessage(call: Call): String{
            // A call with no entry, either never started or already ended, yields the text "null",
            // because toString on a null receiver returns that string.
            return callEventMap[call]?.sb.toString()
        }

    }

    private val rxNetworkMonitorLogger = Logger.getLogger("NetworkMonitor")

    /**
     * Keyed by event name rather than by call, which works because each listener serves a single
     * Call; a repeated Start event overwrites the earlier time.
     */
    private val startTimeStampMap = HashMap<String, Long>()

    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    private val sb = StringBuffer()

    /**
     * Only callStart passes the call. Other events need just the name, because the listener
     * belongs to one call.
     */
    private fun printEvent(name: String, call: Call? = null) {

        if("callStart" == name){

            // 记录每一次的Call
            putCallEvent(call)

            // The dispatcher counts are a snapshot taken at the moment the call starts.
            val dispatcher = networkClient.getOkHttpClient().dispatcher
            val request = call?.request()

            sb.append("network monitor --> ${request?.method} ${request?.url}")
            sb.append("\n")
            sb.append("  okHttpClient: ${networkClient.getOkHttpClient()}")
            sb.append("\n")
            sb.append("  maxRequests: ${dispatcher.maxRequests}")
            sb.append("\n")
            sb.append("  queuedCallsCount: ${dispatcher.queuedCallsCount()}")
            sb.append("\n")
            sb.append("  runningCallsCount: ${dispatcher.runningCallsCount()}")
            sb.append("\n")
        }

        val currentTimeMillis = System.currentTimeMillis()

        // Events are classified by suffix, so connectFailed, connectionAcquired,
        // connectionReleased and callFailed get a timestamp but no elapsed time.
        if (name.endsWith("Start")) {

            // 记录开始时间
            startTimeStampMap[name] = currentTimeMillis

            sb.append("  $name --> ${sdf.format(Date(currentTimeMillis))}")

        } else if (name.endsWith("End")) {

            // 获取起始时间
            val startTimeStamp = startTimeStampMap[name.replace("End", "Start")] ?: 0

            sb.append("  $name --> ${sdf.format(Date(currentTimeMillis))} const: ${currentTimeMillis - startTimeStamp}ms")

        } else {

            sb.append("  $name --> ${sdf.format(Date(currentTimeMillis))}")

        }

        sb.append("\n")

    }

    override fun callStart(call: Call) {
        printEvent("callStart", call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        printEvent("dnsStart")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        printEvent("dnsEnd")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        printEvent("connectStart")
    }

    override fun secureConnectStart(call: Call) {
        printEvent("secureConnectStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        printEvent("secureConnectEnd")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        printEvent("connectEnd")
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        printEvent("connectFailed")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        printEvent("connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        printEvent("connectionReleased")
    }

    override fun requestHeadersStart(call: Call) {
        printEvent("requestHeadersStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        printEvent("requestHeadersEnd")
    }

    override fun requestBodyStart(call: Call) {
        printEvent("requestBodyStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        printEvent("requestBodyEnd")
    }

    override fun responseHeadersStart(call: Call) {
        printEvent("responseHeadersStart")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        printEvent("responseHeadersEnd")
    }

    override fun responseBodyStart(call: Call) {
        printEvent("responseBodyStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        printEvent("responseBodyEnd")
    }

    override fun callEnd(call: Call) {
        printEvent("callEnd")
        // The entry is dropped before the report is logged, so getMonitorMessage no longer finds
        // this call once callEnd runs.
        removeCallEvent(call)
        // 输出监控报告
        rxNetworkMonitorLogger.log(Level.INFO, sb.toString())
    }

    override fun callFailed(call: Call, ioe: IOException) {
        printEvent("callFailed")
        // A failed call takes the same removal and logging path, with callFailed as the report's
        // last line.
        removeCallEvent(call)
        // 输出监控报告
        rxNetworkMonitorLogger.log(Level.INFO, sb.toString())
    }

    private fun putCallEvent(call: Call?){
        // A null call is ignored; the only caller, callStart, always passes its non-null call.
        if(call == null){
            return
        }

        synchronized(callEventMap){
            callEventMap.put(call, this)
        }
    }

    private fun removeCallEvent(call: Call){
        synchronized(callEventMap){
            callEventMap.remove(call)
        }
    }

}
