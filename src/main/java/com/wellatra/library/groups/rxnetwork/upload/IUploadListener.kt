/*
 * Upload callbacks for progress, start, end, cancel and error, each with an empty default so
 * implementers override only what they use.
 */
package com.wellatra.library.groups.rxnetwork.upload

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult

interface IUploadListener {
    fun onProgress(progress: Float, contentLength: Long) {}
    fun onStartUpload() {}
    fun onEndUpload(wResult: WResult<String>) {}
    fun onCancelUpload() {}
    fun onError(throwable: Throwable) {}
}
