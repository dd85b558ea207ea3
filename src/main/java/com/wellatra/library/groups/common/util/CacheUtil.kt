/*
 * Turns a content Uri into a file path that the java.io File API can read. When the resolved path
 * is missing or unreadable, it copies the content into an app-specific cache-temp folder.
 * deleteCacheTemp removes copies one at a time, and clearCacheTemp removes them in bulk once they
 * are older than a day.
 */
package com.wellatra.library.groups.common.util

import android.net.Uri
import android.os.Build
import com.wellatra.library.groups.common.ApplicationWrapper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.InputStream
import kotlin.jvm.JvmStatic

object CacheUtil {
    private const val TEMP_DIR_NAME = "cache-temp"
    /**
     * 86,400,000 milliseconds, one day.
     */
    private const val EXPIRE_TIME = 24 * 60 * 60 * 1000

    /**
     * 将Url转为一个可以读取的file
     */
    @JvmStatic
    fun getUriFilePath(uri: Uri): String? {
        var fileName: String? = UriV2Util.getUriPath(uri)
        if (fileName.isNullOrEmpty()) {
            fileName = copyFileToCacheTemp(uri)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!canReadUseJavaFileApi(fileName)) {
                // 尝试复制文件到缓存目录
                val tempPath = copyFileToCacheTemp(uri)
                if (!tempPath.isNullOrEmpty()) {
                    fileName = tempPath
                }
            }
        }
        return fileName
    }

    /**
     * 是否可以用java.io.File api读
     */
    fun canReadUseJavaFileApi(filePath: String): Boolean {
        // Answers false only when opening a stream on an existing regular file throws; older
        // versions, missing paths and directories all count as readable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true
        }

        val file = File(filePath)
        if (!file.exists()) {
            return true
        }

        if (!file.isFile) {
            return true
        }

        val fis: InputStream
        try {
            fis = file.inputStream()
        } catch (e: Throwable) {
            return false
        }
        try {
            fis.close()
        } catch (e: Throwable) {
        }

        return true
    }
    @JvmStatic
    fun copyFileToCacheTemp(uri: Uri): String? {
        val content = ApplicationWrapper.AInstance.application
        try {
            // The copy is named after the file FileUtil builds from the Uri string; null is
            // returned when that is not a regular file or when any step of the copy throws.
            val file = FileUtil.create(uri.toString())
            if (!file.isFile) {
                return null
            }

            val tempFile = File(
                content.getExternalFilesDir(TEMP_DIR_NAME),
                file.name.toString()
            )

            // An earlier copy with the same name is replaced rather than written over in place.
            if (tempFile.exists()) {
                tempFile.delete()
            }

            val outputStream = tempFile.outputStream()
            val inputStream = content.contentResolver.openInputStream(uri)
            FileUtil.copyStream(inputStream, outputStream)
            return tempFile.absolutePath
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }
    @JvmStatic
    fun deleteCacheTemp(path: String) {
        // Only paths containing a /cache-temp/ segment are removed, so passing a user's original
        // file path leaves that file alone.
        if (path.contains("/$TEMP_DIR_NAME/")) {
            File(path).delete()
        }
    }
    @JvmStatic
    fun clearCacheTemp() {
        // The flag blocks overlapping sweeps, and sweeping happens only in the main process.
        if (isClearing || !AppUtils.isMainInProcess()) {
            return
        }
        isClearing = true
        Flowable.just(ApplicationWrapper.AInstance.application.getExternalFilesDir(TEMP_DIR_NAME))
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map {
                val files = it.listFiles()
                if (files.isNotEmpty()) {
                    files.forEach {
                        // A file last modified 25 hours ago is deleted; one modified 23 hours ago
                        // is kept.
                        if (System.currentTimeMillis() - it.lastModified() >= EXPIRE_TIME) {
                            it.delete()
                        }
                    }
                }
                it
            }
            .doFinally {
                // Runs on success or error, so a failed sweep does not block later calls.
                isClearing = false
            }
            .subscribe(
                {},
                {
                    it.printStackTrace()
                }
            )
    }

    private var isClearing = false
}
