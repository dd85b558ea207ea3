/*
 * Prepares and tracks the cached plugin package and the plugin-manager APK under the app's
 * files/plugins directory. init must run first, because it sets the lateinit channel fields that
 * copyPlugin reads. It then resets the cache once for each new delCacheKey, copies the manager APK
 * and, for some channels, bundled plugin zips out of assets, and asks DownloadPmClient for package
 * info. A verified download becomes the cached record through storePluginInfo. pluginAvailable
 * combines process, version and cache checks into a flag that the companion keeps for the whole
 * process.
 */
package com.wellatra.library.groups.pluginsdk.helper

import android.os.Build

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.RomUtil
import com.wellatra.library.groups.pluginsdk.PluginSDK
import com.wellatra.library.groups.pluginsdk.helper.net.DownloadPmClient
import com.wellatra.library.groups.pluginsdk.helper.net.PluginInfo
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheInfo
import com.wellatra.library.groups.pluginsdk.helper.utils.PluginCacheUtils
import com.wellatra.library.groups.pluginsdk.helper.utils.RSAUtils
import com.wellatra.library.groups.pluginsdk.helper.utils.ZipUtils

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.apache.commons.io.FileUtils

/**
 * The only instance lives in the companion, and the private constructor keeps it single.
 */
class PluginHelper private constructor() {

    lateinit var channel: String
    lateinit var channelId: String
    lateinit var delCacheKey: String
    /**
     * Runs deleteSpareFile's cleanup off the caller's thread, one task at a time.
     */
    var singlePool: ExecutorService = Executors.newSingleThreadExecutor()

    val pluginManagerFile: File by lazy {
        File(PLUGIN_ROOT_FILE, sPluginManagerName)
    }

    fun init(channel: String, channelId: String, delCacheKey: String) {
        this.channel = channel
        this.channelId = channelId
        this.delCacheKey = delCacheKey

        preparePlugins()
    }


    private fun preparePlugins() {
        // The key is recorded before the cache is cleared, so this reset happens once per key
        // value; deleting the manager APK makes copyPluginManager copy it fresh from assets right
        // after.
        if (!PluginCacheUtils.hasKey(delCacheKey)) {
            PluginCacheUtils.storeDelCache(delCacheKey)
            clearCache()

            // 删除本地manager
            pluginManagerFile.delete()
        }

        copyPluginManager()

        copyPlugin()

        val pm = DownloadPmClient.instance
        pm.getPackageInfo()
    }

    private fun copyPluginManager() {
        if (pluginManagerFile.exists()) {
            // 文件已存在，不需要修改
            PluginSDK.log("manager 文件已存在 不需要copy")
            return
        }

        // A failed copy is only logged; if no file was written, pluginAvailable later computes
        // false.
        try {
            FileUtils.copyInputStreamToFile(ApplicationWrapper.aInstance.getApplication().assets.open("plugins/$sPluginManagerName"),
                pluginManagerFile)
        } catch (t: Throwable) {
            PluginSDK.log("从assets中复制apk出错 ${t.message}")
            t.printStackTrace()
        }
    }

