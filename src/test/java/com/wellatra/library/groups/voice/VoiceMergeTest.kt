package com.wellatra.library.groups.voice

import android.media.MediaFormat
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.voice.merge.VoiceMerge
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
        ShadowMediaCodec.clearCodecs()
        ShadowMediaExtractor.reset()
    }

    private fun track(name: String, data: ByteArray): String {
        val path = tmp.newFile(name).absolutePath
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat(mime, 16000, 1), data)
        return path
    }

    @Test
    fun mergeJoinsTheDecodedClipsInOrder() {
        val a = ByteArray(3000) { (it % 7).toByte() }
        val b = ByteArray(1500) { (100 + it % 5).toByte() }
        val paths = listOf(track("a.m4a", a), track("b.m4a", b))
        val merged = VoiceMerge(Schedulers.trampoline())
            .startMergeFlowable(paths, tmp.newFolder("out").absolutePath + "/")
            .blockingFirst()
        assertTrue(merged.name.endsWith(".pcm"))
        assertArrayEquals(a + b, merged.readBytes())
    }

    @Test(expected = RuntimeException::class)
    fun mergeFailsWhenOneClipCannotBeDecoded() {
        val paths = listOf(track("a.m4a", ByteArray(100)), tmp.newFile("not-audio.m4a").absolutePath)
        VoiceMerge(Schedulers.trampoline()).startMergeFlowable(paths, tmp.newFolder("out").absolutePath + "/").blockingFirst()
    }
}
