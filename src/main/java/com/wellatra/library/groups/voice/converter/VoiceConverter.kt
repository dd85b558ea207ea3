/*
 * Converts an audio file to MP3 in three steps on an io thread. It reads the sample rate and
 * channel count from the first track, decodes to a temporary PCM file, then feeds that PCM through
 * a LAME encoder into the destination. Any exception reaches onFailure on the main thread. The PCM
 * file is always deleted, and a partly written destination is removed on failure.
 */
package com.wellatra.library.groups.voice.converter

import android.media.MediaExtractor
import android.media.MediaFormat
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.voice.BaseVoiceRecorder
import com.wellatra.library.groups.voice.engine.AudioDecodeEngine
import de.sciss.jump3r.lowlevel.LameEncoder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 音频格式转换：先把源文件解码成 PCM（[AudioDecodeEngine]），再编码成目标格式，
 * 结果文件与源文件同名（换扩展名），放在录音缓存目录。在 io 线程转换，主线程回调。
 */
class VoiceConverter(private val sourcePath: String) {

    enum class AudioFormat(val extension: String) {
        MP3("mp3")
    }

    interface IConvertCallback {
        fun onSuccess(convertedFile: File) {}
        fun onFailure(error: Throwable) {}
    }

    fun convert(format: AudioFormat, callback: IConvertCallback?) {
        // fromCallable runs doConvert once per subscription, and its return value or exception
        // becomes onSuccess or onFailure.
        Flowable.fromCallable { doConvert(format) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.onSuccess(it) }, { callback?.onFailure(it) })
    }

    private fun doConvert(format: AudioFormat): File {
        val source = File(sourcePath)
        if (!source.exists()) throw IllegalArgumentException("文件不存在 $sourcePath")
        val cacheDir = CommonAppGlobal.CACHE_ROOT + BaseVoiceRecorder.VOICE_DIR_PATH
        // 解码前读出采样率与声道数，PCM 文件本身不带格式
        val extractor = MediaExtractor()
        val trackFormat = try {
            extractor.setDataSource(sourcePath)
            // Only track 0 is read, so the source's first track must be audio. If a key is
            // missing, getInteger throws.
            extractor.getTrackFormat(0)
        } finally {
            extractor.release()
        }
        val sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channels = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val pcmFile = AudioDecodeEngine(sourcePath, cacheDir).decodeToPCM()
            ?: throw RuntimeException("转换PCM失败 $sourcePath")
        // For example, a.m4a becomes a.mp3 in the cache directory, and an existing file of that
        // name is overwritten.
        val dest = File(FileUtil.getDirectory(cacheDir), source.nameWithoutExtension + "." + format.extension)
        try {
            when (format) {
                AudioFormat.MP3 -> pcmToMp3(pcmFile, dest, sampleRate, channels)
            }
        } catch (t: Throwable) {
            dest.delete()
            // jump3r describes PCM with javax.sound.sampled, which a phone's runtime lacks: that
            // surfaces as a failed conversion, not as a crash
            throw if (t is LinkageError) RuntimeException(t) else t
        } finally {
            pcmFile.delete()
        }
        return dest
    }

    /**
     * 16 位小端 PCM 编码为 MP3
     */
    private fun pcmToMp3(pcmFile: File, dest: File, sampleRate: Int, channels: Int) {
        // The arguments are the rate, 16 bits, the channel count, signed, and not big-endian.
        val pcmFormat = javax.sound.sampled.AudioFormat(sampleRate.toFloat(), 16, channels, true, false)
        // Mono stays mono; two or more channels are encoded as joint stereo.
        val encoder = LameEncoder(pcmFormat, MP3_BITRATE, if (channels == 1) LameEncoder.CHANNEL_MODE_MONO else LameEncoder.CHANNEL_MODE_JOINT_STEREO,
            LameEncoder.QUALITY_MIDDLE, false)
        try {
            FileInputStream(pcmFile).use { input ->
                FileOutputStream(dest).use { output ->
                    val pcmBuffer = ByteArray(encoder.pcmBufferSize)
                    val mp3Buffer = ByteArray(encoder.mP3BufferSize)
                    while (true) {
                        val read = input.read(pcmBuffer)
                        // read returns -1 at end of file. Each chunk's encoded size, possibly 0,
                        // is written as it comes.
                        if (read <= 0) break
                        val encoded = encoder.encodeBuffer(pcmBuffer, 0, read, mp3Buffer)
                        output.write(mp3Buffer, 0, encoded)
                    }
                    // encodeFinish flushes the frames still buffered in the encoder; without it
                    // the tail of the audio would be lost.
                    output.write(mp3Buffer, 0, encoder.encodeFinish(mp3Buffer))
                }
            }
        } finally {
            encoder.close()
        }
    }

    companion object {
        private const val MP3_BITRATE = 64
    }
}
