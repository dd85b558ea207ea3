/*
 * Plays a generated silent WAV through VoicePlayer and checks that the listener sees start and
 * then end, then that a missing file gives exactly one error. Playback callbacks arrive through
 * the main looper, so waitUntil advances it in 100 ms steps for up to 15 seconds.
 */
package com.wellatra.library.groups.play

import android.os.Looper
import com.wellatra.library.groups.common.CommonTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoicePlayerTest {
    private val events = ArrayList<String>()
    private val listener = object : VoicePlayer.IPlayingListener {
        override fun onPlayStart(url: String) { events += "start " + File(url).name }
        override fun onPlayEnd(url: String) { events += "end " + File(url).name }
        override fun onPlayError(e: Exception) { events += "error" }
    }

    @Test
    fun recordingPlaysToTheEndAndMissingFileReportsAnError() {
        val app = CommonTestApp.init()
        // 8000 samples at 8000 Hz make one second of audio, short enough for the wait.
        val wav = File(app.filesDir, "call.wav").apply { writeBytes(silentWav(8000, 8000)) }

        val player = VoicePlayer()
        player.startPlay(wav.absolutePath, listener)
        waitUntil { events.size >= 2 }
        assertEquals(listOf("start call.wav", "end call.wav"), events)

        events.clear()
        player.startPlay(File(app.filesDir, "missing.wav").absolutePath, listener)
        waitUntil { events.isNotEmpty() }
        assertEquals(listOf("error"), events)
    }

    /** 16-bit mono PCM WAV of [samples] zero samples. */
    private fun silentWav(rate: Int, samples: Int): ByteArray {
        // Each 16-bit sample takes 2 bytes, behind a 44-byte header whose RIFF size is 36 plus the
        // data. For 8000 samples that is 16000 data bytes, a RIFF size of 16036 and a 16044-byte
        // buffer. The fmt fields are PCM format 1, one channel, the rate, a byte rate of rate*2,
        // block align 2 and 16 bits; ByteBuffer starts zeroed, so the samples are silent.
        val data = samples * 2
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Fails with the events collected so far in the message.
        assertTrue("timed out: $events", done())
    }
}
