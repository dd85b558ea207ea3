/*
 * Receives socket lifecycle events from SocketClient and turns incoming frames into WRouter
 * navigations. On open it asks the weakly held XKSocketService to send its link message and start
 * the heartbeat, and failures are passed to CRMSocket. Text and binary frames are both reduced to
 * a string and handed to receiveMsg. receiveMsg parses a WebSocketMsgInfo envelope and picks one
 * route by cmd or msgType, or else parses the inner msg as a WebSocketMsg that names its own
 * route. Every navigation goes through doRoute, which logs the route before running it.
 */
package com.wellatra.xcrm.modules.message.socket

import android.annotation.SuppressLint
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.websocketsdk2.SocketClient
import com.wellatra.library.groups.websocketsdk2.WsStatusListener
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.call.CallPhoneParam
import com.wellatra.xcrm.model.message.WebSocketMsg
import com.wellatra.xcrm.model.message.WebSocketMsgInfo
import java.io.File
import java.net.URLEncoder
import java.lang.reflect.Proxy
import okhttp3.Response
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString

class WsStatusListenerImpl(service: XKSocketService) : WsStatusListener {
    /**
     * Held through Weak so this listener does not keep the service alive; each use goes through ?.
     * and does nothing once the service is gone.
     */
    private var mService: XKSocketService? by Weak { service }

    private var iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    // Debug helper: wraps the reader's frame callback in a proxy that forwards to the socket and logs ping/pong to files
    @SuppressLint("PrivateApi")
    private fun testReplaceReaderCallBack(webSocket: RealWebSocket) {
        val js = webSocket::class.java
        // Finds the frame-callback interface among those RealWebSocket implements; if none
        // matches, the method returns without changing anything.
        val cls = js.interfaces.firstOrNull { it.name.contains("FrameCallback") } ?: return
        val f = js.getDeclaredField("reader")
        f.isAccessible = true
        val reader = f[webSocket]
        // The proxy implements only that callback interface, and each handled call is forwarded to
        // the same method on the RealWebSocket, so normal frame handling continues.
        val p = Proxy.newProxyInstance(reader::class.java.classLoader, arrayOf(cls)) { proxy, method, args ->
            when (method?.name) {
                "onReadMessage" -> {
                    // The message argument is a String for text frames or a ByteString for binary
                    // ones, told apart by its runtime type.
                    if (args[0] is String) {
                        webSocket.onReadMessage(args[0] as String)
                    } else {
                        webSocket.onReadMessage(args[0] as ByteString)
                    }
                }

                "onReadClose" -> {
                    webSocket.onReadClose(args[0] as Int, args[1] as String)
                }

                "onReadPing" -> {
                    L.v("WsStatusListenerImpl onReadPing======>")
                    webSocket.onReadPing(args[0] as ByteString)
                    val path = File(ApplicationWrapper.aInstance.application.getExternalFilesDir("test11"), "socket-onReadPing.txt").absolutePath
                    // Appends a timestamped line by reading the whole file and rewriting it with
                    // the new entry added, so the file grows by one line per ping.
                    FileUtil.writeFile(path, (FileUtil.readerFile(path) ?: "") + "\n  " + DateUtil.getNowString("yyyy-MM-dd HH.mm.ss.SSS") + "---onReadPing")
                }

                "onReadPong" -> {
                    L.v("WsStatusListenerImpl onReadPong======>")
                    webSocket.onReadPong(args[0] as ByteString)
                    val path = File(ApplicationWrapper.aInstance.application.getExternalFilesDir("test11"), "socket-onReadPong.txt").absolutePath
                    FileUtil.writeFile(path, (FileUtil.readerFile(path) ?: "") + "\n  " + DateUtil.getNowString("yyyy-MM-dd HH.mm.ss.SSS") + "---onReadPong")
                }

                else -> {

                }
            }
            // Every proxied call returns 0, whatever the method.
            0
        }
        // Replaces the reader's frameCallback with the proxy, so frames that reader parses
        // afterwards reach the proxy first.
        val f1 = reader::class.java.getDeclaredField("frameCallback")
        f1.isAccessible = true
        f1[reader] = p

    }

    override fun onOpen(socketClient: SocketClient, response: Response?) {
        super.onOpen(socketClient, response)
        // The link message is sent before the heartbeat starts; both are skipped if the service
        // has been released.
        mService?.sendLinkMsg()
        mService?.startHeartbeat()
    }

    override fun onMessage(socketClient: SocketClient, text: String?) {
        super.onMessage(socketClient, text)
        RemoteLogWrapper.logI("CRMSocket", "接收到消息 text：" + text)
        receiveMsg(text)
    }

