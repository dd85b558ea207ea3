/*
 * Resolves the distribution channel and caches it in memory. The value is read first with the
 * Walle reader and falls back to "_android_"; the sub-channel comes from HumeSDK. A private helper
 * can also derive a channel from the name of a META-INF entry inside the APK.
 */
package com.wellatra.xcrm.common.util

import com.bytedance.hume.readapk.HumeSDK
import com.meituan.android.walle.WalleChannelReader
import com.wellatra.library.groups.common.ApplicationWrapper
import java.util.zip.ZipFile

object ChannelUtil {
    private val DEFAULT_CHANNEL = "_android_"
    private val CHANNEL_KEY = "xkapp"
    /**
     * An empty string means the channel has not been resolved yet.
     */
    private var channel: String = ""

    @JvmStatic
    fun getChannel():String {
        // Walle is consulted only while the cache is empty. Since the default is filled in right
        // after, the read happens once in a single-threaded run.
        if (channel.isEmpty()) {
            channel = getChannelFromWalle()
        }

        if (channel.isEmpty()) {
            channel = DEFAULT_CHANNEL
        }
        return channel
    }

    @JvmStatic
    fun getSubChannel():String {
        // A null sub-channel becomes "".
        return HumeSDK.getChannel(ApplicationWrapper.aInstance.application) ?: ""
    }

    @JvmStatic
    private fun getChannelFromWalle(): String {
        val application = ApplicationWrapper.aInstance.application
        return try {
            // Walle is given DEFAULT_CHANNEL as its fallback. A null result or a thrown error both
            // yield "".
            WalleChannelReader.getChannel(application, DEFAULT_CHANNEL) ?: ""
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
    @JvmStatic
    private fun getChannelFromApk(): String {
        var channel = ""

        val apkPath = ApplicationWrapper.aInstance.application.applicationInfo.sourceDir
        // The APK's entries are scanned for the first one whose name starts with "META-INF/xkapp".
        val startMark = "META-INF/"+CHANNEL_KEY
        var zipFile: ZipFile? = null
        var entryName: String = ""
        try {
            zipFile = ZipFile(apkPath)
            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val name = entry.name
                if (name.startsWith(startMark)) {
                    entryName = name
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                zipFile?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The channel is everything after the first underscore. For example,
        // "META-INF/xkapp_store_01" splits into three pieces, and substring(15) gives "store_01".
        // dropLastWhile drops trailing empty pieces, so "META-INF/xkapp_" or a name with no entry
        // found leaves fewer than two pieces and an empty channel.
        val entryNameSplits = entryName.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (entryNameSplits.size >= 2) {
            channel = entryName.substring(entryNameSplits[0].length + 1)
        }
        return channel
    }
}
