/*
 * Records raw 16-bit mono PCM at 16000 Hz from the microphone with AudioRecord, streams each chunk
 * it reads to the listener, and turns the saved PCM into a WAV file when recording stops. Starting
 * picks a paired PCM and WAV path, opens the recorder and launches a polling Flowable. While the
 * status is START, each read is appended to the PCM file and a copy is emitted to the main thread.
 * The last read stays in readBytes and readInt, which calMicDecibel reads for loudness. Stopping
 * sets STOP, ends the loop, releases the recorder under readLock, then converts PCM to WAV on an
 * io thread and reports the result.
 */
package com.wellatra.library.groups.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.autodispose.AutoDispose
import com.wellatra.library.groups.common.CommonAppGlobal
import com.wellatra.library.groups.common.util.FileUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt

/**
 * 裸数据流录音机
 */
class VoiceAudioRecorder(owner: LifecycleOwner?) : BaseVoiceRecorder(owner) {

    /**
     * Created on each start and set to null on release; the reads and the release happen inside
     * readLock.
     */
    private var audioRecord: AudioRecord? = null
    /**
     * Upper bound for the value calMicDecibel returns.
     */
    private val MAX_VOLUME = 2000
    private val SAMPLE_RATE_INHZ = 16000
    private val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
    private val AUDIO_FORMAT_CONFIG = AudioFormat.ENCODING_PCM_16BIT
    private val FRAME_RECORD_TIME = 0.7  //每帧缓冲时长，单位是秒
    /**
     * Size of the read buffer in bytes: 16000 * 0.7 * 16 * 2 / 8 = 44800, so one read returns at
     * most 44800 bytes.
     */
    private val FRAME_RECORD_BUFFER_SIZE:Int = ((SAMPLE_RATE_INHZ * FRAME_RECORD_TIME * 16/*采样bit大小*/ * 2) / 8).toInt()
    /**
     * Byte count of the most recent read, or 0 when paused or after saving; calMicDecibel uses it
     * to know how much of readBytes holds valid samples.
     */
    private var readInt:Int = 0
    /**
     * Read buffer reused across reads, allocated on each start and set to null after the WAV is
     * saved; saveAppendPCMVoiceFile writes from it and calMicDecibel reads it.
     */
    private var readBytes:ByteArray? = null
    /**
     * Guards the read from audioRecord and its release so that one cannot run during the other.
     */
    private val readLock = Any()

    private var startReadDataDispose: Disposable? = null
    /**
     * Temporary PCM file that chunks are appended to; pcmToWav deletes it and clears this field.
     */
    private var pcmVoiceFile:File? = null

    init {
        //避免crash
        if(RxJavaPlugins.getErrorHandler() == null){
            RxJavaPlugins.setErrorHandler{ t -> t.printStackTrace() }
        }
    }

