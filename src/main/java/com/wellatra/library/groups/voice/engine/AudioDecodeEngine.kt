/*
 * Decodes the first track of the audio file at sourceAudioPath into raw PCM and writes the result
 * to a new .pcm file under destDir. A MediaExtractor reads compressed samples, and a MediaCodec
 * decoder created from that track's MIME type turns them into decoded bytes. If setup throws, the
 * output file is deleted and null is returned. The loop then feeds at most one sample into the
 * codec and drains at most one output buffer per pass, until an output buffer carries the
 * end-of-stream flag. On the normal path and on loop failure, the stream, codec and extractor are
 * closed and released.
 */
package com.wellatra.library.groups.voice.engine

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import com.wellatra.library.groups.common.util.FileUtil
import com.wellatra.library.groups.common.util.L
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * 描    述：音频解码引擎
 */
class AudioDecodeEngine(private var sourceAudioPath: String, private var destDir: String) {

    /**
     * Wait for each dequeue call, in microseconds: 1,000,000 µs is one second before a negative
     * index comes back and the loop goes around again.
     */
    private val TIMEOUT_US = 1000000L

    //MediaExtractor提取音频，MediaCodec解码音频，得到了PCM音频。
    @Throws(IOException::class)
    fun decodeToPCM(): File? {
        // The name joins the hash of the source file name with the current time in milliseconds,
        // so repeat calls on the same source get distinct names unless they fall in the same
        // millisecond.
        val uuapAppName: String = "app-" + File(sourceAudioPath).name.hashCode() + "-" + System.currentTimeMillis() + ".pcm"
        val destFile = File(FileUtil.getDirectory(destDir), uuapAppName)
        if (destFile.exists()) {
            destFile.delete()
        }
        val codec: MediaCodec
        val bufferedOutputStream: BufferedOutputStream
        val mediaExtractor: MediaExtractor
        val info: MediaCodec.BufferInfo
        // Any throw from here until the stream is opened is caught below, which removes the output
        // file and returns null instead of propagating.
        try {
            mediaExtractor = MediaExtractor()
            mediaExtractor.setDataSource(sourceAudioPath)
            L.v("AudioDecodeEngine mediaExtractor.trackCount=====>${mediaExtractor.trackCount}")
            // Track 0 is always decoded; the logged trackCount does not affect the choice.
            val trackIndex: Int = 0
            val mediaFormat = mediaExtractor.getTrackFormat(trackIndex)
            L.v("AudioDecodeEngine mediaFormat=====>$mediaFormat")
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
            // The decoder type follows the track's MIME string, so the same loop handles whatever
            // compressed format the platform can decode.
            codec = MediaCodec.createDecoderByType(mime)
            codec.configure(mediaFormat, null, null, 0)
            val outputFormat: MediaFormat = codec.getOutputFormat();
            L.v("AudioDecodeEngine outputFormat=====>$outputFormat")
            codec.start()
            // The track must be selected before readSampleData, or the extractor yields no
            // samples.
            mediaExtractor.selectTrack(trackIndex)
            info = MediaCodec.BufferInfo()
            bufferedOutputStream = BufferedOutputStream(FileOutputStream(destFile))
        } catch (t: Throwable) {
            if (destFile.exists()) {
                destFile.delete()
            }
            t.printStackTrace()
            return null
        }
        // sawEOS ends the loop once decoded output carries end of stream, while sawInputEOS only
        // stops further feeding after the end marker has been queued.
        var sawEOS = false
        // 输入端是否已送入结束标志
        var sawInputEOS = false
        var inputBufferIndex = 0
        try {
            codec.inputBuffers
            var codecInputBuffer: ByteBuffer? = null
            while (!sawEOS) {
                if (!sawInputEOS) {
                    inputBufferIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inputBufferIndex >= 0) {
                        codecInputBuffer = codec.getInputBuffer(inputBufferIndex)
                        if (codecInputBuffer == null) {
                            // A null input buffer leaves the loop early. Control then falls
                            // through to the normal release, and the file is returned with
                            // whatever was written so far.
                            break
                        }
                        (codecInputBuffer as Buffer).clear()
                        // The buffer is cleared first so that the sample is written from position
                        // 0. A result of -1 (no samples left) or 0 is treated as the end of input.
                        val sampleSize = mediaExtractor.readSampleData(codecInputBuffer, 0)
                        if (sampleSize <= 0) {
                            // An empty buffer with the end-of-stream flag tells the decoder to
                            // flush; its final output buffer then carries the same flag.
                            codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sawInputEOS = true
                        } else {
                            val presentationTimeUs = mediaExtractor.sampleTime
                            codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME)
                            // The extractor moves to the next sample only after the current one
                            // has been queued.
                            mediaExtractor.advance()
                        }
                    }
                }
                val outputBufferIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                // Negative indices, such as a timeout or a format or buffer change, are only
                // logged, and the loop continues.
                if (outputBufferIndex < 0) {
                    L.v("AudioDecodeEngine outputBufferIndex=====>$outputBufferIndex  ${MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED}")
                } else {
                    val codecOutputBuffer: ByteBuffer? = codec.getOutputBuffer(outputBufferIndex)
                    if (codecOutputBuffer == null) {
                        break
                    }
                    // The bytes must be copied out before releaseOutputBuffer hands the buffer
                    // back to the codec.
                    val buffer = ByteArray(info.size)
                    codecOutputBuffer.get(buffer)
                    (codecOutputBuffer as Buffer).clear()
                    codec.releaseOutputBuffer(outputBufferIndex, false)
                    // The flag is checked before writing, but the write below still runs, so the
                    // last buffer's bytes are kept.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        sawEOS = true
                    }
                    bufferedOutputStream.write(buffer)
                }
            }
        } catch (t: Throwable) {
            // If decoding fails midway, the partial file is deleted, everything is closed and
            // released, and null is returned.
            try {
                if (destFile.exists()) {
                    destFile.delete()
                }
                t.printStackTrace()
            } finally {
                bufferedOutputStream.close()
                codec.stop()
                codec.release()

                mediaExtractor.release()
            }
      return null
        }
        bufferedOutputStream.close()
        codec.stop()
        codec.release()
        mediaExtractor.release()
        // Size is logged in whole kilobytes; for example, 5000 bytes logs 4.
        L.v("destFiledestFile=====>${destFile.length() / 1024}")
        return destFile
    }

}
