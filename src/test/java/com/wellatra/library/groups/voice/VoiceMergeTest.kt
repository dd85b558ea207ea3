/*
 * Checks VoiceMerge and VoiceConverter against Robolectric's media shadows. Every clip is a track
 * registered on ShadowMediaExtractor under a temp file's path. The AAC decoder added in setUp
 * copies input to output, so decoded PCM equals the registered bytes and can be compared byte for
 * byte. Merging runs on the trampoline scheduler and is read with blockingFirst. The converter
 * reports through a callback, which the test waits for by polling the main looper.
 */
package com.wellatra.library.groups.voice

import android.media.MediaFormat
import com.wellatra.library.groups.common.CommonTestApp
import android.os.Looper
import com.wellatra.library.groups.voice.converter.VoiceConverter
import com.wellatra.library.groups.voice.merge.VoiceMerge
import org.robolectric.Shadows.shadowOf
import java.io.File
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VoiceMergeTest {

    /**
     * Gives each test fresh files and folders and deletes them afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val mime = MediaFormat.MIMETYPE_AUDIO_AAC

    @Before
    fun setUp() {
        CommonTestApp.init()
        // A decoder that hands each sample on unchanged, so the decoded PCM equals the track data.
        ShadowMediaCodec.addDecoder(mime, ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        // Codecs and registered tracks are static in the shadows, so both are reset to keep tests
        // apart.
        ShadowMediaCodec.clearCodecs()
        ShadowMediaExtractor.reset()
    }

    private fun track(name: String, data: ByteArray): String {
        val path = tmp.newFile(name).absolutePath
        // The empty temp file supplies a real path; the extractor serves the given bytes as a 16
        // kHz mono AAC track for that path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat(mime, 16000, 1), data)
        return path
    }

    @Test
    fun mergeJoinsTheDecodedClipsInOrder() {
        // The two clips use different byte patterns, 0 to 6 against 100 to 104, so a swapped order
        // or lost bytes would show in the comparison.
        val a = ByteArray(3000) { (it % 7).toByte() }
        val b = ByteArray(1500) { (100 + it % 5).toByte() }
        val paths = listOf(track("a.m4a", a), track("b.m4a", b))
        // Trampoline runs the work on the calling thread, so blockingFirst returns once the merge
        // has finished.
        val merged = VoiceMerge(Schedulers.trampoline())
            .startMergeFlowable(paths, tmp.newFolder("out").absolutePath + "/")
            .blockingFirst()
        assertTrue(merged.name.endsWith(".pcm"))
        // The merged file must be the 3000 bytes of a followed by the 1500 of b, 4500 bytes in the
        // order the paths were given.
        assertArrayEquals(a + b, merged.readBytes())
    }

    @Test
    fun converterEncodesTheDecodedAudioAsMp3() {
        // one second of a 440 Hz tone, 16 kHz mono 16-bit little-endian
        val pcm = ByteArray(32000)
        for (i in 0 until 16000) {
            // An amplitude of 8000 fits in 16 bits; the low byte is stored before the high byte.
            val v = (Math.sin(2 * Math.PI * 440 * i / 16000) * 8000).toInt()
            pcm[2 * i] = v.toByte(); pcm[2 * i + 1] = (v shr 8).toByte()
        }
        var result: File? = null
        var failure: Throwable? = null
        VoiceConverter(track("call.mkv", pcm)).convert(VoiceConverter.AudioFormat.MP3, object : VoiceConverter.IConvertCallback {
            override fun onSuccess(convertedFile: File) { result = convertedFile }
            override fun onFailure(error: Throwable) { failure = error }
        })
        // Waits up to 20 seconds, idling the main looper between checks so the callback can be
        // delivered.
        val end = System.currentTimeMillis() + 20000
        while (result == null && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A reported failure is rethrown so the test fails with its cause.
        failure?.let { throw it }
        val mp3 = result!!.readBytes()
        // The output keeps the input's base name with the extension changed to mp3.
        assertTrue(result!!.name == "call.mp3")
        // an MPEG audio frame starts with 11 set sync bits
        assertTrue(mp3.size in 1000 until pcm.size)
        assertTrue((mp3[0].toInt() and 0xff) == 0xff && (mp3[1].toInt() and 0xe0) == 0xe0)
    }

    @Test(expected = RuntimeException::class)
    fun mergeFailsWhenOneClipCannotBeDecoded() {
        // The second path is an empty file with no registered track; its decode failure reaches
        // blockingFirst as the expected RuntimeException.
        val paths = listOf(track("a.m4a", ByteArray(100)), tmp.newFile("not-audio.m4a").absolutePath)
        VoiceMerge(Schedulers.trampoline()).startMergeFlowable(paths, tmp.newFolder("out").absolutePath + "/").blockingFirst()
    }
}