    override fun doStartRecorderWrapped() {
        try {
            // Paths are chosen first so the read loop has a PCM file to append to.
            createVoiceFile()
            //读取从Mic读到的数据
            readInt = 0
            readBytes = ByteArray(FRAME_RECORD_BUFFER_SIZE)
            val audioMinBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_INHZ, CHANNEL_CONFIG, AUDIO_FORMAT_CONFIG)
            // The internal buffer is twice the minimum size the platform reports for this format.
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_INHZ, CHANNEL_CONFIG, AUDIO_FORMAT_CONFIG, audioMinBufSize*2)
            audioRecord?.startRecording()
            startTimerInterval()
            recordingListener?.onRecordStart()
            startReadData()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while opening or starting leaves the recorder in STOP and reports the
            // exception instead of throwing.
            currRecorderStatusEnum = RecorderStatusEnum.STOP
            recordingListener?.onRecordError(e)
        }

    }
    override fun releaseRecorder() {
        // The read loop is disposed first so no new read is started against a recorder that is
        // stopping.
        stopReadData()
        try {
            // stop() can throw IllegalStateException; it is caught so the release below still
            // runs.
            audioRecord?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Taking readLock waits for a read in progress to finish; once the field is null, a later
        // read yields 0.
        synchronized(readLock) {
            audioRecord?.release()
            audioRecord = null
        }
    }

    override fun stopRecording() {
        // STOP is set first so later loop ticks read nothing and the status check in saveVoiceFile
        // passes.
        currRecorderStatusEnum = RecorderStatusEnum.STOP
        unKeepScreenOn()
        // The recorder is released before saving so no chunk is appended to the PCM file while it
        // is being converted.
        releaseRecorder()
        endTimerInterval()
        saveVoiceFile()
    }

    /**
     * 开始读取Mic的数据、把数据回调出去
     */
    private fun startReadData() {
        // Counts emitted chunks; starting at -1 gives the first non-empty chunk index 0, and empty
        // chunks do not advance it.
        var seqIndex = -1
        stopReadData()
        // A zero-period interval polls as often as it can; onBackpressureLatest drops ticks that
        // pile up while a read blocks, so reads do not queue behind a backlog.
        startReadDataDispose = Flowable.interval(0, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map {
                    // An empty chunk is emitted when paused or when nothing was read, and the
                    // subscriber ignores it.
                    var chunk = ByteArray(0)
                    readBytes?.let {
                        when (currRecorderStatusEnum) {
                            RecorderStatusEnum.START -> {
                                // This runs on the io thread; the main thread only receives a copy
                                // of each chunk, so a later read cannot change it.
                                synchronized(readLock) {
                                    // A released recorder counts as 0 bytes read, and a negative
                                    // result from read also skips the append.
                                    readInt = audioRecord?.read(it, 0, it.size) ?: 0
                                    if (readInt > 0) {
                                        // Only the bytes just read go to the file, for example
                                        // 44800 for a full buffer.
                                        saveAppendPCMVoiceFile(readInt)
                                        chunk = it.copyOf(readInt)
                                    }
                                }
                            }
                            else -> readInt = 0
                        }
                    }
                    chunk
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newData ->
                    if (newData.isNotEmpty()) {
                        seqIndex++
                        recordingListener?.onAudioRecordDataProgress(newData, seqIndex)
                    }
                }, { t : Throwable ->
                    t.printStackTrace()
                    // A read failure is wrapped, reported and ends the loop; the recorder itself
                    // is not released here.
                    recordingListener?.onRecordError(RuntimeException(t.message))
                    stopReadData()
                })
    }

    /**
     * Returns the root mean square of the last read's 16-bit little-endian samples, capped at
     * MAX_VOLUME. Each byte pair forms one signed sample, low byte first: 0x10, 0x01 gives 272.
     * For samples 300 and -500 the mean square is (90000 + 250000) / 2 = 170000, whose root gives
     * 412; any larger RMS above 2000 becomes 2000, and no data gives 0.
     */
    override fun calMicDecibel(): Int {
        var decibel: Int = 0
        var allSquare: Double = 0.0
        // readInt counts bytes and two bytes make one sample, so an odd trailing byte is ignored.
        val sampleCount = readInt / 2
        (0 until sampleCount).forEach { index ->
            readBytes?.let {
                //读到的数据求平方和的平均值再开方作为声音的大小
                val sample = (it[index * 2].toInt() and 0xff) or (it[index * 2 + 1].toInt() shl 8)
                var square = (sample * sample).toDouble()
                allSquare += square
            }
        }
        // Avoids dividing by zero when nothing has been read.
        if (sampleCount > 0) {
            decibel = sqrt(allSquare / sampleCount).toInt()
        }
        return decibel.coerceAtMost(MAX_VOLUME)
    }


    /**
     * 添加读到的数据、存储到缓存文件里面
     */
    private fun saveAppendPCMVoiceFile(length: Int) {
        // Opens the PCM file for every chunk and seeks to its end, so each call appends; on
        // failure the error is printed, that chunk is lost and recording continues.
        readBytes?.let { data ->
            var fileOutputStream: RandomAccessFile? = null
            try {
                //append data
                fileOutputStream = RandomAccessFile(pcmVoiceFile?.absolutePath, "rw")
                fileOutputStream.seek(fileOutputStream.length())
                fileOutputStream.write(data, 0, length)
                fileOutputStream.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                try {
                    fileOutputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 保存录音文件
     */
    private fun saveVoiceFile() {
        // Conversion runs only after a stop; the PCM-to-WAV work happens on an io thread and the
        // result is reported on the main thread.
        if (currRecorderStatusEnum == RecorderStatusEnum.STOP) {
            // The empty handlers swallow errors, but doFinally still runs, so the listener hears
            // the recording ended even if conversion failed.
            Flowable.just("").`as`(AutoDispose.autoDispose(lifecycleOwner))
                    .doOnNext {
                        pcmToWav()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // The end callback is skipped once the owner is destroyed, but the buffer
                        // is cleared either way.
                        if (lifecycleOwner?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                            recordingListener?.onRecordEnd(voiceFile, voiceTimeLength)
                        }
                        readBytes = null
                        readInt = 0
                    }
                    .subscribe({}, {})
        }
    }

    /**
     * 停止读取数据
     */
    private fun stopReadData() {
        // Does nothing when no loop is running.
        startReadDataDispose?.dispose()
        startReadDataDispose = null
    }

    /**
     * 音频保存文件
     */
    private fun createVoiceFile() {
        // Both paths share one timestamp, so the PCM file and the WAV made from it have matching
        // names in the same directory.
        val timeStamp = System.currentTimeMillis()
        voiceFile = File(FileUtil.getDirectory(CommonAppGlobal.CACHE_ROOT+VOICE_DIR_PATH), "voice-"+timeStamp+"-wav.wav")
        pcmVoiceFile = File(FileUtil.getDirectory(CommonAppGlobal.CACHE_ROOT+VOICE_DIR_PATH), "voice-"+timeStamp+"-pcm.pcm")
    }


    /**
     * 把pcm文件转wav文件
     */
    private fun pcmToWav() {
        //暂存文件
        pcmVoiceFile?.let { pcmFile ->
            if (voiceTimeLength < minVoiceTime) {//太短的话，不录
                // A recording shorter than minVoiceTime leaves no file: voiceFile becomes null, so
                // onRecordEnd receives null.
                voiceFile = null
                pcmFile.delete()
            } else {
                val inputChannel = FileInputStream(pcmVoiceFile)
                val outputChannel = FileOutputStream(voiceFile)
                try {
                    val pcmLen = inputChannel.channel.size()
                    // The RIFF size field counts everything after its first 8 bytes, which is the
                    // 44-byte header plus the data minus 8; for 32000 bytes of PCM it is 32036.
                    val wavLen = pcmLen + 44 - 8
                    val channelCount = if (CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_MONO) 1 else 2
                    // The byte rate is 16000 * 16 * 1 / 8 = 32000 bytes per second for mono.
                    appendWaveFileHeader(outputChannel, pcmLen, wavLen, SAMPLE_RATE_INHZ.toLong(), channelCount, (SAMPLE_RATE_INHZ * 16/*16位采样精度*/ * channelCount/*通道数*/) / 8.toLong())
                    val data = ByteArray(1024)
                    // Copies the PCM data after the header in 1024-byte blocks until end of file.
                    while (true) {
                        val read = inputChannel.read(data)
                        if (read == -1) {
                            break
                        }
                        outputChannel.write(data, 0, read)
                        outputChannel.flush()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    try {
                        outputChannel.close()
                        inputChannel.close()
                        // The PCM file is deleted only after both streams close; if a close
                        // throws, the deletion is skipped.
                        pcmFile.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Cleared on every path, so a later call does nothing until createVoiceFile runs again.
        pcmVoiceFile = null
    }

    /**
     * Writes the 44-byte little-endian WAV header for 16-bit PCM: a RIFF chunk sized totalDataLen,
     * a 16-byte fmt chunk and a data chunk sized totalAudioLen. Multi-byte values go lowest byte
     * first, so 16000 becomes 0x80, 0x3E, 0x00, 0x00, and only the low 32 bits of each length are
     * kept.
     */
    private fun appendWaveFileHeader(out: FileOutputStream, totalAudioLen: Long, totalDataLen: Long, longSampleRate: Long, channels: Int, byteRate: Long) {
        val header = ByteArray(44)

        header[0] = 'R'.toByte() // RIFF/WAVE header
        header[1] = 'I'.toByte()
        header[2] = 'F'.toByte()
        header[3] = 'F'.toByte()
        header[4] = (totalDataLen and 0xff).toByte()
        header[5] = (totalDataLen shr 8 and 0xff).toByte()
        header[6] = (totalDataLen shr 16 and 0xff).toByte()
        header[7] = (totalDataLen shr 24 and 0xff).toByte()
        header[8] = 'W'.toByte()//WAVE
        header[9] = 'A'.toByte()
        header[10] = 'V'.toByte()
        header[11] = 'E'.toByte()
        header[12] = 'f'.toByte() // 'fmt ' chunk
        header[13] = 'm'.toByte()
        header[14] = 't'.toByte()
        header[15] = ' '.toByte()
        header[16] = 16 // 4 bytes: size of 'fmt ' chunk
        header[17] = 0
        header[18] = 0
        header[19] = 0
        header[20] = 1 // format = 1
        header[21] = 0
        header[22] = channels.toByte()
        header[23] = 0
        header[24] = (longSampleRate and 0xff).toByte()
        header[25] = (longSampleRate shr 8 and 0xff).toByte()
        header[26] = (longSampleRate shr 16 and 0xff).toByte()
        header[27] = (longSampleRate shr 24 and 0xff).toByte()
        header[28] = (byteRate and 0xff).toByte()
        header[29] = (byteRate shr 8 and 0xff).toByte()
        header[30] = (byteRate shr 16 and 0xff).toByte()
        header[31] = (byteRate shr 24 and 0xff).toByte()
        // Bytes per sample frame, which is 2 for mono 16-bit.
        header[32] = (channels * 16 / 8).toByte() // block align
        header[33] = 0
        header[34] = 16 // bits per sample
        header[35] = 0
        header[36] = 'd'.toByte()
        header[37] = 'a'.toByte()
        header[38] = 't'.toByte()
        header[39] = 'a'.toByte()
        header[40] = (totalAudioLen and 0xff).toByte()
        header[41] = (totalAudioLen shr 8 and 0xff).toByte()
        header[42] = (totalAudioLen shr 16 and 0xff).toByte()
        header[43] = (totalAudioLen shr 24 and 0xff).toByte()
        out.write(header, 0, 44)
    }
}
