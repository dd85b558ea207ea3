/*
 * Handles log files under the app cache. It builds daily log paths in a log_trace folder, appends
 * lines, copies files, zips folders or file lists, and checks whether a log file's date falls
 * within a requested range. Every path starts from ApplicationUtil, so ApplicationUtil.init must
 * run first.
 */
package com.wellatra.library.groups.logtrace.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.commons.io.FilenameUtils

object FileUtils {
    @Throws(IOException::class)
    @JvmStatic
    fun copyFile(sourceFile: File, destFile: File) {
        sourceFile.inputStream().use { input ->
            destFile.outputStream().use { output ->
                input.copyTo(output, 1024)
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveToFile(file: File, logs: List<String>?): File {
        // The final true appends to an existing file rather than overwriting it.
        org.apache.commons.io.FileUtils.writeLines(
            file,
            StandardCharsets.UTF_8.displayName(),
            logs,
            true
        )
        return file
    }

    @JvmStatic
    fun getLogFile(): File {
        // Names look like log_trace_yyyy_MM_dd.log, so the date sits at characters 10 to 19, which
        // checkFileName relies on.
        val subFileName = SimpleDateFormat(
            "yyyy_MM_dd",
            Locale.CHINA
        ).format(Date()) + ".log"
        return File(getCacheRoot(), "log_trace/log_trace_$subFileName")
    }

    @JvmStatic
    fun getLogDir(): File {
        return File(getCacheRoot(), "log_trace")
    }


    @JvmStatic
    fun getCacheRoot(): String {
        return ApplicationUtil.getApp().cacheDir.absolutePath
    }

    @JvmStatic
    fun zipFolder(sourceFolderPath: String?, destinationZipFilePath: String): Boolean {
        try {
            // Returns false for a null or empty path and for any exception thrown while zipping.
            if (sourceFolderPath.isNullOrEmpty()) return false
            val zipOutputStream = ZipOutputStream(FileOutputStream(destinationZipFilePath))
            zipOutputStream.use {
                addFilesToZip(it, sourceFolderPath, "")
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun addFilesToZip(
        zipOutputStream: ZipOutputStream,
        sourceFolderPath: String,
        relativePath: String
    ) {
        // Entry names keep the path below the root folder, with a slash per subfolder; empty
        // subfolders produce no entry.
        val sourceDir = File(sourceFolderPath)
        val files = sourceDir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    addFilesToZip(
                        zipOutputStream,
                        file.path,
                        relativePath + file.name + "/"
                    )
                } else {
                    file.inputStream().use { fileIn ->
                        zipOutputStream.putNextEntry(ZipEntry(relativePath + file.name))
                        fileIn.copyTo(zipOutputStream, 1024)
                    }
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun zipFile(files: List<File>, outputFile: String): String {
        // Entries use only each file's name, so two files with the same name from different
        // folders give a duplicate entry and ZipOutputStream throws; exceptions reach the caller.
        val output = ZipOutputStream(FileOutputStream(outputFile))
        for (file in files) {
            val input = file.inputStream()
            output.putNextEntry(ZipEntry(file.name))
            val buf = ByteArray(4096)
            LogUtils.d("[zip] ziping the file $file")
            var bytesRead = input.read(buf)
            while (bytesRead != -1) {
                output.write(buf, 0, bytesRead)
                bytesRead = input.read(buf)
            }
            output.flush()
            input.close()
        }
        output.close()
        return outputFile
    }

    @JvmStatic
    fun checkFileName(
        startTime: String?,
        endTime: String?,
        logFile: File?
    ): Boolean {
        try {
            if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty() || logFile == null) {
                return false
            }
            val fileName = FilenameUtils.getName(logFile.name)
            // Names shorter than 20 characters cannot hold the date and are rejected.
            if (fileName.isNullOrEmpty() || fileName.length < 20) {
                return false
            }
            // The yyyy_MM_dd part at characters 10 to 19 becomes yyyy-MM-dd, so one pattern parses
            // it and both bounds.
            val s = fileName.substring(10, 20).replace("_", "-")
            val sdf =
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val startDate = sdf.parse(s)
            val fileStartDate = sdf.parse(startTime)
            val fileEndDate = sdf.parse(endTime)
            // Accepts a file whose date lies strictly between the bounds or equals either bound;
            // for example, bounds one day apart accept files from both of those days.
            if (fileStartDate.before(startDate) && fileEndDate.after(
                    startDate
                ) ||
                fileStartDate == (startDate) ||
                fileEndDate == startDate
            ) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
