/*
 * Plays clips through VoicePlayer on Robolectric's ShadowMediaPlayer and logs every
 * IPlayingListener callback. Each data source is registered with MediaInfo, which sets its length
 * and preparation delay. Playback events are driven from the main looper. The tests therefore call
 * idle to get the start and idleFor to let simulated time reach the end.
 */
package com.wellatra.library.groups.voice

import android.os.Looper
import com.wellatra.library.groups.voice.exceptions.VoicePlayException
import com.wellatra.library.groups.voice.interfaces.IPlayingListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoicePlayerTest {

    private class Recorder : IPlayingListener {
        val events = ArrayList<String>()
        override fun onPlayStart(url: String) { events += "start $url" }
        override fun onPlayEnd(url: String) { events += "end $url" }
        /**
         * Errors are expected as VoicePlayException, and the logged text carries its mediaWhat.
         */
        override fun onPlayError(e: Exception) { events += "error ${(e as VoicePlayException).mediaWhat}" }
    }

    private val url = "https://files.example/voice/1.mp3"
    /**
     * A getter, so each use fetches the main looper's shadow afresh.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    @Test
    fun playsToTheEndOfTheClip() {
        // 3000 ms of playback with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val listener = Recorder()
        VoicePlayer().startPlay(url, listener)
        main.idle()
        assertEquals(listOf("start $url"), listener.events)
        // 3100 ms of simulated time passes the 3000 ms length, so the clip completes and end is
        // reported.
        main.idleFor(Duration.ofMillis(3100))
        assertEquals(listOf("start $url", "end $url"), listener.events)
    }

    @Test
    fun startingAnotherClipEndsTheFirstAndAPlayerErrorIsReported() {
        val other = "/data/voice/2.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), ShadowMediaPlayer.MediaInfo(3000, 0))
        val first = Recorder()
        val second = Recorder()
        val player = VoicePlayer()
        player.startPlay(url, first)
        main.idle()
        // A new clip started while the first plays makes the first report its end before the
        // second starts.
        player.startPlay(other, second)
        main.idle()
        assertEquals(listOf("start $url", "end $url"), first.events)
        assertEquals(listOf("start $other"), second.events)

        val broken = "/data/voice/3.wav"
        // setDataSource on this path throws the given IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), java.io.IOException("bad file"))
        player.startPlay(broken, first)
        // No idle comes before these checks, so ending the playing clip and reporting the error
        // both happen inside startPlay.
        assertEquals(listOf("start $other", "end $other"), second.events)
        assertTrue(first.events.last(), first.events.last().startsWith("error"))
    }
}
