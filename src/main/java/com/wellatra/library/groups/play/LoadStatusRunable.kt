/*
 * Polls a SimpleExoPlayer for the current window's playback position, buffered position and
 * duration, and pushes them to an optional listener as milliseconds and as formatted strings. Each
 * run also collects the window's ad group times into growable arrays. It then reposts itself on
 * the given Handler, but only while the player is ready and set to play, so one post starts a loop
 * that stops by itself when playback pauses, buffers, idles or ends.
 */
package com.wellatra.library.groups.play

import android.os.Handler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Util
import java.util.Arrays
import java.util.Formatter
import java.util.Locale

class LoadStatusRunable(var mainHandler: Handler, var mSimpleExoPlayer: SimpleExoPlayer, var mediaControlListener: VoicePlayer.IMediaControlListener?) :Runnable{
    /**
     * Last computed playback position in milliseconds, written only by run.
     */
    var curtime: Long = 0
        get() = field
        private set

    /**
     * Ad at each period in the extra timeline.
     */
    private var extraAdGroupTimesMs: LongArray = LongArray(0)
    private var extraPlayedAdGroups: BooleanArray = BooleanArray(0)
    private val window: Timeline.Window = Timeline.Window()
    private val period: Timeline.Period = Timeline.Period()
    private val formatBuilder: StringBuilder = StringBuilder()
    private val formatter: Formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * Returns the format of current time
     * @return String
     */
    var curtimeFormat: String = "" //当前播放时间
        private set

    /**
     * Ad at each period in the timeline.
     */
    private var adGroupTimesMs: LongArray = LongArray(0)
    /**
     * Both ad arrays persist between runs and only grow; adGroupCount, not the array size, says
     * how many entries the latest run filled.
     */
    private var playedAdGroups: BooleanArray = BooleanArray(0)

    override fun run() {
        val timeline = mSimpleExoPlayer.getCurrentTimeline()
        var position = 0L
        var bufferedPosition = 0L

        if (timeline.isEmpty() == false) {
            var adGroupCount = 0
            val windowIndex = mSimpleExoPlayer.getCurrentWindowIndex()
            // The range holds only the current window, so bufferedPosition is still zero when
            // position is set and position stays 0.
            for (i in windowIndex..windowIndex) {
                if (i == windowIndex) {
                    position = C.usToMs(bufferedPosition)
                }
                timeline.getWindow(i, window)
                if (window.durationUs == C.TIME_UNSET) {
                    break
                }

                for (j in window.firstPeriodIndex..window.lastPeriodIndex) {
                    timeline.getPeriod(j, period)
                    for (adGroupIndex in 0 until period.adGroupCount) {
                        var adGroupTimeUs: Long = period.getAdGroupTimeUs(adGroupIndex)
                        // A postroll ad group is placed at the end of its period, which requires a
                        // known period duration.
                        if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                            if (period.durationUs == C.TIME_UNSET) {
                                // Don't show ad markers for postrolls in periods with unknown duration.
                                continue
                            }
                            adGroupTimeUs = period.durationUs
                        }
                        val adGroupTimeInWindowUs = adGroupTimeUs + period.positionInWindowUs
                        if (adGroupTimeInWindowUs >= 0 && adGroupTimeInWindowUs <= window.durationUs) {
                            if (adGroupCount == adGroupTimesMs.size) {
                                // Capacity doubles when full (0, 1, 2, 4, and so on), and both
                                // arrays are copied together so their indices stay paired.
                                val newLength = if (adGroupTimesMs.size == 0) 1 else adGroupTimesMs.size * 2
                                adGroupTimesMs = Arrays.copyOf(adGroupTimesMs, newLength)
                                playedAdGroups = Arrays.copyOf(playedAdGroups, newLength)
                            }
                            adGroupTimesMs[adGroupCount] = C.usToMs(bufferedPosition + adGroupTimeInWindowUs)
                            playedAdGroups[adGroupCount] = period.hasPlayedAdGroup(adGroupIndex)
                            adGroupCount++
                        }
                    }
                }
                bufferedPosition += window.durationUs
            }
        }

        val durationUs = window.durationUs
        val durationMs = C.usToMs(durationUs)

        curtime = position + mSimpleExoPlayer.getContentPosition()
        curtimeFormat = Util.getStringForTime(formatBuilder, formatter, curtime)

        var updatedDuration = position + mSimpleExoPlayer.getContentBufferedPosition()

        // The listener receives buffered position, current position and duration in milliseconds,
        // then the duration and current time as formatted strings, in that order.
        mediaControlListener?.let {
            it.onBufferedPositionTime(updatedDuration)
            it.onCurPositionTime(curtime)
            it.onDurationTime(durationMs)
            it.onDurationTimeString("" + Util.getStringForTime(formatBuilder, formatter, durationMs))
            it.onCurTimeString(curtimeFormat)
        }

        // Removing any pending post of this runnable first keeps at most one scheduled update,
        // even when run is called directly while a post is waiting.
        mainHandler.removeCallbacks(this)
        val playbackState = if (mSimpleExoPlayer == null) com.google.android.exoplayer2.Player.STATE_IDLE else mSimpleExoPlayer.getPlaybackState()
        if (playbackState != com.google.android.exoplayer2.Player.STATE_IDLE && playbackState != com.google.android.exoplayer2.Player.STATE_ENDED) {
            if (mSimpleExoPlayer.getPlayWhenReady() && playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
                var delayMs: Long
                val playbackSpeed = mSimpleExoPlayer.getPlaybackParameters().speed
                // Speeds of 0.1 or less poll once a second, and speeds above 5 poll every 200 ms.
                if (playbackSpeed <= 0.1f) {
                    delayMs = 1000L
                } else if (playbackSpeed <= 5f) {
                    // The interval is 1000 ms divided by the rounded inverse of the speed: speed 1
                    // gives 1000, speed 0.5 gives 500, and speed 2 gives 1000 because 1/2 rounds
                    // to 1.
                    val roundedTimeBarMinUpdateInterval: Long =
                        (1000 / Math.max(1, Math.round(1 / playbackSpeed))).toLong()
                    // The delay lands on the next interval boundary of curtime, moved one interval
                    // further when it is under a fifth of an interval away. At speed 1, curtime
                    // 2300 gives 700, while 2900 gives 100, which becomes 1100.
                    delayMs = roundedTimeBarMinUpdateInterval - curtime % roundedTimeBarMinUpdateInterval
                    if (delayMs < roundedTimeBarMinUpdateInterval / 5) {
                        delayMs += roundedTimeBarMinUpdateInterval
                    }
                    // Playback time is converted to wall time, so at speed 2 a 700 ms wait becomes
                    // 350 ms.
                    delayMs = if (playbackSpeed == 1f) {
                        delayMs
                    } else {
                        (delayMs / playbackSpeed).toLong()
                    }
                } else {
                    delayMs = 200L
                }
                mainHandler.postDelayed(this, delayMs)
            }
        }

    }
}
