/*
 * Keeps one WebSocket connection to the server open and sends JSON command messages over it, with
 * a heartbeat every 10 seconds. A send that fails is put in a retry list, sent over HTTP, or both,
 * depending on its command. While the app is in the background, it holds a Wi-Fi lock and loops a
 * silent audio clip under a partial wake lock, within an optional configured time limit. onCreate
 * starts the socket, then listens for app foreground and background events that start and stop the
 * silent playback. Each start method calls its matching stop method first, so the client,
 * heartbeat subscription, player and lock exist at most once each.
 */
package com.wellatra.xcrm.modules.message.socket

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager

import com.wellatra.library.groups.apollosdk.ApolloSDK
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.NetWorkUtil
import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.pojo.Application
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.pojo.SystemParam
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.websocketsdk2.ILogListener
import com.wellatra.library.groups.websocketsdk2.SocketClient
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.xcrm.common.config.EnvConfig
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.model.message.WebSocketMsgInfo.Companion.CMD_CEND
import com.wellatra.xcrm.model.message.WebSocketMsgInfo.Companion.CMD_CORG
import com.wellatra.xcrm.model.message.WebSocketMsgInfo.Companion.CMD_HEARTBEAT
import com.wellatra.xcrm.model.message.WebSocketMsgInfo.Companion.CMD_LINK
import com.wellatra.xcrm.model.message.WebSocketMsgInfo.Companion.MSG_STILL_LOGIN
import com.wellatra.xcrm.modules.message.R
import com.wellatra.xcrm.request.modules.callcenter.CallCenterV2NetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Bound clients reach this instance through XKSocketBinder. All connection, heartbeat and
 * keep-alive state lives in the mutable fields below, which are replaced only by the paired start
 * and stop methods.
 */
class XKSocketService : Service() {
    private val wifiManager by lazy { getSystemService(WIFI_SERVICE) as WifiManager }
    private var wifiLock : WifiManager.WifiLock? = null
    private var mediaPlayer : MediaPlayer? = null
    private var socketClient : SocketClient?= null
    private var heartbeatDispose : Disposable? = null
    private var appStatusEventDispose : Disposable? = null
    /**
     * 10 * 1000 = 10000 ms. Because startHeartbeat uses a zero initial delay, the first heartbeat
     * goes out at once and then one every 10 s.
     */
    private val HEARTBEAT_INTERVAL = 10 * 1000L //心跳间隔
    /**
     * A failed send of any command in this list is never queued for retry. CMD_CEND is also in the
     * resend list, so a failed CEND goes only to the HTTP push. A failed CORG is both queued and
     * pushed.
     */
    private val CMD_NO_RECORD_FAILED_LIST = arrayOf(CMD_LINK, CMD_HEARTBEAT, CMD_CEND)
    private val CMD_RESEND_API_LIST = arrayOf(CMD_CORG, CMD_CEND)
    private var xkSocketBinder = XKSocketBinder()
    /**
     * Holds serialized JSON strings, not message objects. addFailureMsg skips duplicates, and
     * retrySendFailureMsg removes an entry only after it is resent.
     */
    private var failureMsgList = CopyOnWriteArrayList<String>()
    private val commonClient by lazy { CommonClient() }
    private val tm by lazy { getSystemService(TELEPHONY_SERVICE) as TelephonyManager }
    private lateinit var iLoginInfo : ILoginInfo
    private lateinit var callCenterV2NetApi : CallCenterV2NetApi

