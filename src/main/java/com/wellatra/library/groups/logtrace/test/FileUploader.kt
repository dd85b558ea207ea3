/*
 * Uploads a local file through the media SDK and blocks the calling thread until the upload
 * reports back, returning the resulting URL or null. The object's initialiser runs once, on first
 * access, and configures MCManager with the application and the media key from the SDK's trace
 * configuration before any upload.
 */
package com.wellatra.library.groups.logtrace.test

import com.wellatra.library.groups.logtrace.LogTraceSdk
import com.wellatra.library.groups.logtrace.util.ApplicationUtil
import com.wellatra.library.groups.logtrace.util.JsonUtils
import com.wellatra.library.groups.logtrace.util.LogUtils
import com.wellatra.media.MCManager
import com.wellatra.media.resp.FileInfoResp
import com.wellatra.media.upload.MCCallback
import com.wellatra.media.upload.MCFileType
import com.wellatra.media.upload.MCUploadHelper

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object FileUploader {

    init {
        val mediaKey = LogTraceSdk.getInstance().traceConfiguration?.mediaKey
        MCManager.getInstance().init(ApplicationUtil.getApp(), mediaKey)
    }

    /**
     * 上传文件
     */
    fun syncUpload(filePath: String): String? {
        // Either callback releases the latch. On success the response is stored before the
        // countdown, so it can be read after await returns.
        val latch = CountDownLatch(1)
        var fileInfoResp: FileInfoResp? = null
        MCUploadHelper.uploadFile(MCFileType.COMMON, filePath, object : MCCallback {
            override fun onSuccess(fileInfo: FileInfoResp?) {
                fileInfoResp = fileInfo
                latch.countDown()
                LogUtils.d("[MCManager] ${JsonUtils.toJson(fileInfoResp)}")
            }

            override fun onFail(code: String?, errorMsg: String?) {
                latch.countDown()
                LogUtils.d("[MCManager] code: $code , errorMsg: $errorMsg")
            }

            override fun onProgress(total: Long, current: Long, progress: Int) {
            }
        })
        // Waits at most 300 seconds. On timeout or failure fileInfoResp stays null, so the method
        // returns null.
        latch.await(300, TimeUnit.SECONDS)
        return fileInfoResp?.url
    }
}
