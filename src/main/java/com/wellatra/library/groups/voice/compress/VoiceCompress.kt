/*
 * Walks the file list one entry at a time. Paths of small files go straight into the result, and
 * larger files are transcoded into the cache directory. Each step starts the next only from the
 * transcoder's callback, so files are handled in order and the single future always belongs to the
 * current file. Results gather in one list that is delivered once at the end.
 */
package com.wellatra.library.groups.voice.compress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import java.io.File
import java.util.concurrent.Future

/**
 * 音视频压缩：超过 minCompressSize（字节）的文件转码为较小的 mp4，其余原样返回。
 * 结果列表与传入列表一一对应，压缩失败的一项为空字符串。页面销毁时取消压缩，不再回调。
 */
class VoiceCompress(lifecycleOwner: LifecycleOwner? = null) {

    private var listener: VideoProcessListener? = null
    private var future: Future<Void>? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Clearing the listener suppresses the final result. Cancelling the current
                // transcode leads to the cancel branch, which deletes the output and does not
                // continue the chain.
                listener = null
                future?.cancel(true)
            }
        })
    }

    /**
     * @param pathList 待压缩的文件路径
     * @param minCompressSize 超过该大小（字节）的文件才压缩
     * @param cacheDir 压缩文件的缓存目录
     */
    fun compress(pathList: List<String>, minCompressSize: Long, cacheDir: String, listener: VideoProcessListener) {
        this.listener = listener
        compressNext(pathList, 0, minCompressSize, cacheDir, ArrayList())
    }

    private fun compressNext(pathList: List<String>, index: Int, minCompressSize: Long, cacheDir: String, result: MutableList<String>) {
        if (index >= pathList.size) {
            listener?.onCompressResult(result)
            listener = null
            return
        }
        val source = File(pathList[index])
        // Files at or under the limit keep their original path. A missing file has length 0, so it
        // also passes through unchanged.
        if (source.length() <= minCompressSize) {
            result.add(source.absolutePath)
            compressNext(pathList, index + 1, minCompressSize, cacheDir, result)
            return
        }
        // The millisecond timestamp in the name keeps outputs of successive files apart.
        val dest = File(FileUtil.getDirectory(cacheDir), "video-" + System.currentTimeMillis() + ".mp4")
        val next = { path: String ->
            result.add(path)
            compressNext(pathList, index + 1, minCompressSize, cacheDir, result)
        }
        try {
            future = Transcoder.into(dest.absolutePath)
                .addDataSource(source.absolutePath)
                .setVideoTrackStrategy(DefaultVideoStrategy.atMost(VIDEO_MAX_SIZE).build())
                .setListener(object : TranscoderListener {
                    override fun onTranscodeProgress(progress: Double) {}

                    override fun onTranscodeCompleted(successCode: Int) {
                        // SUCCESS_NOT_NEEDED means the source needed no transcoding, so the source
                        // path is reported instead of the destination.
                        next(if (successCode == Transcoder.SUCCESS_NOT_NEEDED) source.absolutePath else dest.absolutePath)
                    }

                    override fun onTranscodeCanceled() {
                        dest.delete()
                    }

                    override fun onTranscodeFailed(exception: Throwable) {
                        L.v("VoiceCompress", "压缩失败 ${source.absolutePath} ${exception.message}")
                        dest.delete()
                        // A failure still advances the chain, leaving an empty string in this
                        // file's slot so the result indices keep matching the input.
                        next("")
                    }
                }).transcode()
        } catch (e: Exception) {
            e.printStackTrace()
            // An error while setting up is treated like a failed transcode.
            next("")
        }
    }

    interface VideoProcessListener {
        /**
         * @param pathList 压缩后的文件路径，压缩失败的一项为空字符串
         */
        fun onCompressResult(pathList: List<String>) {}
    }

    companion object {
        /** 转码后视频长边的最大像素 */
        private const val VIDEO_MAX_SIZE = 720
    }
}
