/*
 * Checks a remote server for a hot-fix patch when the service is created in the app's main
 * process, and takes that patch from lookup to load. The result flows checkPatchInfo →
 * checkPackage → downloadPatchApk → vertirySign → unZip → loadPatch. Each step starts the next
 * only on success; on failure it logs and stops. PatchCache holds the record of the installed
 * patch, which is used to skip a repeat or a version that failed before. An absent package info
 * clears the installed patch. Download and extraction share PATCH_PATH as their directory.
 */
package com.wellatra.library.groups.hotfixsdk.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import com.tencent.tinker.lib.tinker.Tinker
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.hotfixsdk.netwrok.HFNetworkClient
import com.wellatra.library.groups.hotfixsdk.netwrok.PatchPackageInfo
import com.wellatra.library.groups.hotfixsdk.tinker.TinkerManager
import com.wellatra.library.groups.hotfixsdk.utils.HFLog
import com.wellatra.library.groups.hotfixsdk.utils.PatchCache
import com.wellatra.library.groups.hotfixsdk.utils.ProcessUtils
import com.wellatra.library.groups.hotfixsdk.utils.RSAUtils
import com.wellatra.library.groups.hotfixsdk.utils.ZipUtils
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import com.wellatra.library.groups.wjson.WJSON
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 补丁包
 */