    override fun onMessage(socketClient: SocketClient, bytes: ByteString?) {
        super.onMessage(socketClient, bytes)
        // Binary frames are decoded as UTF-8 and then handled like text; a null payload becomes
        // null and is dropped in receiveMsg.
        val text = bytes?.utf8()
        RemoteLogWrapper.logI("CRMSocket", "接收到消息 bytes：" + text)
        receiveMsg(text)
    }

    override fun onReconnect(socketClient: SocketClient) {
        super.onReconnect(socketClient)
    }

    override fun onClosed(socketClient: SocketClient, code: Int, reason: String?) {
        super.onClosed(socketClient, code, reason)
        RemoteLogWrapper.logI("CRMSocket", "WsStatusListenerImpl onClosed code: $code reason: $reason")
    }

    override fun onClosing(socketClient: SocketClient, code: Int, reason: String?) {
        super.onClosing(socketClient, code, reason)
        RemoteLogWrapper.logI("CRMSocket", "WsStatusListenerImpl onClosing code: $code reason: $reason")
    }

    override fun onFailure(socketClient: SocketClient, t: Throwable?, response: Response?) {
        super.onFailure(socketClient, t, response)
        CRMSocket.getInstance().postSocketFailure(t, response)
    }

    private fun receiveMsg(text: String?) {
        if (text.isNullOrEmpty()) return

        // A parse error is logged and turned into null, so a malformed envelope is dropped instead
        // of throwing out of the socket callback.
        val info = try {
            WJSON.parseObject(text, WebSocketMsgInfo::class.java)
        } catch (e: Throwable) {
            RemoteLogWrapper.logE("CRMSocket", "socket json解析异常 text: $text")
            null
        }
        info ?: return

        // Checks run in a fixed order: the device-info command wins over every msgType, and each
        // matched branch returns, so at most one route runs per message.
        if (info.cmd == WebSocketMsgInfo.CMD_GETDEVICEINFO) {
            doRoute("/action/callcenter/getdeviceinfo")
            return
        }

        if (info.msgType == WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG) {
            // With a null or blank msg the dialog opens without a param; otherwise msg is
            // URL-encoded and routed with decodeParamValue false.
            if (info.msg.isNullOrBlank()) {
                doRoute("/action/message/socket-alertdialog")
            } else {
                doRoute("/action/message/socket-alertdialog?param=" + URLEncoder.encode(info.msg, "UTF-8"), false)
            }
            return
        }
        if (info.msgType == WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG_SEATCLOSED) {
            // A null msg consumes the message without routing; an empty string still routes with
            // an empty param.
            if (info.msg != null) {
                doRoute("/action/message/socket-alertdialog-seatclosed?param=" + URLEncoder.encode(info.msg, "UTF-8"), false)
            }
            return
        }

        if (info.msgType == WebSocketMsgInfo.MSG_TYPE_ALERT_DIALOG_TRANSFORM_RESULT) {
            if (info.msg != null) {
                doRoute("/action/message/socket-dialog-transform-result?param=" + URLEncoder.encode(info.msg, "UTF-8"), false)
            }
            return
        }

        //接收消息
        var msgJson = info.msg
        if (msgJson.isNullOrEmpty()) return
        // Only an inner msg starting with "{" is treated as a JSON object; anything else ends
        // handling silently.
        if (!msgJson.startsWith("{"))
            return

        var msg: WebSocketMsg?
        try {
            msg = WJSON.parseObject(msgJson, WebSocketMsg::class.java)
        } catch (e: Throwable) {
            RemoteLogWrapper.logE("CRMSocket", "msg json解析异常 msgJson: $msgJson")
            msg = null
        }
        if (msg == null) return

        // A WebSocketMsg without a route cannot be dispatched, so it is dropped.
        if (msg?.route.isNullOrEmpty()) return
        // pid and userWid take the envelope's values only when the inner message left them null;
        // for example, an inner pid of null with an envelope pid of "p1" gives "p1".
        msg?.pid = msg?.pid ?: info.pid
        msg?.userWid = msg?.userWid ?: info.userWid
        msg?.ignoreCompat = true
        msg?.appScene = CallPhoneParam.SCENE_SOCKET
        // The enriched message is serialized back to JSON and URL-encoded as the param of its own
        // route, with the default decodeParamValue of true.
        doRoute(msg?.route + "?param=" + URLEncoder.encode(WJSON.toJSONString(msg), "UTF-8"))
    }

    /**
     * decodeParamValue is passed straight to the router builder; the dialog branches pass false,
     * and all other routes keep true.
     */
    private fun doRoute(routePath: String, decodeParamValue: Boolean = true) {
        RemoteLogWrapper.logI("CRMSocket", "执行路由：$routePath")
        WRouter.getInstance().build(routePath).withDecodeParamValue(decodeParamValue).navigation()
    }

}
