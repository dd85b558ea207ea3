/*
 * Extracts a zip into one file in unzipFilePath, named after the zip with .zip replaced by .apk,
 * and creates the directory if needed. Each entry is copied over the same target, so only the last
 * entry's bytes remain. The target path is returned, or an empty string when the zip has no
 * entries.
 */
package com.wellatra.library.groups.hotfixsdk.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.SecurityManager
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object ZipUtils {

    @Throws(IOException::class)
    fun unZip(file: File, unzipFilePath: String): String {
        // Every .zip in the name is replaced, so update.zip becomes update.apk.
        var unzipFileName = file.name.replace(".zip", ".apk")
        val unzipFileDir = File(unzipFilePath)
        //判断存放解压的目录是否存在,不存在就创建
        if (!unzipFileDir.exists() || !unzipFileDir.isDirectory) unzipFileDir.mkdirs()
        val srcZipFile = ZipFile(file)
        var buffer: ByteArray
        var enumeration: Enumeration<out ZipEntry> = srcZipFile.entries()
        var outputStream: BufferedOutputStream? = null
        var inputStream: BufferedInputStream?
        var zipEntryName: String? = null
        while (enumeration.hasMoreElements()) {
            buffer = ByteArray(1024)
            var length = -1
            val zipEntry: ZipEntry = enumeration.nextElement()
            // 每个条目都写到同一个以 .apk 结尾的目标文件
            zipEntryName = unzipFilePath + File.separator + unzipFileName
            var lastDirPath = ""
            val separator = File.separator
            // The parent folder is the part of the target path before the last separator, which
            // for this target is unzipFilePath itself.
            val lastSeparatorIndex = zipEntryName.lastIndexOf(separator)
            if (lastSeparatorIndex != -1) {
                lastDirPath = zipEntryName.substring(0, lastSeparatorIndex)
            }
            val lastDirFile = File(lastDirPath)
            if (!lastDirFile.exists() || !lastDirFile.isDirectory) {
                lastDirFile.mkdirs()
            }
            val singlefile = File(zipEntryName)
            // A file left from an earlier run is deleted before the target is opened for writing.
            if (singlefile.exists()) {
                val sm = SecurityManager()
                sm.checkDelete(zipEntryName)
                singlefile.delete()
            }
            outputStream = BufferedOutputStream((FileOutputStream(singlefile)))
            inputStream = BufferedInputStream(srcZipFile.getInputStream(zipEntry))
            // Copies in 1024-byte reads until read returns -1 at the end of the entry.
            while (inputStream.read(buffer, 0, 1024).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
            HFLog.d("解压完成，路径：$zipEntryName")
        }
        srcZipFile.close()
        return zipEntryName ?: ""
    }
}
