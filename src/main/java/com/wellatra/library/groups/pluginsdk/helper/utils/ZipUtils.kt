/*
 * Extracts a zip into a target directory, creating the directory if needed. Every entry is written
 * to one fixed file whose name is the archive's name with ".zip" changed to ".apk". Any existing
 * file there is deleted first, so after the loop the file holds only the last entry.
 */
package com.wellatra.library.groups.pluginsdk.helper.utils

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

object ZipUtils {
    private var TAG = "ZipUtils"
    @Throws(IOException::class)
    fun unZip(file: File, unzipFilePath: String): String {
        var filePath: String = ""

        //Get the file name of this apk, which is used to name internal stored apk files.
        val file_name_tmp = file.getName()
        var file_name: String? = ""
        // Every ".zip" in the name is replaced, so "demo.zip" becomes "demo.apk"; a name without
        // ".zip" is used unchanged.
        file_name = file_name_tmp.replace(".zip", ".apk")

        val unzipDir: File = File(unzipFilePath)
        if (!unzipDir.exists() || !unzipDir.isDirectory()) {
            unzipDir.mkdirs()
        }

        var len: Int = 0
        val buffer: ByteArray = ByteArray(1024)
        val zipFile: ZipFile = ZipFile(file)
        val entries: Enumeration<ZipEntry> = zipFile.entries() as Enumeration<ZipEntry>
        while (entries.hasMoreElements()) {
            val entry: ZipEntry = entries.nextElement()
            filePath = unzipFilePath + File.separator + file_name
            var tempPath = ""
            // The parent directory is cut from the joined path at its last separator and created
            // if it is missing.
            val ind = filePath.lastIndexOf(File.separator)
            if (ind != -1) {
                tempPath = filePath.substring(0, ind)
            }
            val file: File = File(tempPath)
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs()
            }
            val f: File = File(filePath)
            if (f.exists()) {
               val sm = SecurityManager()
                sm.checkDelete(filePath)
               f.delete()
            }
            val os: OutputStream = BufferedOutputStream( FileOutputStream(f))
            val inputStream: InputStream = BufferedInputStream(zipFile.getInputStream(entry))
            // Copies in 1 KB chunks, writing only the len bytes that each read returned.
            while (inputStream.read(buffer, 0, 1024).also { len = it}!=-1) {
                os.write(buffer, 0, len)
            }
            os.flush()
            os.close()
            Log.d(TAG, "解压完成，路径：" + filePath)
        }
        // This is the path of the last entry written, or "" when the archive had no entries.
        return filePath
    }
}
