/*
 * Reports app start and end events to the statistics SDK by listening for foreground and
 * background changes on RxBus. Registration happens once, and creating the single instance records
 * a cold start and deletes the cached APK directory. Each foreground event stamps a start time,
 * which the next background event subtracts to report a duration. Every event is tagged with the
 * top activity's route; web pages resolve their inner route asynchronously first, and nothing is
 * sent when there is no top activity.
 */
package com.wellatra.xcrm.modules.main.app

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatus
import com.wellatra.library.groups.common.rxbus.appstatus.AppStatusEvent
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.MemorySpaceCheckUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.statistic.core.StatisticSDK
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

class AppStatusEventCallback private constructor(): IRxBusCallback<AppStatusEvent> {

    companion object {

        /**
         * The flag is set before registering, so repeated calls never create a second callback or
         * a second cold-start event.
         */
        private var isRegister: Boolean = false

        // 注册状态事件
        @JvmStatic
        fun registerAppStatusEvent() {
            if (isRegister) return
            isRegister = true
            RxBus.registerCommon(AppStatusEvent::class.java, AppStatusEventCallback())
        }

    }

    private lateinit var iWebComponent: IWebComponent

    /**
     * Holds the time of the last app_start, whether cold or foreground, and is the base for
     * app_duration.
     */
    private var startTime: Long = 0L

    init {
        iWebComponent = DubboAdapter.get(IWebComponent::class.java)
        // "1" marks the launch-time start; foreground events later send "0".
        appStart("1")
        deleteCacheApks()
    }

    override fun receive(event: AppStatusEvent) {
        // Only FOREGROUND and BACKGROUND are handled; any other status is ignored.
        when(event.currAppStatus) {
            AppStatus.FOREGROUND -> {
                appStart("0")
            }
            AppStatus.BACKGROUND -> {
                appEnd()
            }
        }
    }

    private fun appStart(isResumeFromBackground: String) {
        startTime = System.currentTimeMillis()
        statistic(hashMapOf<String, Any>().apply {
            put("elementid", "app_start")
            put("is_resume_from_background", isResumeFromBackground)
            put("app_version", AppUtils.getVersionName())
        })
    }

    private fun appEnd() {
        statistic(hashMapOf<String, Any>().apply {
            put("elementid", "app_end")
            // Measured from the last app_start, e.g. a start at 1000 ms and background at 61000 ms
            // sends 60000.
            put("app_duration", System.currentTimeMillis() - startTime)
        })
    }

    /**
     * 删除apk缓存文件
     */
    private fun deleteCacheApks() {
        // Runs once at registration, clearing any APKs stored in earlier runs.
        val rootPath = getCacheApkRootPath()
        FileUtil.deleteDirectory(rootPath)
    }

    /**
     * 获取apk缓存根路径
     */
    private fun getCacheApkRootPath(): String {
        val mCacheApkRootPath: String
        val application = ApplicationWrapper.aInstance.application
        // External storage is used only when the SD card check passes and getExternalFilesDir
        // returns non-null; otherwise internal filesDir is used, always with an "/apk/" suffix.
        mCacheApkRootPath = if (MemorySpaceCheckUtil.checkSDCard()) {
            //因为个别手机路径为null，所以当外部路径为null的时候，设置路径为app内部路径
            val externalFilesDir = application.getExternalFilesDir(null)
            if (externalFilesDir != null) {
                externalFilesDir.absolutePath + "/apk/"
            } else {
                application.filesDir.absolutePath + "/apk/"
            }
        } else {
            application.filesDir.absolutePath + "/apk/"
        }
        return mCacheApkRootPath
    }

    /**
     * 以栈顶页面的路由作为页面名上报统计
     */
    private fun statistic(map: HashMap<String, Any>) {
        // With no top activity the event is dropped silently.
        ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.let { topActivity ->
            val routePath = WRouter.instance.getRoutePath(topActivity::class.java)
            when {
                // Activities without a route fall back to their simple class name, or an empty
                // string.
                routePath.isNullOrEmpty() -> {
                    map["pagename"] = topActivity::class.simpleName ?: ""
                    StatisticSDK.getInstance().statistic(map)
                }
                // For the web container, the page name comes from the web component's current
                // route, and the event is sent only when its callback fires.
                routePath == "/web/index" -> {
                    // 获取Web
                    iWebComponent.getCurrRoutePathByWebAc(topActivity, WebRouteCallbackImpl(map))
                }
                else -> {
                    map["pagename"] = routePath
                    StatisticSDK.getInstance().statistic(map)
                }
            }
        }
    }

    /**
     * Holds the pending event map until the web route arrives, then sends it.
     */
    class WebRouteCallbackImpl(var map: HashMap<String, Any>): IWebComponent.IWebRouteCallback {

        override fun onRoutePath(path: String?) {
            // A null, empty or literal "null" path falls back to the container route itself.
            if (path.isNullOrEmpty() || path == "null") {
                map["pagename"] = "/web/index"  // 可能是不在定义的路由上
            } else {
                map["pagename"] = path
            }
            StatisticSDK.getInstance().statistic(map)
        }

    }
}
