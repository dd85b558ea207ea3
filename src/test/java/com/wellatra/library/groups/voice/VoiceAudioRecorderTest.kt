/*
 * Runs the voice recorders against a simulated microphone and logs every IRecordingListener
 * callback as a string. Progress and end arrive from background work. Each test therefore polls
 * the main looper in real time through runFor until the expected event shows up or the time runs
 * out. The tests cover an AudioRecord session that yields a WAV file and a session shorter than
 * the minimum length. They also cover a MediaRecorder session ended by its maximum length and an
 * activity destroyed mid-recording.
 */
package com.wellatra.library.groups.voice

import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.wellatra.library.groups.common.CommonTestApp
import com.wellatra.library.groups.voice.interfaces.IRecordingListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VoiceAudioRecorderTest {

    private class Recorder : IRecordingListener {
        val events = ArrayList<String>()
        var endFile: File? = null
        /**
         * Starts at -1 so the polling can tell "no end yet" from an end that reports 0 seconds, as
         * the short-recording test expects.
         */
        var endLength = -1
        override fun onRecordStart() { events += "start" }
        override fun onRecordProgress(voiceTimeLength: Int, voiceTime: String, micDecibel: Int) { events += "progress $voiceTime" }
        override fun onRecordEnd(voiceFile: File?, voiceTimeLength: Int) { events += "end"; endFile = voiceFile; endLength = voiceTimeLength }
        override fun onRecordError(e: Exception) { events += "error ${e.message}" }
    }

    private lateinit var activity: FragmentActivity
    private val listener = Recorder()

    @Before
    fun setUp() {
        CommonTestApp.init()
        // A microphone that delivers 3200 bytes (0.1 s of 16 kHz mono 16-bit audio) per read,
        // paced like the hardware, so the recorder's read loop does not spin.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // 3200 bytes are 1600 samples at 2 bytes each, which at 16000 samples per second
                // take 100 ms to arrive.
                Thread.sleep(100)
                // The read never returns more than the caller's buffer can hold; the bytes repeat
                // 0 to 49, so the recorded data is not all zeros.
                val n = minOf(3200, sizeInBytes)
                for (i in 0 until n) audioData[offsetInBytes + i] = (i % 50).toByte()
                return n
            }
        })
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The audio source is static in the shadow, so it is cleared to keep it from reaching
        // other tests.
        ShadowAudioRecord.clearSource()
    }

    /** Runs the main looper for a while of real time, so the recorder's timer and io work get through. */
    private fun runFor(millis: Long, until: () -> Boolean = { false }) {
        // The deadline is wall-clock time; until is checked before each pass, so the loop leaves
        // as soon as the awaited event is in.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle after the loop delivers callbacks posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun recordingStartedAndStoppedGivesWavFileOfTheMicData() {
        val recorder = VoiceAudioRecorder(activity)
        recorder.startRecording(listener)
        assertEquals(listOf("start"), listener.events)
        assertTrue(recorder.isRecording)
        // Recording sets FLAG_KEEP_SCREEN_ON on the activity window; the check after the end
        // expects it cleared again.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // "progress 00:01" marks one whole recorded second, and 1500 ms leaves room for it to
        // arrive.
        runFor(1500) { listener.events.contains("progress 00:01") }
        assertTrue(listener.events.toString(), listener.events.contains("progress 00:01"))

        recorder.stopRecording()
        runFor(3000) { listener.endLength >= 0 }
        assertEquals("end", listener.events.last())
        // The length is in whole seconds: stopping a little after the first second reports 1.
        assertEquals(1, listener.endLength)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val wav = listener.endFile!!.readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals("WAVE", String(wav, 8, 4))
        // data chunk size field = bytes after the 44-byte header; the PCM temp file is gone
        val dataLen = (wav[40].toInt() and 0xff) or ((wav[41].toInt() and 0xff) shl 8) or ((wav[42].toInt() and 0xff) shl 16)
        assertEquals(wav.size - 44, dataLen)
        assertTrue(dataLen > 0)
        // Only the WAV file may remain in the output folder, with no .pcm file beside it.
        assertTrue(listener.endFile!!.parentFile!!.listFiles()!!.none { it.name.endsWith(".pcm") })
    }

    @Test
    fun recordingShorterThanMinTimeKeepsNoFile() {
        val recorder = VoiceAudioRecorder(activity)
        // A 5-second minimum against a 300 ms recording gives an end with a null file and length
        // 0, and no progress event comes first.
        recorder.minVoiceTime = 5
        recorder.startRecording(listener)
        runFor(300)
        recorder.stopRecording()
        runFor(3000) { listener.endLength >= 0 }
        assertEquals(listOf("start", "end"), listener.events)
        assertNull(listener.endFile)
        assertEquals(0, listener.endLength)
    }

    @Test
    fun recordingStopsItselfAtMaxTime() {
        // VoiceMediaRecorder is the other recorder; with maxVoiceTime 1 it stops itself after the
        // first progress tick and leaves an .amr file.
        val recorder = VoiceMediaRecorder(activity)
        recorder.maxVoiceTime = 1
        recorder.startRecording(listener)
        runFor(2500) { listener.endLength >= 0 }
        assertEquals(listOf("start", "progress 00:01", "end"), listener.events)
        assertNotNull(listener.endFile)
        assertTrue(listener.endFile!!.name.endsWith(".amr"))
        assertEquals(false, recorder.isRecording)
    }

    @Test
    fun destroyingThePageReleasesTheRecorderWithoutCallback() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val recorder = VoiceAudioRecorder(controller.get())
        recorder.startRecording(listener)
        // The page is destroyed right after the start; the 1300 ms wait would give time for a
        // progress tick, yet only "start" may appear and the status must be STOP.
        controller.pause().stop().destroy()
        runFor(1300)
        assertEquals(listOf("start"), listener.events)
        assertEquals(RecorderStatusEnum.STOP, recorder.currRecorderStatusEnum)
    }
}
