/*
 * Wraps the raw PCM file at sourceAudioPath in a WAV container written to a new file under
 * destDir. pcmToWav writes a 44-byte RIFF header first, computed from the source length and the
 * fixed 16 kHz mono settings. It then copies the PCM bytes after the header unchanged, in 1 KB
 * chunks. On a copy failure the new file is deleted and null is returned; both streams are closed
 * in finally either way.
 */
package com.wellatra.library.groups.voice.engine

import android.media.AudioFormat
import com.wellatra.library.groups.common.util.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 描    述：录音数据格式为PCM，由分包组装成PCM文件，再转换成WAV格式
 */
class AudioEncodeEngine(private var sourceAudioPath: String, private var destDir: String) {
    /**
     * Written into the header as the sample rate and used to compute the byte rate.
     */
    private val SAMPLE_RATE_INHZ: Int = 16000

    /**
     * Mono maps to 1 channel in the header; any other value would map to 2.
     */
    private val CHANNEL_CONFIG: Int = AudioFormat.CHANNEL_IN_MONO
    private val AUDIO_FORMAT_CONFIG: Int = AudioFormat.ENCODING_PCM_16BIT

    @Throws(FileNotFoundException::class)
    fun pcmToWav(): File? {
        val uuapAppName: String = "app-" + File(sourceAudioPath).name.hashCode() + "-" + System.currentTimeMillis() + ".wav"
        val destFile = File(FileUtil.getDirectory(destDir), uuapAppName)
        if (destFile.exists()) {
            destFile.delete()
        }
        // Both streams are opened before the try, so a missing source raises the declared
        // FileNotFoundException to the caller rather than returning null.
        val fi = FileInputStream(sourceAudioPath)
        val fos = FileOutputStream(destFile)
        try {
            val totalFileSize = fi.channel.size()
            // The RIFF size counts everything after its own 8 bytes: the PCM length plus the other
            // 36 header bytes. For 32000 PCM bytes this gives 32036.
            val totalDataSize = totalFileSize + 36
            val longSampleRate: Long = SAMPLE_RATE_INHZ.toLong() // 采样率也可以是8000、11025、22050、44100等
            val channels = when (CHANNEL_CONFIG) {
                AudioFormat.CHANNEL_IN_MONO -> 1
                else -> 2
            }
            // Bytes per second = 16 bits × rate × channels / 8; for example, 16 × 16000 × 1 / 8 =
            // 32000.
            val byteRate = (16.toLong() * longSampleRate * channels / 8)
            // The header goes out before any PCM, so the audio data starts at offset 44.
            appendWaveFileHeader(fos, totalFileSize, totalDataSize, longSampleRate, channels, byteRate)
            val buffer = ByteArray(1024)
            var read: Int = 0
            // read returns -1 at end of file, and only the count actually read is written from
            // each chunk.
            while ((fi.read(buffer).also { read = it }) != -1) {
                fos.write(buffer, 0, read)
                fos.flush()
            }
            // The finally block still runs before this return, closing both streams.
            return destFile
        } catch (e: Exception) {
            if (destFile.exists()) {
                destFile.delete()
            }
            e.printStackTrace()
        } finally {
            try {
                fos.close()
                fi.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 描述：写入44字节的WAV文件头
     */
    @Throws(IOException::class)
    private fun appendWaveFileHeader(fOut: FileOutputStream, totalAudioLen: Long,
                                     totalDataLen: Long, longSampleRate: Long,
                                     channels: Int, byteRate: Long) {
        // Multi-byte fields are little-endian, built by shifting and masking one byte at a time.
        // For example, 32036 (0x7D24) becomes 0x24, 0x7D, 0, 0.
        val header = ByteArray(44)
        header[0] = 'R'.toByte() // RIFF/WAVE header
        header[1] = 'I'.toByte()
        header[2] = 'F'.toByte()
        header[3] = 'F'.toByte()
        header[4] = (totalDataLen and 0xff).toByte()
        header[5] = (totalDataLen shr 8 and 0xff).toByte()
        header[6] = (totalDataLen shr 16 and 0xff).toByte()
        header[7] = (totalDataLen shr 24 and 0xff).toByte()
        header[8] = 'W'.toByte()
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
        // Format code 1 marks uncompressed PCM, which matches the bytes copied unchanged after the
        // header.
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
        // Block align is bytes per sample frame: channels × 2 for 16-bit samples, so 2 for mono.
        header[32] = (channels * 16 / 8).toByte() // block align
        header[33] = 0
        header[34] = 16 // bits per sample
        header[35] = 0
        header[36] = 'd'.toByte()
        header[37] = 'a'.toByte()
        header[38] = 't'.toByte()
        header[39] = 'a'.toByte()
        // The data chunk size is the exact PCM length, so players read exactly the copied bytes.
        header[40] = (totalAudioLen and 0xff).toByte()
        header[41] = (totalAudioLen shr 8 and 0xff).toByte()
        header[42] = (totalAudioLen shr 16 and 0xff).toByte()
        header[43] = (totalAudioLen shr 24 and 0xff).toByte()
        fOut.write(header, 0, 44)
    }
}
