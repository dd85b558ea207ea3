/*
 * Keeps one OkHttp WebSocket open to a single URL, reconnecting after drops and forwarding its
 * events to a WsStatusListener. Builder supplies the URL, an optional OkHttpClient and the
 * reconnect flag. startConnect goes through buildConnect to initWebSocket, which creates a pending
 * socket; only onOpen makes it the socket used for sending and sets CONNECTED. A failure, a close
 * of the pending socket or a refused send calls tryReconnect, which arms a timer that later runs
 * buildConnect again. Status, sockets and counters are read and written from the caller's thread,
 * OkHttp callback threads and timer threads without a common lock.
 */
package com.wellatra.library.groups.websocketsdk2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UIOnMainThread
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketClient : ISocketClient {

    /**
     * Set by stopConnect and cleared by startConnect; while it is true, tryReconnect only marks
     * the status DISCONNECTED.
     */
    private var isManualClose: Boolean = false //是否手动关闭连接
    private var mWebSocket: WebSocket? = null
    private var wsUrl: String? = null
    /**
     * Default delay in milliseconds between a drop and the next attempt: 5000.
     */
    private val RECONNECT_MAX_TIME: Long = 5 * 1000
    private val RECONNECT_MAX_COUNT = 100000
    private var mLock: Lock? = null
    private var mCurrentStatus = WsStatus.DISCONNECTED
    /**
     * Copied from Builder.needReconnect, which defaults to true; when false, every tryReconnect
     * ends in DISCONNECTED.
     */
    private var isNeedReconnect:Boolean = false
    /**
     * 当前重连次数
     */
    var reconnectCount: Int = 0
        /**
         * Incremented once per scheduled attempt in tryReconnect, and reset to 0 by
         * cancelReconnect when a socket opens or disconnect runs.
         */
        private set
    /**
     * 重连时间间隔
     */
    var reconnectMaxTime = RECONNECT_MAX_TIME
    /**
     * 重连次数
     */
    var reconnectMaxCount = RECONNECT_MAX_COUNT
    var logTag: String? = null
    private var mOkHttpClient: OkHttpClient? = null
    private var mRequest: Request? = null
    private var delayedTryReconnectDispose: Disposable? = null
    /**
     * Holds the socket returned by newWebSocket before it opens; mWebSocket is only assigned in
     * onOpen, so send never uses a socket that has not opened.
     */
    private var mPendingWebSocket: WebSocket? = null
    /**
     * 开启定时任务，重连
     */
    private fun delayedTryReconnect() {
        // Disposes any earlier timer so that at most one reconnect is waiting.
        disposeTryReconnect()
        val disconnectMaxTime = reconnectMaxTime
        // A value of -1 arms no timer, although tryReconnect has already set RECONNECT and will
        // still count the attempt.
        if (disconnectMaxTime == -1L) {
            return
        }
        // Fires once after the delay on a new thread; errors from the timer or the runnable are
        // ignored.
        delayedTryReconnectDispose = Flowable.timer(
                disconnectMaxTime,
                TimeUnit.MILLISECONDS, Schedulers.newThread()
        )
                .subscribe({
                    reconnectRunnable.run()
                }, {

                })
    }

    /**
     * 取消重连定时任务
     */
    private fun disposeTryReconnect() {
        if (delayedTryReconnectDispose != null) {
            delayedTryReconnectDispose!!.dispose()
        }
        delayedTryReconnectDispose = null
    }

    override val webSocket: WebSocket?
        get() = mWebSocket

    override var currentStatus: Int
        get() = mCurrentStatus
        set(currentStatus) {
            mCurrentStatus = currentStatus
        }

    /** 是否达到最大重连数
     * @return
     */

    fun hasReachedReConnectMaxCount(): Boolean {
        // With the default limit of 100000, attempts are scheduled while the count is 0 through
        // 99999, and the check stops them once it reaches 100000.
        return reconnectCount >= reconnectMaxCount
    }

    /**
     * 真实重连
     * @see #delayedTryReconnect
     */
    private val reconnectRunnable = Runnable {
        // Runs on the timer thread, so onReconnect is not posted to the main thread the way the
        // socket callbacks are.
        if (wsStatusListener != null) {
            wsStatusListener!!.onReconnect(this)
        }
        buildConnect()
    }
    /**
     * 重连
     */
    private fun tryReconnect() { //需要重连 && 不是手动关闭
        // Stops when reconnecting is disabled or the user called stopConnect.
        if (!isNeedReconnect or isManualClose) {
            currentStatus = WsStatus.DISCONNECTED
            return
        }
        if (hasReachedReConnectMaxCount()) {
            log("reconnectCount：[$reconnectCount] 已达最大重试次数")
            currentStatus = WsStatus.DISCONNECTED
            return
        }
        log("reconnectCount：[$reconnectCount]")
        // Being offline only logs and briefly sets DISCONNECTED; the next line overwrites it, and
        // a timer is still armed.
        if (!isNetworkConnected()) {
            log("[请您检查网络，未连接]")
            currentStatus = WsStatus.DISCONNECTED
        }
        currentStatus = WsStatus.RECONNECT
        delayedTryReconnect()
        reconnectCount++
    }

    private fun cancelReconnect() {
        disposeTryReconnect()
        reconnectCount = 0
    }

    private fun connected() {
        cancelReconnect()
    }

    private fun disconnect() {
        // An already disconnected client returns here without cancelling a timer or touching the
        // sockets.
        if (mCurrentStatus === WsStatus.DISCONNECTED) {
            return
        }
        cancelReconnect() //取消重连
        if (mOkHttpClient != null) {
            // Drops the socket that is still in the pending slot, whether or not it has opened.
            mPendingWebSocket?.cancel()
        }
        if (mWebSocket != null) {
            val isClosed = mWebSocket!!.close(
                    WsStatus.CODE.NORMAL_CLOSE,
                    WsStatus.TIP.NORMAL_CLOSE
            )
            // False means OkHttp started no close, so the listener is told directly with the
            // abnormal code on the calling thread rather than on the main thread.
            if (!isClosed) {
                wsStatusListener?.onClosed(
                        this,
                        WsStatus.CODE.ABNORMAL_CLOSE,
                        WsStatus.TIP.ABNORMAL_CLOSE
                )
            }
        }
        currentStatus = WsStatus.DISCONNECTED
    }

    /** 参数配置
     * @param builder
     * @return
     */
    private fun build(builder: Builder): SocketClient {
        wsUrl = builder.wsUrl
        isNeedReconnect = builder.needReconnect
        mOkHttpClient = builder.mOkHttpClient
        // The lock exists only for clients made through Builder; a bare SocketClient() leaves it
        // null, and initWebSocket then runs without it.
        mLock = ReentrantLock()
        return this
    }
    private fun buildConnect() {
        // Forcing DISCONNECTED when offline sends the when into the connect branch even if the old
        // status was CONNECTED or CONNECTING.
        if (!isNetworkConnected()) {
            currentStatus = WsStatus.DISCONNECTED
        }
        when (currentStatus) {
            // Already connected or connecting: nothing is done, so no second socket is opened.
            WsStatus.CONNECTED, WsStatus.CONNECTING -> {
            }
            else -> {
                currentStatus = WsStatus.CONNECTING
                initWebSocket()
            }
        }
    }

    /** 开启WebSocket连接
     * 建立与服务器的连接，并且注册相关事件。
     */
    private fun initWebSocket() {
        log("initWebSocket thread: ${Thread.currentThread().name}")
        // A null or empty URL returns here and leaves the status at CONNECTING.
        if (wsUrl == null || wsUrl!!.isEmpty()) {
            return
        }
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build()
        }
        // The request is built once and reused for every reconnect.
        if (mRequest == null) {
            mRequest = Request.Builder()
                    .url(wsUrl!!)
                    .build()
        }
        // Cancels the previous pending socket before replacing it, so only the newest one is
        // tracked.
        mPendingWebSocket?.cancel()
        try {
            // If the thread is interrupted, lockInterruptibly throws, the empty catch swallows it,
            // and no socket is created.
            mLock?.lockInterruptibly()
            try {
                // Returns at once; the handshake continues asynchronously and reports through
                // mWebSocketListener.
                mPendingWebSocket = mOkHttpClient?.newWebSocket(mRequest!!, mWebSocketListener)
            } finally {
                mLock?.unlock()
            }
        } catch (e: Throwable) {

        }


    }
    override fun startConnect() {
        isManualClose = false
        buildConnect()
    }

    override fun stopConnect() {
        // The flag is set before disconnect so that callbacks from the closing socket do not
        // schedule another attempt.
        isManualClose = true
        disconnect()
    }

    override fun isWsConnected(): Boolean {
        return mCurrentStatus === WsStatus.CONNECTED
    }

    override fun sendMessage(msg: String): Boolean {
        return send(msg)
    }

    override fun sendMessage(byteString: ByteString): Boolean {
        return send(byteString)
    }

    /**
     * Runs on OkHttp threads; state is updated here, and each listener call is posted to the main
     * thread.
     */
    private val mWebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            log("webscoket链接成功 url: $wsUrl")
            mWebSocket = webSocket
            currentStatus = WsStatus.CONNECTED
            // Resets the attempt count so that the next drop starts again from 0.
            connected()
            if (wsStatusListener != null) {
                UIOnMainThread.runOnUiThread { wsStatusListener?.onOpen(this@SocketClient, response) }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (wsStatusListener != null) {
                UIOnMainThread.runOnUiThread { wsStatusListener?.onMessage(this@SocketClient, bytes) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (wsStatusListener != null) {
                UIOnMainThread.runOnUiThread { wsStatusListener?.onMessage(this@SocketClient, text) }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            log("[onClosing！！！！]")
            if (wsStatusListener != null) {
                UIOnMainThread.runOnUiThread {
                    wsStatusListener?.onClosing(
                            this@SocketClient,
                            code,
                            reason
                    )
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            log("[走的onClosed！！！！]")
            // Only the socket still held as pending triggers a reconnect; a socket that was
            // already replaced does not.
            if (webSocket === mPendingWebSocket) {
                tryReconnect()
            }
            if (wsStatusListener != null) {
                UIOnMainThread.runOnUiThread {
                    wsStatusListener?.onClosed(this@SocketClient, code, reason)
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            log("[走的链接失败这里！！！！！！] thread: ${Thread.currentThread().name}")
            try {
                // There is no socket identity check here; a failure of any socket runs
                // tryReconnect, subject to its own rules.
                tryReconnect()
                if (wsStatusListener != null) {
                    UIOnMainThread.runOnUiThread {
                        wsStatusListener?.onFailure(
                                this@SocketClient,
                                t,
                                response
                        )
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    private fun send(msg: Any): Boolean {
        var isSend = false
        // Unless a socket has opened and the status is CONNECTED, nothing is sent, false is
        // returned and no reconnect is attempted.
        if (mWebSocket != null && mCurrentStatus === WsStatus.CONNECTED) {
            if (msg is String) {
                isSend = mWebSocket?.send(msg) ?: false
            } else if (msg is ByteString) {
                isSend = mWebSocket?.send(msg) ?: false
            }
            // A send that OkHttp refuses leads to a reconnect attempt.
            if (!isSend) {
                tryReconnect()
            }
        }
        return isSend
    }

    /**
     * 检查网络是否连接
     * @return
     */
    private fun isNetworkConnected(): Boolean {
        // If no application is available, this returns false and the client acts as offline.
        val application = ApplicationWrapper.aInstance.application
        if (application != null) {
            val mConnectivityManager = application
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return (mNetworkInfo.isConnected && mNetworkInfo.state == NetworkInfo.State.CONNECTED)
            }
        }
        return false
    }

    internal fun log(msg: String) {
        // A logTag of "chat" gives the tag "SocketClient-chat"; a null or empty logTag gives
        // "SocketClient".
        val logTag = if (logTag.isNullOrEmpty()) "SocketClient" else "SocketClient-$logTag"
        L.v(logTag, ">>> $msg")
        this.logListener?.log(logTag, ">>> $msg")
    }
    var logListener: ILogListener? = null
    var wsStatusListener: WsStatusListener? = null


    class Builder {
        internal var mOkHttpClient: OkHttpClient? = null
        internal var wsUrl: String? = null
        internal var needReconnect: Boolean = true

        fun wsUrl(value: String): Builder {
            wsUrl = value
            return this
        }

        fun client(value: OkHttpClient): Builder {
            mOkHttpClient = value
            return this
        }

        fun needReconnect(value: Boolean): Builder {
            this.needReconnect = value
            return this
        }

        fun build(): SocketClient {
            // Only this path copies the settings and creates the lock.
            return SocketClient().build(this)
        }
    }
}
