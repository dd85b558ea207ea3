/*
 * Binds the app to XKSocketService and forwards socket calls to it as a process-wide singleton,
 * and reports socket failures both to the server and to the remote log. startWebSocket must run
 * before anything else has effect: until onServiceConnected sets xkSocketService, status reads -1,
 * sendMsg returns false and the other forwarding calls do nothing. A message passed to
 * reissueLastEndSocket before that point is held and sent once the service connects.
 * postSocketFailure posts an error report at most once per throttle window and always writes a
 * detailed request and response log on a background pool.
 */
package com.wellatra.xcrm.modules.message.socket

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.NetWorkUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import com.wellatra.xcrm.request.modules.message.SocketNetApi
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.nio.charset.Charset
import java.util.concurrent.Executors

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class CRMSocket private constructor() {
    /**
     * Minimum gap in milliseconds between two error posts. For example, a failure 5000 ms after
     * the last post is not posted, while one 8000 ms after it is.
     */
    private val MIN_POST_ERROR_TIMESTAMP = 8000

    /**
     * Holder object whose crmSocket is created on first access, which only happens through
     * getInstance.
     */
    private object Singleton {
        val crmSocket = CRMSocket()
    }

    companion object {
        @JvmStatic
        fun getInstance(): CRMSocket {
            return Singleton.crmSocket
        }

        /**
         * Three-thread pool shared by the logging step of postSocketFailure, built lazily on its
         * first use.
         */
        private val scheduler: Scheduler by lazy {
            Schedulers.from(Executors.newFixedThreadPool(3))
        }
    }

    /**
     * Set only in onServiceConnected and cleared in unBindService. While it is null, each
     * forwarding method below returns its default or does nothing.
     */
    private var xkSocketService: XKSocketService? = null
    /**
     * Holds at most one message. A second call to reissueLastEndSocket before connection
     * overwrites the first.
     */
    private var lastCendMsgInfo: WebSocketMsgInfo? = null

    private var socketNetApi: SocketNetApi = NetRepositoryAdapter.create(
        SocketNetApi::class.java, this
    )


    fun startWebSocket() {
        binderService()
    }

    fun getWebSocketStatus(): Int {
        // Returns -1 when no service is bound, otherwise the service's own value.
        return xkSocketService?.getWebSocketStatus() ?: -1
    }

    fun forceRetryConnSocket() {
        xkSocketService?.forceRetryConnSocket()
    }

    fun sendForegroundSocket() {
        xkSocketService?.sendForegroundSocket()
    }

    fun reissueLastEndSocket(msg: WebSocketMsgInfo) {
        RemoteLogWrapper.logI("reissueLastEndSocket", msg.msg + "   service null: " + (xkSocketService == null))
        // When no service is bound, the message is stored for onServiceConnected instead of sent.
        if (xkSocketService == null) {
            lastCendMsgInfo = msg
        } else {
            xkSocketService?.sendMsg(msg, true)
        }
    }

    /**
     * Non-null from the bind attempt until unBindService, and used by binderService to avoid
     * binding twice.
     */
    private var xkSocketServiceConnection: ServiceConnection? = null
    /**
     * 服务连接
     */
    private fun binderService() {
        // Any Exception or Error thrown while binding is caught and dropped, so callers get no
        // failure signal.
        try {
            if (xkSocketServiceConnection != null) {
                return
            }
            val app = ApplicationWrapper.aInstance.application
            xkSocketServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    // A binder of any other type yields null, which leaves the forwarding calls
                    // inert.
                    xkSocketService = (service as? XKSocketService.XKSocketBinder)?.getService()

                    // Flushes the message kept by reissueLastEndSocket. The message is cleared
                    // even if sendMsg returns false.
                    lastCendMsgInfo?.let { sendMsg(it) }
                    lastCendMsgInfo = null
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    // Clears both the connection and the service so that a later startWebSocket
                    // can bind again.
                    unBindService()
                }
            }
            val intent: Intent = Intent(app, XKSocketService::class.java)
            app.bindService(intent, xkSocketServiceConnection!!, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {

        } catch (e: kotlin.Error) {

        }
    }

    private fun unBindService() {
        val app = ApplicationWrapper.aInstance.application
        // Unbinds only if a connection exists, but the service reference is cleared in either
        // case.
        xkSocketServiceConnection?.let {
            app.unbindService(it)
            this.xkSocketServiceConnection = null
        }
        xkSocketService = null
    }

    fun stopWebSocket() {
        // Stop runs first, while the service reference is still set, because unBindService nulls
        // it.
        xkSocketService?.stopWebSocket()
        unBindService()
    }

    fun sendMsg(webSocketMsgInfo: WebSocketMsgInfo, needLog: Boolean = true): Boolean {
        return xkSocketService?.sendMsg(webSocketMsgInfo, needLog) ?: false
    }

    /**
     * Resolved once, when the singleton is created.
     */
    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    private var lastPostErrorTimestamp = 0L
    /**
     * Does two independent things: posts an error report only when a response exists and the
     * throttle allows it, then always logs the failure on the shared pool.
     */
    internal fun postSocketFailure(t: Throwable?, response: Response?) {
        var loginInfo = iLoginInfo.loginInfo
        if (response != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // lastPostErrorTimestamp starts at 0, so the first failure always passes. For example,
            // with the last post at 10000 and now at 15000, the gap of 5000 is below 8000 and the
            // post is skipped.
            if (currentTimeMillis - lastPostErrorTimestamp >= MIN_POST_ERROR_TIMESTAMP) {
                lastPostErrorTimestamp = currentTimeMillis
                // The request runs on a new thread and its result is observed on the main thread.
                // Both subscriber overrides only delegate to super.
                socketNetApi.postError(
                    loginInfo?.getPid(),
                    loginInfo?.getUserWid(),
                    loginInfo?.getAccountId(),
                    loginInfo?.getDisplayName(),
                    response.code,
                    response.request.url.toString(),
                    response.request.method,
                    response.request.headers.toString(),
                    response.headers.toString(),
                    1
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<Boolean>>() {
                        override fun onSuccess(t: BaseResponse<Boolean>) {
                            super.onSuccess(t)
                        }

                        override fun onFinish() {
                            super.onFinish()
                        }
                    })
            }
        }
        // The stack trace is logged right away. The later pooled log uses only localizedMessage.
        var tip = ""
        t?.let {
            tip = it.stackTraceToString()
            RemoteLogWrapper.logE("CRMSocket", "throwable:$tip")
        }
        // A single dummy item moves the log building, which reads request and response bodies,
        // onto the pool. Errors go to the empty handler and are ignored.
        Flowable.just("")
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                {
                    RemoteLogWrapper.logE(
                        "CRMSocket", "onFailure response: " + response?.toString()
                                + " error: " + t?.localizedMessage
                                + " network: " + NetWorkUtil.getNetworkType()
                                + " deviceId：" + DeviceIdUtil.get()
                                + " board：" + Build.BOARD + "_" + Build.MODEL
                                + " pid: " + loginInfo?.getPid()
                                + " userWid: " + loginInfo?.getUserWid()
                                + " \nrequest：" + logRequest(response?.request)
                                + " \nresponse: " + logResponse(response) + " "
                    )
                }, {

                }
            )
    }

    /**
     * Returns null for a null request. Otherwise it appends the method, the URL, each header on
     * its own line, and any body decoded in the platform default charset with its declared length.
     */
    private fun logRequest(request: Request?): String? {
        if (request == null) {
            return null
        }
        val stringBuffer = StringBuffer()
        // A Throwable here stops further appending, but the text gathered so far is still
        // returned.
        try {
            //請求日志
            stringBuffer.append("--> " + request.method + " " + request.url + " ")
            val headers = request.headers
            var i = 0
            val count = headers.size
            while (i < count) {
                stringBuffer.append(headers.name(i) + ": " + headers.value(i) + "\n")
                i++
            }
            val requestBody = request.body
            if (requestBody != null) {
                val buffer = Buffer()
                // Copies the body into an in-memory buffer so it can be read as text.
                requestBody.writeTo(buffer)
                val charset = Charset.defaultCharset()
                stringBuffer.append(buffer.readString(charset) + "\n")
                stringBuffer.append("--> END " + request.method + " (" + requestBody.contentLength() + "-byte body)\n")
            }
        } catch (t: Throwable) {
            RemoteLogWrapper.logE("CRMSocket", "throwable:" + t.message)
        }
        return stringBuffer.toString()
    }

    /**
     * Returns null for a null response. Otherwise it appends the status line, the headers and
     * whatever body bytes are already buffered, keeping any partial text if a Throwable occurs.
     */
    private fun logResponse(response: Response?): String? {
        if (response == null) {
            return null
        }
        val stringBuffer = StringBuffer()
        try {
            stringBuffer.append("<-- " + response.code + " " + response.message + " " + response.request.url)
            var i = 0
            val respheaders: Headers = response.headers
            val size = respheaders.size
            while (i < size) {
                stringBuffer.append(respheaders.name(i) + ": " + respheaders.value(i) + "\n")
                i++
            }
            val responseBody = response.body
            if (responseBody != null) {
                // Uses the bytes the body source already holds in its buffer and does not pull
                // more from the network. readString then removes those bytes from that buffer.
                val respbuffer = responseBody.source().buffer
                val charset: Charset = Charset.defaultCharset()
                stringBuffer.append(respbuffer.readString(charset) + "\n")
                stringBuffer.append("<-- END HTTP (" + respbuffer.size + "-byte body)\n")
            }
        } catch (t: Throwable) {
            RemoteLogWrapper.logE("CRMSocket", "Throwable:" + t.message)
        }
        return stringBuffer.toString()
    }
}
