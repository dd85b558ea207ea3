/*
 * Decodes each input audio path to a PCM file through AudioDecodeEngine and joins the PCM bytes
 * into one file under the cache directory. Both entry routes build the same Flowable: one decode
 * per path runs in order, the results are gathered into one list, and that list is merged or
 * rejected. The callback route runs on the scheduler, delivers on the Android main thread and
 * keeps its Disposable, so stopMerge or a new merge cancels the running one. cacheDir and the
 * listener are per-instance state that each call overwrites.
 */
package com.wellatra.library.groups.voice.merge

import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.voice.engine.AudioDecodeEngine

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 语音合并
 */
@Deprecated("音频合并失败,此类只用于记录")
class VoiceMerge(var scheduler: Scheduler = Schedulers.io()) {

    // 是否删除合并用的临时PCM文件
    private var DEL_TMP = false

    private var voiceMergeListener: VoiceMergeListener? = null
    /**
     * Sentinel that stands in for a failed decode in the stream and is found later by contains.
     */
    private val EMPTY_FILE = File("")

    /**
     * Read when each decode runs rather than when the merge starts, so a call that changes it
     * before then also changes where that merge writes.
     */
    private var cacheDir: String = FileUtil.getDataPath() + "audio/"

    /**
     * 触发音频合并
     * @param pathList 待合并音频列表
     */
    fun startMerge(pathList: List<String>?, voiceMergeListener: VoiceMergeListener?) {
        startMerge(pathList, cacheDir, voiceMergeListener)
    }

    /**
     * 触发音频合并
     * @param pathList 待合并音频列表
     * @param cacheDir 缓存路径
     */
    fun startMerge(
        pathList: List<String>?,
        cacheDir: String,
        voiceMergeListener: VoiceMergeListener?
    ) {
        // A null or empty list returns without touching state, and no callback fires.
        if (!pathList.isNullOrEmpty()) {
            this.cacheDir = cacheDir
            this.voiceMergeListener = voiceMergeListener
            doMerge(pathList)
        }
    }

    /**
     * 触发音频合并 返回flowable异步操作
     * @param pathList 待合并音频列表
     * @param cacheDir 缓存路径
     */
    fun startMergeFlowable(pathList: List<String>?, cacheDir: String): Flowable<File> {
        return if (!pathList.isNullOrEmpty()) {
            this.cacheDir = cacheDir
            createMergeFlowable(pathList)
        } else {
            // Unlike the callback route, an empty input surfaces here as an error.
            return Flowable.error(RuntimeException("没有要合并的文件"))
        }
    }

    private var mergeDispose: Disposable? = null

    /**
     * 停止合并
     */
    fun stopMerge() {
        mergeDispose?.dispose()
        mergeDispose = null
    }

    private fun doMerge(pathList: List<String>) {
        stopMerge()
        mergeDispose = createMergeFlowable(pathList)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                voiceMergeListener?.onMergeResult(pathList, it.absolutePath)
            }, {
                voiceMergeListener?.onMergeError(it)
                it.printStackTrace()
            })
    }

    private fun createMergeFlowable(pathList: List<String>): Flowable<File> =
        pathList.map {
            createDecodeToPCMFlowable(it)
        }.run {
            // concatArray subscribes to one decode at a time, so the PCM files arrive in pathList
            // order and the merged file keeps that order.
            Flowable.concatArray(*toTypedArray())
                .onErrorResumeNext { it: Throwable ->
                    log("合并异常")
                    it.printStackTrace()
                    // The first failed decode ends the chain here, so later paths are never
                    // decoded.
                    Flowable.just(EMPTY_FILE)
                }
                .buffer(size)
                .map { pcmFiles ->
                    val mergePCMFile: File
                    // buffer(size) uses the input count, so a full run yields one list of all
                    // files; with three paths and the second failing, the list is [pcm1,
                    // EMPTY_FILE].
                    if (pcmFiles.contains(EMPTY_FILE)) {
                        if (DEL_TMP) {
                            pcmFiles.forEach {
                                if (it != EMPTY_FILE) {
                                    it.delete()
                                }
                            }
                        }
                        val msg = "合并失败 ${pathList.toTypedArray().contentToString()}"
                        log(msg)
                        // The throw becomes onError, reaching onMergeError or the Flowable's
                        // subscriber.
                        throw RuntimeException(msg)
                    } else if (pcmFiles.size > 1) {
                        // Name joins the hash code of each PCM file name with the current time in
                        // milliseconds.
                        mergePCMFile = File(
                            FileUtil.getDirectory(cacheDir)
                            ,
                            "${pcmFiles.joinToString(separator = "") { it.name.hashCode().toString() }}-${System.currentTimeMillis()}.pcm"
                        )
                        if (mergePCMFile.exists()) mergePCMFile.delete()
                        val fos = FileOutputStream(mergePCMFile).channel
                        // Plain byte append of every PCM file in order, with no header handling.
                        pcmFiles.forEach {
                            val fis = FileInputStream(it).channel
                            fis.transferTo(0, fis.size(), fos)
                            fis.close()
                        }
                        fos.close()
                        if (DEL_TMP) {
                            pcmFiles.forEach {
                                it.delete()
                            }
                        }
                        log("合并PCM文件成功 mergePCMFile: ${mergePCMFile.absolutePath}")
                    } else {
                        // A single input is returned as its own PCM file, not copied and not
                        // deleted.
                        mergePCMFile = pcmFiles[0]
                    }
                    mergePCMFile
                }
        }

    private fun createDecodeToPCMFlowable(path: String): Flowable<File> =
        Flowable.just(path).map {
            val decodeToPCM = AudioDecodeEngine(it, cacheDir).decodeToPCM()
            // A null result from decodeToPCM is treated as a failed conversion and ends the merge
            // with an error.
            if (decodeToPCM == null) {
                val msg = "转换PCM失败 sourcePath: $path"
                log(msg)
                throw RuntimeException(msg)
            }
            log("转换PCM成功 sourcePath: $path pcmPath: ${decodeToPCM.absolutePath}")
            decodeToPCM
        }.subscribeOn(scheduler)

    internal fun log(msg: String) {
        L.v("VoiceMerge", msg)
    }

    /**
     * Both methods have empty defaults, so a listener overrides only what it needs.
     */
    interface VoiceMergeListener {
        fun onMergeResult(pathList: List<String>, destPath: String) {}
        fun onMergeError(t: Throwable) {}
    }
}
