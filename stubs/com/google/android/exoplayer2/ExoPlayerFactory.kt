// Stand-in for com.google.android.exoplayer2.ExoPlayerFactory, which ExoPlayer removed in 2.12; the
// registry serves only 2.14.2 and later (ExoPlayer <= 2.11.8 is not served). The project's callers
// (play/VoicePlayer, the guide video screens) keep their newSimpleInstance calls, handed on to the
// served SimpleExoPlayer.Builder.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

object ExoPlayerFactory {

    @JvmStatic
    fun newSimpleInstance(context: Context): SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()

    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: TrackSelector): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()

    @JvmStatic
    fun newSimpleInstance(context: Context, trackSelector: TrackSelector, loadControl: LoadControl): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
}