    /**
     * Both collaborators are resolved in the constructor, before onCreate, so the lateinit fields
     * are set before any lifecycle method uses them.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        callCenterV2NetApi = NetRepositoryAdapter.create(CallCenterV2NetApi::class.java, this)
    }


    override fun onBind(intent: Intent?): IBinder {
        return xkSocketBinder
    }

    /**
     * On API 26+ the service becomes foreground before any connection work. startPlaySilent does
     * nothing if the app is currently in the foreground.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= 26) {
            // getNotification builds a NotificationChannel, a class that exists only from API 26,
            // which is why this call is guarded.
            startForeground(3, getNotification())
        }
        startWebSocket()
        registerAppStatusEvent()
        startPlaySilent()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are pending. Its life is tied to binding and explicit starts.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        log2("onDestroy")
        stopForeground(true)
        stopWebSocket()
        stopPlaySilent()
        unRegisterAppStatusEvent()
    }

    inner class XKSocketBinder() : Binder() {
        fun getService() : XKSocketService {
            return this@XKSocketService
        }
    }

    /**
     * Returns true (keep-alive disabled) unless third-party SDKs are allowed, the "application"
     * config exists, enable-socket-keep-alive is exactly 1, and the device ID is not in the
     * disabled list. Examples: enable=0 or missing gives true; enable=1 with a null list gives
     * false; enable=1 with the device ID listed gives true.
     */
    private fun disabledSocketKeepAlive() : Boolean {
        if (!iLoginInfo.canUseThirdSDK()) {
            return true
        }

        kotlin.run {
            val config = ApolloSDK.INSTANCE.getConfig("application", null) ?: return@run

            val enableSocketKeepAlive = config.getInt("enable-socket-keep-alive") ?: return@run
            if (enableSocketKeepAlive != 1) {
                return@run
            }

            val disabledDevices = config.getList("disabled-socket-keep-alive-devices")
            // A null or empty device ID skips the list check, so keep-alive stays enabled for that
            // device.
            if ((DeviceIdUtil.get()?.isNotEmpty() == true) && disabledDevices != null) {
                if (disabledDevices.contains(DeviceIdUtil.get())) {
                    log2("socket保活被禁用 apollo-key: disabled-socket-keep-alive-devices")
                    return true
                }
            }
            // run is inline, so this return leaves disabledSocketKeepAlive itself. Only the
            // return@run paths reach the final log and return true.
            return false
        }
        log2("socket保活被禁用 apollo-key: enable-socket-keep-alive ")
        return true
    }

    /**
     * Tears down any previous lock and player first, so calling this again while playing does not
     * leak either one. Errors during setup are only logged. The timeout step afterwards returns
     * early if no player was created.
     */
    private fun startPlaySilent() {
        stopPlaySilent()
        if (ApplicationWrapper.AInstance.commonActivityLifecycle.isAppForeground) {
            return
        }

        if (disabledSocketKeepAlive()) {
            return
        }

        runCatching {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, javaClass.name)
            wifiLock?.acquire()
            // MediaPlayer.create returns null on failure, which skips the run block. setWakeMode
            // keeps the CPU awake with a partial wake lock for as long as the player plays.
            mediaPlayer = MediaPlayer.create(this, R.raw.silent)
            mediaPlayer?.run {
                isLooping = true
                // Returning true marks the error as handled, so the player does not go on to call
                // its completion listener.
                setOnErrorListener { mp, what, extra ->
                    log2("startPlaySilent error what: $what extra: $extra")
                    true
                }

                setWakeMode(this@XKSocketService, PowerManager.PARTIAL_WAKE_LOCK)
                start()

                log2("startPlaySilent")
            }
        }.onFailure {
            log2("startPlaySilent error: ${it.stackTraceToString()}")
        }

