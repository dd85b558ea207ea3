/*
 * Sends log lines to LogTraceWrapper with context appended: device, push id, top activity, socket
 * state, overlay permission, login fields and times. It also echoes the lines to L when debug
 * logging is on. logI can skip the upload, while logE always uploads, and both swallow any
 * Throwable raised while building or sending. Service references are fetched in append and kept
 * once found, and overlay permission is computed once. setAppStartTime must run before
 * appStartTime shows a value.
 */
package com.wellatra.xcrm.common.util

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.ActiveRecordUtil
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DateUtil
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.plugin.prepare.PluginUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.dubbo.modules.message.ISocketApi

object RemoteLogWrapper {
    private val processName by lazy {
        AppUtils.getProcessName()
    }
    /**
     * Evaluated once, on the first append, so a permission granted or revoked later in the same
     * process still logs the first result.
     */
    private val canDrawOverlays by lazy {
        isCanDrawOverlays()
    }

    /**
     * Filled by append. If DubboAdapter returns null, the field stays null and the lookup is tried
     * again on the next log call.
     */
    private var iLoginInfo: ILoginInfo? = null
    private var socketApi: ISocketApi? = null
    private var messageApi: IMessageApi? = null

    @JvmOverloads
    fun logI(tag: String?, content: String?, needUploadLog: Boolean = true) {
        if (needUploadLog) {
            try {
                LogTraceWrapper.logCode(tag, append(content))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // The local echo uses the raw content without the appended context.
        if (L.isIsDebug()) {
            L.v(tag, content)
        }
    }

    fun logE(tag: String?, content: String?) {
        try {
            LogTraceWrapper.logCode(tag, append(content))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (L.isIsDebug()) {
            // logE marks its local echo by prefixing the tag with remoteLog-.
            L.v("remoteLog-$tag", content)
        }
    }

    private fun append(content: String?): String = run {
        if (iLoginInfo == null) {
            iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        }
        if (socketApi == null) {
            socketApi = DubboAdapter.get(ISocketApi::class.java)
        }
        if (messageApi == null) {
            messageApi = DubboAdapter.get(IMessageApi::class.java)
        }
        // When no socket service is found, the status is null, so the status text comes out empty.
        val webSocketStatus = socketApi?.getWebSocketStatus()
        val loginInfo = iLoginInfo?.loginInfo
        val pid = loginInfo?.pid
        val wid = loginInfo?.userWid
        val phone = loginInfo?.phone
        val accountId = loginInfo?.accountId
        "${content ?: ""}  deviceId:${DeviceIdUtil.get()}  pushId:${messageApi?.pushIdLog} topActivity: " +
                "${ApplicationWrapper.getAInstance().commonActivityLifecycle.topActivity?.javaClass?.simpleName}" +
                "  isPlugin:${PluginUtil.isPluginMode()} webSocketStatus: $webSocketStatus ${getWebSocketStatusTxt(
                    webSocketStatus
                )} canDrawOverlays: $canDrawOverlays lastTime:$lastTimeStr  pid:${pid ?: ""}  wid:${wid ?: ""}  accountId:${accountId ?: ""}  phone:${phone ?: ""}  appStartTime:$startTime  logTime: ${DateUtil.getNowString(
                    "yyyy-MM-dd HH.mm.ss.SSS"
                )}"
    }

    fun isCanDrawOverlays(): Boolean {
        val application: Application = ApplicationWrapper.getAInstance().application
        return try {
            // From API level M onward the public Settings check is used. Older versions call the
            // hidden checkOp method on AppOpsManager through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(application)
            } else {
                val appOps: AppOpsManager =
                    application.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // 24 is the system alert window op code
                val invoke: Any? =
                    AppOpsManager::class.java.getDeclaredMethod(
                        "checkOp",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java
                    )
                        .invoke(appOps, 24, Binder.getCallingUid(), application.packageName)
                // Only an Int result of 0 counts as allowed. Any other result, or a reflection
                // failure caught below, gives false.
                invoke is Int && invoke == 0
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    private fun getWebSocketStatusTxt(status: Int?): String {
        return when (status) {
            -1 -> "WebSocket未连接"
            1 -> "WebSocket已连接"
            0 -> "WebSocket连接中..."
            2 -> "WebSocket重连中..."
            else -> ""
        }
    }

    /**
     * Caches the formatted last active time. If toPattern returns null, the cache stays empty and
     * is computed again on the next log line.
     */
    private var lastTime: String = ""
    private val lastTimeStr: String
        get() {
            if (lastTime.isEmpty()) {
                lastTime = DateUtil.toPattern(
                    ActiveRecordUtil.getLast(),
                    "yyyy-MM-dd HH:mm:ss"
                ) ?: ""
            }
            return lastTime
        }

    /**
     * Written only by setAppStartTime, so logs show an empty appStartTime until it is called.
     */
    private var startTime: String = ""

    fun setAppStartTime() {
        startTime = DateUtil.getNowString()
    }
}
