/*
 * Asks the plugin server which plugin files the current channel should have, and keeps the locally
 * cached plugin record in step with the answer. getPackageInfo posts the channel id with device
 * and app headers and parses the reply into a PluginFilesList. Depending on the reply it disables
 * the cached plugin, re-enables it, or passes the "callcenter" entry to download. download writes
 * that file into the plugin directory and reports the outcome to PluginHelper, which also receives
 * the file for signature checking, and to the monitor listener. One shared instance holds the
 * network client used by every request.
 */
package com.wellatra.library.groups.pluginsdk.helper.net

import android.os.Build
import android.util.ArrayMap
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.AppUtils
import com.wellatra.library.groups.common.util.DeviceIdUtil
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.PluginHelper
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheUtils
import com.wellatra.library.groups.rxnetwork.NetworkClient
import com.wellatra.library.groups.rxnetwork.common.CommonClient
import com.wellatra.library.groups.rxnetwork.download.DownloadListener
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriberV2
import com.wellatra.library.groups.wjson.WJSON
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadPmClient {

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private constructor()

    companion object {

        // The first read loads SingletonHolder, and that is when the client and its NetworkClient
        // are built.
        val instance: DownloadPmClient
            get() = SingletonHolder.holder

    }

    // The plugin server; the setting xcrm.pluginUrl (a system property, as the app's EnvConfig
    // settings, e.g. -Dxcrm.pluginUrl=http://127.0.0.1:8084) names another.
    private val baseUrl = System.getProperty("xcrm.pluginUrl")?.trimEnd('/') ?: "https://api.example"
    private val path = "/channelWidget/appWidget"
    /**
     * Built once per instance, with gzip off and debug on for every call made through it.
     */
    private val netWorkClient: NetworkClient = NetworkClient.Builder()
        .baseUrl(baseUrl)
        .gzip(false)
        .debug(true)
        .build()

    /**
     * Created on first use; both the info request and the file download go through this client.
     */
    private val commonClient: CommonClient by lazy {
        CommonClient(netWorkClient, null, true)
    }

    /**
     * Rebuilt on every read, so pageName reflects whatever activity is on top at request time; it
     * is empty when no activity is tracked (Retrofit refuses a null header value).
     */
    private val headerMap: ArrayMap<String, String?>
        get() {
            val headMap = ArrayMap<String, String?>()
            headMap["appIdentifier"] = ApplicationWrapper.aInstance.application.packageName
            headMap["application"] = "Android"
            headMap["appVersion"] = AppUtils.getVersionName()
            headMap["pageName"] = ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity?.javaClass?.simpleName ?: ""
            headMap["hardware"] = Build.DEVICE
            headMap["deviceId"] = DeviceIdUtil.get()
            headMap["channel"] = PluginHelper.getInstance().channel
            return headMap
        }

    private object SingletonHolder {
        val holder = DownloadPmClient()
    }

    /**
     * Returns at once, and all effects happen in the subscriber callbacks; on API levels below 19
     * no request is sent at all.
     */
    fun getPackageInfo() {
        val params = HashMap<String, String>()
        params["channelId"] = PluginHelper.getInstance().channelId
        if (Build.VERSION.SDK_INT >= 19) {
            commonClient.post(path, headerMap, params).subscribe(object : ResponseSubscriberV2<BaseResponse<Any>>() {
                override fun onSuccess(resp: BaseResponse<Any>) {
                    // resp.data is turned back into text and parsed again; a null result falls
                    // through to the final let branch, which disables any cached plugin.
                    val filesList = WJSON.parseObject(resp.data.toString(), PluginFilesList::class.java)
                    // Read once before branching, so every branch checks and updates the same
                    // cached record.
                    val info = PluginCacheUtils.getPluginInfo()
                    filesList?.run {
                        if (this.files.isEmpty()) {
                            //no plugin files returned, disable the cached plugin
                            info?.let {
                                it.enable = false
                                PluginCacheUtils.storePluginInfo(it)
                            }
                            return
                        }
                        try {
                            // Only the first entry whose moduleName is exactly "callcenter"
                            // counts; with no such entry nothing is downloaded and the cache is
                            // left unchanged.
                            this.files.firstOrNull { "callcenter" == it.moduleName }?.run {

                                // The url match is case-sensitive, so a cached "…/a.apk" against a
                                // new "…/b.apk", or an empty cached url, always leads to a new
                                // download.
                                if (null != info && !info.fileUrl.isNullOrEmpty()
                                    && this.fileUrl.equals(info.fileUrl, false)) {
                                    //same file url and the cached plugin file exists, no need to download again
                                    if (!info.filePath.isNullOrEmpty() && File(info.filePath).exists()) {
                                        // Turns back on a plugin that an earlier empty reply
                                        // disabled, and writes to the cache only when the flag
                                        // actually changes.
                                        if (!info.enable) {
                                            info.enable = true
                                            PluginCacheUtils.storePluginInfo(info)
                                        }
                                        // Leaves only the run block and skips the download; the
                                        // return that follows then ends onSuccess.
                                        return@run
                                    }
                                }
                                // Reached when nothing is cached, the url differs, or the cached
                                // file is gone.
                                download(this)
                            }
                        } catch (e: Throwable) {
                        }
                        // Needed because the try expression can be null when there is no
                        // callcenter entry; without this return, that null would trigger the elvis
                        // branch and disable the plugin.
                        return

                    } ?:let {
                        // Runs only when the reply parses to null.
                        info?.let {
                            it.enable = false
                            PluginCacheUtils.storePluginInfo(it)
                        }
                    }

                }

                // Server or network failures leave the cached record as it is and only pass the
                // throwable to the monitor, if one is set.
                override fun onFailure(code: String?, message: String?, resp: BaseResponse<Any>?, throwable: Throwable?) {
                    PluginSDK.monitorListener?.thorResFailure(throwable)
                }

                override fun onFinish() {

                }

            })
        }

    }

    /**
     * Saves the file under pluginPath() with a name built from id and moduleName, and runs the
     * work on Schedulers.io().
     */
    private fun download(info:PluginInfo) {
        commonClient.download(info.fileUrl, PluginHelper.pluginPath(),
            PluginHelper.generatePluginName(info.id, info.moduleName), object : DownloadListener {
                // Start time kept for the elapsed-time report: a start at 1000 ms and an end at
                // 4500 ms reports 3500.
                var downloadTime:Long = 0

                override fun onStartDownload() {
                    PluginSDK.log("Plugin Download start ${info.fileName}")
                    downloadTime = System.currentTimeMillis()
                }

                override fun onEndDownload(file: File?) {
                    PluginSDK.log("Plugin Download end ${info.fileName}")
                    // Success is reported before the signature check, using the server's fileName
                    // and version.
                    PluginHelper.getInstance().onDownloadResult(true, fileName = info.fileName, version = info.version)
                    PluginHelper.getInstance().verifySign(info, file)

                    PluginSDK.monitorListener?.thorDownloadComplete(
                        System.currentTimeMillis()-downloadTime)
                }

                // Failure goes to both PluginHelper and the monitor; the cached record is not
                // changed here.
                override fun onError(e: Throwable?) {
                    PluginHelper.getInstance().onDownloadResult(false, fileName = info.fileName, version = info.version)

                    PluginSDK.monitorListener?.thorResFailure(e)

                }

                override fun onCancelDownload() {

                }

                override fun onProgress(progress: Float, length: Long) {

                }

            }, Schedulers.io())
    }

}