class TinkerService : Service() {
    companion object {
        /**
         * Binding with BIND_AUTO_CREATE creates the service if needed, which runs onCreate and so
         * the patch check; the connection callbacks do nothing.
         */
        fun runTinkerService(context: Context) {
            val serviceIntent = Intent(context, TinkerService::class.java)
            context.bindService(serviceIntent, object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }

            }, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Message code that makes mHandler send a new patch info request.
     */
    private val CHECK_PATCH_INFO = 1
    private val DOWNLOAD_PATCH = 2
    /**
     * Resolved on first use; falls back to a path under CommonAppGlobal.CACHE_ROOT when the
     * external files directory is unavailable.
     */
    private val PATCH_PATH: String by lazy {
        ApplicationWrapper.aInstance.application.getExternalFilesDir("patch")?.absolutePath
            ?: CommonAppGlobal.CACHE_ROOT + "patch/apk"
    }

    /**
     * Returning false lets the message go on to the Handler's default handling.
     */
    private var mHandler: Handler = Handler {
        if (it.what == CHECK_PATCH_INFO) {
            checkPatchInfo()
        }
        false
    }

    override fun onCreate() {
        super.onCreate()
        // 进程判断，仅在主进程中运行
        if (ProcessUtils.isAppMainProcess(application)) {
            // In other processes the service is still created but never queries the server.
            checkPatchInfo()
        }
    }

    /**
     * 请求服务获取补丁包信息
     */
    private fun checkPatchInfo() {
        HFNetworkClient.instance.getPackageInfo(object :
            ResponseSubscriberV2<BaseResponse<Any?>>() {
            override fun onSuccess(response: BaseResponse<Any?>?) {
                try {
                    HFLog.d("请求补丁信息成功 res: ${WJSON.toJSONString(response)}")
                    // The data is turned into a string and parsed again into PatchPackageInfo; any
                    // exception from parsing or checking is caught below and only logged.
                    val dataJsonObj = response?.data
                    val info =
                        WJSON.parseObject(dataJsonObj.toString(), PatchPackageInfo::class.java)
                    checkPackage(info)
                } catch (e: Throwable) {
                    HFLog.d("请求补丁信息成功 解析转换异常" + e.stackTraceToString())
                }

            }

            override fun onFailure(
                p0: String?,
                p1: String?,
                p2: BaseResponse<Any?>?,
                p3: Throwable?
            ) {
                // A failed request is only logged; no retry is scheduled here.
                HFLog.d("请求补丁信息失败 error: ${p3?.stackTraceToString()} res: ${WJSON.toJSONString(p2)}")
            }

            override fun onFinish() {
            }
        })
    }

    /**
     * 校验包信息
     */
    private fun checkPackage(packageInfo: PatchPackageInfo?) {
        // 缓存的已安装的补丁信息
        val installedPatchInfo = PatchCache.getPatchInfo()
        // A null package info is taken to mean the patch is disabled, which the else branch
        // handles.
        if (packageInfo != null) {
            val files = packageInfo.files
            if (files != null && files.size > 0) {
                // Only the first entry is used; a null or empty list ends the check without
                // changes.
                val info = files[0]
                // Example: installed appVersion 1.2 with patchVersion 3 against a server entry of
                // 1.2 and version 3 returns here; a server version of 4 goes on to the error
                // check.
                if (installedPatchInfo != null // 补丁信息为空，需要下载
                    && installedPatchInfo.appVersion == info.appVersion //版本号相同则无需下载
                    && installedPatchInfo.patchVersion == info.version
                ) {
                    // 数据相同的包不再下载加载
                    HFLog.d("当前版本补丁已安装 installedPatchInfo: $installedPatchInfo")
                    return
                }

                // A version that PatchCache records as having failed to load is never downloaded
                // again.
                if (PatchCache.checkPatchInfoError(info.version)) {
                    // 之前版本补丁加载出错
                    HFLog.d("当前版本补丁加载失败,不再下载 fileVersion: ${info.version} fileUrl: ${info.fileUrl}")
                    return
                }

                downloadPatchApk(info)
            }
        } else {
            // 补丁被禁用，清除原有补丁
            if (installedPatchInfo != null) {
                HFLog.d("补丁被禁用，清除补丁" + installedPatchInfo.tinkerPatchVersion)
                // Removes the patch by the version Tinker recorded, then drops the cached record
                // so that a later enabled patch is treated as new.
                Tinker.with(this)
                    .cleanPatchByVersion(installedPatchInfo.tinkerPatchVersion)
                PatchCache.clear()
            }
        }
    }

    /**
     * 下载补丁包
     */
    private fun downloadPatchApk(files: PatchPackageInfo) {
        HFLog.d("发现新的补丁包，开始下载 info: ${WJSON.toJSONString(files)}")
        // Saves the file as android_patch_<version>.zip in PATCH_PATH, so version 4 becomes
        // android_patch_4.zip; the download runs on the IO scheduler.
        CommonClient().download(files.fileUrl, PATCH_PATH, "android_patch_${files.version}.zip",
            object : DownloadListener {
                override fun onEndDownload(file: File?) {
                    // The file may be null; vertirySign then skips extraction.
                    HFLog.d("下载完成，地址：${file?.absoluteFile?.absolutePath}")
                    // 校验签名
                    vertirySign(files, file)
                }

                override fun onStartDownload() {
                    HFLog.d("开始下载${Thread.currentThread().name}")
                }

                override fun onProgress(progress: Float, total: Long) {
                    HFLog.d("下载中${progress}")
                }

                override fun onError(throwable: Throwable?) {
                    HFLog.d("下载失败 error: ${throwable?.stackTraceToString()} info: ${WJSON.toJSONString(files)}")
                }

                override fun onCancelDownload() {

                }
            }, Schedulers.io()
        )
    }

    /**
     * 签名验证
     */
    private fun vertirySign(
        files: PatchPackageInfo,
        file: File?
    ) {
        try {
            // Only a true result leads to extraction; a false result or an exception stops the
            // flow after logging.
            val result = RSAUtils.verifySign("", file, files.sign)
            HFLog.d("签名验证结果：${result}")
            // 验证通过，解压并加载补丁包
            if (result) {
                file?.let {
                    unZip(it)
                }
            }
        } catch (e: Throwable) {
            HFLog.d("签名验证异常 error：${e.stackTraceToString()}")
        }

    }

    /**
     * 解压补丁包
     */
    private fun unZip(file: File) {
        try {
            // ZipUtils returns the path of the extracted patch, and that path is what gets loaded.
            val patchPath = ZipUtils.unZip(file, PATCH_PATH)
            HFLog.d("解压 patchPath: $patchPath")
            loadPatch(patchPath)
        } catch (e: Throwable) {
            HFLog.d("解压异常 error: ${e.stackTraceToString()}")
        }
    }

    /**
     * 加载补丁包
     */
    fun loadPatch(patchPath: String) {
        HFLog.d("加载新补丁... patchPath: $patchPath")
        // Public, unlike the other steps, and hands the path straight to TinkerManager.
        TinkerManager.loadPatch(patchPath)
    }

    /**
     * No binder is returned, so binding only serves to create the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Not sticky: if the system kills a started instance, it is not recreated for that start.
        return START_NOT_STICKY
    }
}