    private fun copyPlugin() {
        // 已经下载过插件不需要copy
        if (PluginCacheUtils.getPluginInfo() != null) return

        // 只有_android_和oppo渠道才copy
        if (channel == "_android_" || channel == "oppo") {

            // 增加区分oppo
            if (channel == "oppo") {
                // On the oppo channel, copying goes on only on ColorOS; if the ROM lookup throws,
                // copying continues.
                try {
                    if (RomUtil.SYS_COLOROS != RomUtil.getRom().romName) return
                } catch (ignore: Throwable) {
                }
            }

            val app = ApplicationWrapper.aInstance.getApplication()
            val pluginDir = PLUGIN_ROOT_FILE
            val pluginList = app.assets.list("plugins")
            // A null or empty asset list ends copyPlugin with nothing stored.
            pluginList?.run {
                if (this.isEmpty()) return
            } ?: return

            try {
                pluginList.forEach { pluginName ->
                    if (pluginName.endsWith(".zip")) {
                        // For example "abc.zip" gives module "abc" and is written to
                        // plugins/abc/abc.zip, with the module folder created first.
                        val moduleName = pluginName.substring(0, pluginName.lastIndexOf(".zip"))
                        val outputFile = File(pluginDir, moduleName).let {
                            if (!it.exists()) {
                                it.mkdir()
                            }
                            File(it, pluginName)
                        }
                        val assetsFilePath = "plugins/$pluginName"

                        // Only a copyStream result of 1 leads to a stored record; any other result
                        // is logged.
                        if (FileUtil.copyStream(app.assets.open(assetsFilePath),
                                FileOutputStream(outputFile)) == 1
                        ) {
                            val pluginInfo = PluginInfo().apply {
                                channelId = -1
                                fileName = pluginName
                                id = -1
                                this.moduleName = moduleName
                                version = "0.0.1"
                            }
                            storePluginInfo(outputFile.absolutePath, pluginInfo)
                        } else {
                            PluginSDK.log("plugins copy失败")
                        }
                    }
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun deleteSpareFile(currPluginPath: String) {
        // Read before the task is queued, so the previous record's file is kept even if
        // verifySign's storePluginInfo replaces the record before the task runs.
        val lastPluginInfo = PluginCacheUtils.getPluginInfo()
        singlePool.execute {
            val file = File(pluginPath())
            if (file.isDirectory) {
                // Only direct entries of pluginPath() are removed; File.delete removes a directory
                // only when it is empty.
                file.listFiles().forEach { oldFile ->
                    if (oldFile.absolutePath != currPluginPath && oldFile.absolutePath != lastPluginInfo?.filePath) {
                        try {
                            oldFile.delete()
                        } catch (ignore: Throwable) {
                        }
                    }
                }
            }
        }
    }

    //debug模式下，增加一个手动关闭插件化的开关
    private val debugEnvPluginCloseEnable: Boolean
        get() = BaseSP().getBoolean("debug-env-plugin-close-enable")

    fun pluginAvailable(): Boolean {
        //非主进程不可用
        if (!PluginSDK.isMainInProcess()) return false
        //debug关闭
        if (L.isIsDebug() && debugEnvPluginCloseEnable) return false
        //8.0以下无法使用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false

        // Computed once and kept in the companion; later calls return the stored value until
        // resetFalsePluginAvailable overwrites it, so file changes made afterwards are not seen.
        if (_pluginAvailable == null) {
            _pluginAvailable = pluginManagerFile.exists().let available@{
                if (it) {
                    getLatestEnablePluginInfo()?.let { pluginInfo ->
                        if (//1. 有插件信息
                            !pluginInfo.filePath.isNullOrEmpty()
                            //2. 不能有错误标记
                            && !PluginCacheUtils.pluginHasError(pluginInfo)
                            //3. 文件存在
                            && (File(pluginInfo.filePath).exists())
                        ) {
                            return@available true
                        }
                    }
                }
                false
            }
        }
        return _pluginAvailable!!
    }

    fun resetFalsePluginAvailable() {
        //特殊调用
        _pluginAvailable = false
    }


    /**
     * Checks the file against the plugin's sign. On success, the other files are pruned and this
     * path becomes the enabled cached record; on failure the file is deleted. Exceptions are
     * swallowed, so in that case neither branch runs.
     */
    fun verifySign(
        pluginInfo: PluginInfo,
        file: File?,
    ) {
        try {
            RSAUtils.verifySign("", file, pluginInfo.sign).let {
                onVerifySign(it)
                if (it) {
                    file?.absolutePath?.run {
                        deleteSpareFile(this)
                        storePluginInfo(this, pluginInfo)
                    }
                } else {
                    file?.delete()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports success when ZipUtils returns a non-empty path; an exception reports failure and
     * yields null.
     */
    private fun unZip(file: File): String? {
        return try {
            val path = ZipUtils.unZip(file, pluginPath())
            onUnZip(path.isNotEmpty())
            path
        } catch (e: Exception) {
            onUnZip(false, e)
            null
        }
    }

    private fun storePluginInfo(path: String, pluginInfo: PluginInfo) {
        // Every record is stored under CALL_MODUEL_NAME and marked enabled, whatever moduleName
        // the PluginInfo carries.
        val pluginCacheInfo =
            PluginCacheInfo(CALL_MODUEL_NAME,
                pluginInfo.version,
                pluginInfo.fileUrl,
                path,
                true)
        PluginCacheUtils.storePluginInfo(pluginCacheInfo)
    }

    /**
     * Returns null both when nothing is cached and when the cached record is disabled.
     */
    fun getLatestEnablePluginInfo(): PluginCacheInfo? {
        return PluginCacheUtils.getPluginInfo()?.run {
            if (this.enable) return@run this
            null
        }
    }

    fun onDownloadResult(success: Boolean, fileName: String?, version: String?) {
        PluginSDK.log("onDownloadResult $success $fileName $version")
    }

    private fun onVerifySign(success: Boolean, e: Exception? = null) {
        PluginSDK.log("onVerifySign $success ${e?.message}")
    }


    private fun onUnZip(success: Boolean, e: Exception? = null) {
        PluginSDK.log("onUnzip $success ${e?.message}")
    }

    fun clearCache() {
        PluginCacheUtils.clear()
    }

    companion object {
        private val instance = PluginHelper()

        fun getInstance(): PluginHelper {
            return instance
        }
        private var _pluginAvailable: Boolean? = null
        const val CALL_MODUEL_NAME = "callcenter"
        const val sPluginManagerName = "plugin-manager.apk"
        /**
         * Created on first access, inside the app's internal files directory.
         */
        private val PLUGIN_ROOT_FILE by lazy {
            File(ApplicationWrapper.aInstance.getApplication().filesDir, "/plugins").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }

        /**
         * Includes the trailing slash; this is the folder that deleteSpareFile scans.
         */
        fun pluginPath() = "${PLUGIN_ROOT_FILE.absolutePath}/$CALL_MODUEL_NAME/"

        /**
         * For example, id 3 and module "abc" give "3_abc.zip"; a null argument appears as the text
         * "null".
         */
        fun generatePluginName(id: Int?, moduleName: String?) = "${id}_$moduleName.zip"
    }
}
