/*
 * Collects the recordings that appear in one directory while a call lasts. The system calls
 * onEvent on its own thread for each create, close-after-write or move-in. Each new name is
 * checked with CallCenterSDK2.checkRecordFile, and an accepted name has its absolute path appended
 * and logged. Whoever stops the watch decides, through stopWatching(keepList), whether the paths
 * can still be read afterwards.
 */
package com.wellatra.xcrm.modules.callcenter.sdk2

import android.os.FileObserver
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the call-recording directory during one call and collects the audio files written
 * there, so the recording of the call is known when it ends.
 */
@Suppress("DEPRECATION")
internal class CallRecordFileMonitor(private val dirPath: String, private val callId: String?) :
    FileObserver(dirPath, CLOSE_WRITE or MOVED_TO or CREATE) {

    /** Full paths of the recordings written while watching, in the order they appeared. */
    val targetFullPathList: MutableList<String> = CopyOnWriteArrayList()

    override fun onEvent(event: Int, path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        val file = File(dirPath, path)
        val fullPath = file.absolutePath
        // Only accepted paths are remembered. A name seen at CREATE and again at CLOSE_WRITE is
        // checked a second time if the first check failed, but it is added only once.
        if (targetFullPathList.contains(fullPath)) {
            return
        }
        if (CallCenterSDK2.getInstance().checkRecordFile(DocumentFile.fromFile(file))) {
            targetFullPathList.add(fullPath)
            CallCenterSDK2.getInstance().logV2("CallRecordFileMonitor callId: $callId 录音文件: $fullPath", false)
        }
    }

    override fun stopWatching() {
        // The plain stopWatching() always drops the collected paths.
        stopWatching(false)
    }

    /**
     * @param keepList true keeps the collected paths readable after watching stops
     */
    fun stopWatching(keepList: Boolean) {
        super.stopWatching()
        if (!keepList) {
            targetFullPathList.clear()
        }
        if (CallCenterSDK2.needGc) {
            System.gc()
        }
    }
}
