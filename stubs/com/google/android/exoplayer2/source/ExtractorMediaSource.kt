// Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource, which ExoPlayer removed
// after 2.11 (the registry serves 2.14.2 and later only). play/sources/AVMediaSource keeps its
// ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri) call, handed on to the
// served ProgressiveMediaSource, its successor for files and progressive streams.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.DataSource

class ExtractorMediaSource private constructor() {

    class Factory(dataSourceFactory: DataSource.Factory) {
        private val progressive = ProgressiveMediaSource.Factory(dataSourceFactory)

        fun createMediaSource(uri: Uri): MediaSource = progressive.createMediaSource(MediaItem.fromUri(uri))
    }
}
