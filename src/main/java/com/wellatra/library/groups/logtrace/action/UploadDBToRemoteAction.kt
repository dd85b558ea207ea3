/*
 * Copies the app's SQLite database named in a salvage config, zips it, uploads it and reports the
 * returned URL to a backend endpoint. create and action both run canSalvage, which rejects configs
 * with no databases-path item, any run while another salvage is active, and configs whose localKey
 * LogActionDispatcher has already recorded. action runs the steps in order: copy the DB and its
 * companion files to a temp directory, zip them, upload synchronously, then post the URL. Each
 * early exit after the salvaging flag is raised, and both request callbacks, call reset, which
 * lowers the shared flags and deletes the temp files.
 */
package com.wellatra.library.groups.logtrace.action

import android.os.Build
import com.wellatra.library.groups.logtrace.network.AbstractAction
import com.wellatra.library.groups.logtrace.network.DefaultRequestListener
import com.wellatra.library.groups.logtrace.network.HttpClientProxy
import com.wellatra.library.groups.logtrace.network.bean.SalvagedConfig
import com.wellatra.library.groups.logtrace.network.bean.SalvagedInfo
import com.wellatra.library.groups.logtrace.network.bean.SalvagedResult
import com.wellatra.library.groups.logtrace.test.FileUploader
import com.wellatra.library.groups.logtrace.util.ApplicationUtil
import com.wellatra.library.groups.logtrace.util.FileUtils
import com.wellatra.library.groups.logtrace.util.JsonUtils
import com.wellatra.library.groups.logtrace.util.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class UploadDBToRemoteAction private constructor(private val salvagedConfig: SalvagedConfig?) :
    AbstractAction() {
    companion object {
        /**
         * Returns null instead of an instance when canSalvage rejects the config, so callers must
         * handle null.
         */
        @JvmStatic
        fun create(salvagedConfig: SalvagedConfig?): UploadDBToRemoteAction? {
            return if (!canSalvage(salvagedConfig)) null else UploadDBToRemoteAction(
                salvagedConfig
            )
        }

        private fun canSalvage(salvagedConfig: SalvagedConfig?): Boolean {
            val dbSalvagedInfos = salvagedConfig?.items
            if (dbSalvagedInfos.isNullOrEmpty()) {
                return false
            }
            if (getDBSalvagedInfo(salvagedConfig) == null) {
                LogUtils.d(
                    "[salvage] 不存在回捞DB配置，salvagedConfig: " + JsonUtils.toJson(
                        salvagedConfig
                    ), true
                )
                return false
            }
            if (LogActionDispatcher.isSalvaging) {
                LogUtils.d("[salvage] 存在回捞任务，回捞取消")
                return false
            }
            // A null localKey gives a null record and passes this check; a key is recorded only in
            // the success callback of requestSalvageUrl.
            val salvageKey = salvagedConfig?.localKey
            val record = LogActionDispatcher.checkSalvage(salvageKey)
            if (!record.isNullOrEmpty()) {
                LogUtils.d("[salvage] 该回捞任务重复")
                return false
            }
            return true
        }

        /**
         * Picks the first item whose filePath contains "/<packageName>/databases/", such as
         * "/data/data/<pkg>/databases/app.db"; other items are ignored.
         */
        private fun getDBSalvagedInfo(salvagedConfig: SalvagedConfig?): SalvagedInfo? {
            return salvagedConfig?.items?.find {
                it.filePath?.contains("/" + ApplicationUtil.getApp().packageName + "/databases/") == true
            }
        }
    }

    private val tmpDirFile: File by lazy { ApplicationUtil.getApp().getExternalFilesDir("temp") }
    private val tmpDBZIPFile: File by lazy { File(tmpDirFile, "tmp_log_db.zip") }
    /**
     * Holds only the files copied in the latest copyDBFile run; these are what get zipped and
     * later deleted.
     */
    private val tmpDBFileList = ArrayList<File>()

    // 将本地DB文件拷贝到临时目录
    private fun copyDBFile(dbName: String) {
        // Copy errors are caught per file inside the loop, so the flag is lowered after it.
        LogActionDispatcher.isDBCopying = true
        tmpDBFileList.clear()
        val context = ApplicationUtil.getApp()
        // The main file plus its -shm, -wal and -journal companions; for example, a WAL-mode DB
        // with no journal yields three copies.
        val dbFileList = arrayListOf(
            context.getDatabasePath(dbName),
            context.getDatabasePath("$dbName-shm"),
            context.getDatabasePath("$dbName-wal"),
            context.getDatabasePath("$dbName-journal")
        )
        dbFileList.forEach {
            if (!it.exists()) {
                LogUtils.d("[salvage] DB 文件不存在 " + it.absolutePath)
            } else {
                val tmpFile = File(tmpDirFile, it.name)
                // A copy left from an earlier run is removed so the new copy starts fresh.
                if (tmpFile.exists()) {
                    tmpFile.delete()
                }
                try {
                    LogUtils.d(
                        "[salvage] DB copyFile 文件大小: " + it.length() + " path: " + it.absolutePath, true
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) org.apache.commons.io.FileUtils.copyFile(
                        it,
                        tmpFile
                    ) else FileUtils.copyFile(it, tmpFile)
                    tmpDBFileList.add(tmpFile)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtils.d("[salvage] DB copyFile 异常 " + stackTraceToString(e), true)
                }
            }
        }
        LogActionDispatcher.isDBCopying = false
    }

    /**
     * Renders the full stack trace as text for the log; null gives an empty string.
     */
    private fun stackTraceToString(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * tmpDBFileList is not cleared here; copyDBFile clears it at the start of the next run.
     */
    private fun reset() {
        LogActionDispatcher.isDBCopying = false
        LogActionDispatcher.isSalvaging = false
        if (tmpDBZIPFile.exists()) tmpDBZIPFile.delete()
        tmpDBFileList.forEach {
            if (it.exists()) it.delete()
        }
    }

    /**
     * Posts a body shaped like {"items":[{"id":<id>,"files":<zipUrl>}]} and waits for the
     * callback.
     */
    private fun requestSalvageUrl(dbSalvagedInfo: SalvagedInfo, zipUrl: String) {
        val paramsList = arrayListOf(
            mapOf(
                "id" to dbSalvagedInfo.id,
                "files" to zipUrl
            )
        )
        val jsonObject = JSONObject().apply {
            put("items", JSONArray(paramsList))
        }
        HttpClientProxy.postSync(
            "obtain/applog/uploadLog",
            jsonObject,
            object : DefaultRequestListener<SalvagedResult>() {
                override fun onSucceed(t: SalvagedResult?) {
                    LogUtils.d("[salvage] " + JsonUtils.toJson(t))
                    // Recording localKey makes later canSalvage calls with the same key return
                    // false. A failed request records nothing, so the same config can run again.
                    LogActionDispatcher.saveSalvage(salvagedConfig?.localKey)
                    reset()
                }

                override fun onFailed(errorCode: Int?, exception: Throwable?) {
                    super.onFailed(errorCode, exception)
                    LogUtils.e("[salvage] $errorCode " + stackTraceToString(exception), true)
                    reset()
                }
            }
        )
    }

    override fun action() {
        // The check is repeated here because the flags and record can change between create and
        // action.
        if (!canSalvage(salvagedConfig)) return
        // While this flag is set, canSalvage rejects every other config.
        LogActionDispatcher.isSalvaging = true
        LogUtils.d("[salvage] 开始回捞任务", true)

        val dbSalvagedInfo = getDBSalvagedInfo(salvagedConfig)
        dbSalvagedInfo ?: kotlin.run {
            reset()
            return
        }
        // 拷贝本地DB文件
        val dbName =
            dbSalvagedInfo!!.filePath?.substring(
                dbSalvagedInfo.filePath!!.lastIndexOf("/") + 1,
                dbSalvagedInfo.filePath!!.length
            ) ?: ""
        // dbName is the text after the last "/": "/data/data/<pkg>/databases/app.db" gives
        // "app.db".
        copyDBFile(dbName)
        // Nothing was copied, so there is nothing to zip.
        if (tmpDBFileList.isEmpty()) {
            reset()
            return
        }
        // Any stale zip is replaced by a new empty file before zipping.
        if (tmpDBZIPFile.exists()) tmpDBZIPFile.delete()
        tmpDBZIPFile.createNewFile()

        // 压缩
        try {
            val path = tmpDBZIPFile.absolutePath
            FileUtils.zipFile(tmpDBFileList, path)
        } catch (e: Throwable) {
            LogUtils.d("[salvage] DB ZIP压缩失败 error: ${stackTraceToString(e)}", true)
            reset()
            return
        }

        // 上传
        val zipUrl = FileUploader.syncUpload(tmpDBZIPFile.absolutePath)
        if (zipUrl.isNullOrEmpty()) {
            LogUtils.d("[salvage] 上传ZIP失败 zipPath: ${tmpDBZIPFile.absolutePath}", true)
            reset()
            return
        }

        LogUtils.d("[salvage] 上传ZIP成功 zipUrl: $zipUrl")
        // 回调
        requestSalvageUrl(dbSalvagedInfo, zipUrl)
    }

    /**
     * Clears the flags and temp files before logging, so a later config can salvage again.
     */
    override fun error(e: Throwable?) {
        reset()
        LogUtils.e("[salvage] 回捞DB失败 $e", true)
    }
}