        startPlaySilentTimeout()
    }

    /**
     * Works when nothing is running, because every field is null-checked. stop() is wrapped
     * because MediaPlayer.stop throws in invalid states, and release must still run after it.
     */
    private fun stopPlaySilent() {
        stopPlaySilentTimeout()
        wifiLock?.release()
        wifiLock = null
        runCatching {
            mediaPlayer?.stop()
        }.onFailure {
            log2("stopPlaySilent stop error: ${it.stackTraceToString()}")
        }
        mediaPlayer?.release()
        mediaPlayer = null
        log2("stopPlaySilent")
    }

    /**
     * Runs when the keep-alive time limit has passed. In the foreground it does nothing. In the
     * background it stops playback only if no phone call is active; otherwise it schedules another
     * full timeout, so keep-alive continues until the call ends.
     */
    private val playSilentTimeoutRunnable = Runnable {
        if (ApplicationWrapper.AInstance.commonActivityLifecycle.isAppForeground) {
            return@Runnable
        }

        if (tm.callState == TelephonyManager.CALL_STATE_IDLE) {
            log2("playSilentTimeoutRunnable 超过保活时长，App处于后台且没有通话，停止保活")
            stopPlaySilent()
        } else {
            log2("playSilentTimeoutRunnable 超过保活时长，App处于后台且正在通话，继续保活")
            startPlaySilentTimeout()
        }
    }

    /**
     * Schedules the time limit only while a player exists. A missing config, a missing key or a
     * value of 0 or less sets no limit, so playback then lasts until a foreground event or
     * onDestroy. The config value is passed unchanged as the delay.
     */
    private fun startPlaySilentTimeout() {
        stopPlaySilentTimeout()

        if (mediaPlayer == null) {
            return
        }

        val config = ApolloSDK.INSTANCE.getConfig("application", null) ?: return
        val keepAliveTimeout = config.getInt("socket-keep-alive-timeout") ?: 0
        if (keepAliveTimeout <= 0) {
            return
        }
        UIOnMainThread.postDelayed(playSilentTimeoutRunnable, keepAliveTimeout)
    }

    private fun stopPlaySilentTimeout() {
        UIOnMainThread.removeCallbacks(playSilentTimeoutRunnable)
    }

    /**
     * Unregistering first stops a second call from adding a duplicate subscription. Background
     * starts keep-alive, foreground stops it, and any other status is ignored.
     */
    private fun registerAppStatusEvent() {
        unRegisterAppStatusEvent()
        appStatusEventDispose = RxBus.registerCommon(AppStatusEvent::class.java) {
            when(it.currAppStatus) {
                AppStatus.BACKGROUND -> {
                    startPlaySilent()
                }
                AppStatus.FOREGROUND -> {
                    stopPlaySilent()
                }
                else -> {}
            }
        }
    }

    private fun unRegisterAppStatusEvent() {
        appStatusEventDispose?.dispose()
        appStatusEventDispose = null
    }

    /**
     * IMPORTANCE_NONE keeps the channel's notifications from being shown. The notification itself
     * has no content and is used only to satisfy startForeground.
     */
    private fun getNotification() : Notification {
        val channelId = "${packageName}.xksocket.notification.channel"
        val channel = NotificationChannel(channelId, "通信服务消息", NotificationManager.IMPORTANCE_NONE)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        return Notification.Builder(this, channelId).build()
    }

    private fun test() {
        Thread {
            SystemClock.sleep(10000)
            val application = ApplicationWrapper.AInstance.application

            val httpHeaderMap = HashMap<String, String>()
            httpHeaderMap["device"] = "${Build.PRODUCT}-${Build.BRAND}-${Build.BOARD}"

            commonClient.postStringNoRetrySync("http://203.0.113.10:8124/user/message/list", HashMap(), httpHeaderMap)
                .subscribe({
                    println("ssdsd1111===>${Thread.currentThread().name}")
                }, {
                    val path = File(application.getExternalFilesDir("test11"), "mmmm.txt").absolutePath
                    FileUtil.writeFile(path, it.stackTraceToString())
                    it.printStackTrace()
                })

            println("ssdsd3333===>${Thread.currentThread().name}")
            test()
        }.apply {
            priority = Thread.MAX_PRIORITY
        }.start()
    }

    /**
     * Returns -1 when no client exists, that is, before the first start or after stopWebSocket.
     */
    fun getWebSocketStatus() = socketClient?.currentStatus ?: -1

    /**
     * Builds a completely new client, so the URL picks up the current login token.
     */
    fun forceRetryConnSocket() {
        stopWebSocket()
        startWebSocket()
    }

    //开始WebSocket
    private fun startWebSocket() {
        // When a token exists, the URL becomes base + "/" + token. For example, base B and token T
        // give "B/T". The log line below prints only the base URL.
        var wsUrl = EnvConfig.get().wsUrl
        iLoginInfo.loginInfo?.token?.let {
            wsUrl = "${wsUrl}/${it}"
        }
        log2("wsUrl: ${EnvConfig.get().wsUrl}")
        // OkHttp sends WebSocket ping frames every PING_INTERVAL (2000 ms) and fails the
        // connection if a pong does not arrive. This is separate from the application-level 10 s
        // heartbeat.
        val okHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
                .build()

        socketClient = SocketClient.Builder()
            .wsUrl(wsUrl)
            .client(okHttpClient)
            .build()

        // All listeners are attached before startConnect, so the first connection events reach
        // WsStatusListenerImpl, which receives this service.
        socketClient?.run {
            logTag = "销氪Socket服务"
            reconnectMaxCount = 100
            wsStatusListener = WsStatusListenerImpl(this@XKSocketService)
            logListener = object : ILogListener {
                override fun log(tag: String, msg: String) {
                    log2("CRMSocket-$tag $msg")
                }
            }

            startConnect()
        }
    }

    /**
     * The payload is the JSON of a WebSocketMsg whose success is "true", embedded as a string.
     * CMD_LINK is in the no-record list, so a failed link is not queued.
     */
    internal fun sendLinkMsg() {
        val webSocketMsgInfo = WebSocketMsgInfo()
        webSocketMsgInfo.cmd = CMD_LINK
        webSocketMsgInfo.channelType = 3
        val linkMsg = WebSocketMsg()
        linkMsg.success = "true"
        webSocketMsgInfo.msg = WJSON.toJSONString(linkMsg)

        sendMsg(webSocketMsgInfo)
    }

    /**
     * Sends the same heartbeat payload as the scheduled one, but callers outside the class can
     * trigger it on demand.
     */
    fun sendForegroundSocket() {
        val info = WebSocketMsgInfo().apply {
            cmd = CMD_HEARTBEAT
            channelType = 3
            msg = MSG_STILL_LOGIN
        }
        
        sendMsg(info, true)
    }

    private fun sendHeartbeatMsg() {
        val info = WebSocketMsgInfo().apply {
            cmd = CMD_HEARTBEAT
            channelType = 3
            msg = MSG_STILL_LOGIN
        }
        sendMsg(info, false)
    }

    /**
     * Stopping first ensures only one interval stream exists. Ticks run on a new thread, and
     * onBackpressureLatest drops extra ticks if a send lags behind.
     */
    internal fun startHeartbeat() {
        stopHeartbeat()
        heartbeatDispose = Flowable.interval(0, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .onBackpressureLatest()
                .subscribe({
                    sendHeartbeatMsg()
                }, {

                })
    }

    private fun stopHeartbeat() {
        heartbeatDispose?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        heartbeatDispose = null
    }

    /**
     * The heartbeat is stopped before the client, so no tick sends through a client that is
     * shutting down. Once the client is null, sends return false and may be queued.
     */
    internal fun stopWebSocket() {
        stopHeartbeat()
        socketClient?.stopConnect()
        socketClient = null
    }

    /**
     * Writes system parameters, pid and userWid onto the caller's object, serializes it, and sends
     * it. Example: a failed CMD_CORG is queued and HTTP-pushed, and a failed CMD_HEARTBEAT is
     * neither. Any exception is logged and returns false without queuing.
     */
    internal fun sendMsg(webSocketMsgInfo : WebSocketMsgInfo, needLog : Boolean = true) : Boolean {
        return try {
            val loginInfo = iLoginInfo.loginInfo
            val systemParams = SystemParam().apply {
                appIdentifier = ApplicationWrapper.AInstance.application.packageName
                application = Application.ANDROID
                appVersion = AppUtils.getVersionName()
                // Empty when no activity is on top, for example while the app is in the
                // background.
                pageName = ApplicationWrapper.AInstance.commonActivityLifecycle.topActivity?.javaClass?.simpleName ?: ""
                systemVersion = Build.VERSION.RELEASE
                hardware = Build.DEVICE
                deviceId = DeviceIdUtil.get()
            }

            webSocketMsgInfo.run {
                systemParam = systemParams
                pid = loginInfo?.pid
                userWid = loginInfo?.userWid
            }

            val msg = WJSON.toJSONString(webSocketMsgInfo)
            val recordFailed = !CMD_NO_RECORD_FAILED_LIST.contains(webSocketMsgInfo.cmd)
            val sendSuccess = sendMsg(msg, recordFailed, needLog)
            if (!sendSuccess && CMD_RESEND_API_LIST.contains(webSocketMsgInfo.cmd)) {
                pushMessage(webSocketMsgInfo, msg)
            }
            sendSuccess
        } catch (e : Throwable) {
            RemoteLogWrapper.logE("CRMSocket", "sendMsg error: ${e.message}")
            false
        }
    }

    /**
     * A null client counts as a failed send. A successful send is not logged if its whole JSON
     * text contains the CMD_HEARTBEAT string anywhere.
     */
    private fun sendMsg(msg: String, recordFailed: Boolean = true, needLog: Boolean = true, isRetryLog: Boolean = false): Boolean {
        val sendSuccess = socketClient?.sendMessage(msg) ?: false
        if (!sendSuccess) {
            if (recordFailed) {
                addFailureMsg(msg)
            }
        }

        if (sendSuccess) {
            if (!msg.contains(CMD_HEARTBEAT)) {
                RemoteLogWrapper.logE("CRMSocket", "消息发送成功：${msg}")
            }
        } else {
            RemoteLogWrapper.logE("CRMSocket", "消息发送失败：${msg}")
        }

        return sendSuccess
    }

    internal fun retrySendFailureMsg() {
        runCatching {
            // CopyOnWriteArrayList iterates over a snapshot. A message added by another thread
            // during this loop stays queued for the next retry. A resend that fails again is
            // kept in the list, since only messages sent successfully are removed.
            failureMsgList.forEach {
                // recordFailed is false, so a message that fails again is not added a second time.
                // It just stays in the list.
                if (sendMsg(it, recordFailed = false, needLog = true, isRetryLog = true)) {
                    failureMsgList.remove(it)
                }
            }
        }
    }

    /**
     * Matches by string equality, so two messages that serialize to identical JSON are kept only
     * once.
     */
    private fun addFailureMsg(msg: String) {
        if (!failureMsgList.contains(msg)) {
            failureMsgList.add(msg)
        }
    }

    internal fun log2(msg: String) {
        RemoteLogWrapper.logI("CRMSocket", "XKSocketService $msg")
    }

    /**
     * The HTTP fallback sends the same serialized JSON, along with the pid and userWid stamped in
     * sendMsg. The result is only logged, and a failed push is not retried.
     */
    private fun pushMessage(webSocketMsgInfo: WebSocketMsgInfo, msg: String) {
        RemoteLogWrapper.logE("CRMSocket", "失败时走接口推：${msg} network：${NetWorkUtil.getNetworkType()}")

        callCenterV2NetApi.pushMessage(
            webSocketMsgInfo.pid,
            webSocketMsgInfo.userWid,
            "xk_callcenter",
            "MSG",
            msg,
            "1005_01")
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(response: BaseResponse<Any>) {
                    RemoteLogWrapper.logE("CRMSocket", "接口推成功：${msg} ${WJSON.toJSONString(response)}")
                }

                override fun onFailure(code: String?, message: String?, response: BaseResponse<Any>?) {
                    RemoteLogWrapper.logE("CRMSocket", "接口推失败：${msg} ${WJSON.toJSONString(response)}")
                }
            })
    }

    companion object {
        /**
         * In milliseconds, as used by pingInterval in startWebSocket.
         */
        const val PING_INTERVAL = 2000L
    }
}
