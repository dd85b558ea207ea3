/*
 * Builds ExoPlayer media sources from path or URL strings. Factory.create returns one extractor
 * source for a single-entry list, and otherwise a concatenation holding one extractor source per
 * entry, played in list order.
 */
package com.wellatra.library.groups.play.sources

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

class AVMediaSource() {

    private fun mediaSource(context: Context, playList: List<String>): MediaSource {
        val source = ConcatenatingMediaSource()
        playList.forEach {
            source.addMediaSource(mediaSource(context, it))
        }
        return source
    }

    private fun mediaSource(context: Context, url: String): MediaSource {
        var uri: Uri
        // Any string beginning with "http", including "https", or "file://" is parsed as a URI;
        // everything else is treated as a local file path.
        if (url.startsWith("http") || url.startsWith("file://")) {
            uri = Uri.parse(url)
        } else {
            uri = Uri.fromFile(File(url))
        }

        // Each source reads through a DefaultDataSourceFactory whose user agent is built from the
        // app's package name; the !! throws if applicationContext is null.
        return ExtractorMediaSource.Factory(DefaultDataSourceFactory(context,
            Util.getUserAgent(context, context.applicationContext!!.packageName)))
            .createMediaSource(uri)
    }


    class Factory(private val context: Context) {
        /**
         * An empty list takes the else branch and yields a concatenation with no children.
         */
        fun create(playList: List<String>): MediaSource {
            if (playList.size == 1) {
                return AVMediaSource().mediaSource(this.context, playList[0])
            } else {
                return AVMediaSource().mediaSource(this.context, playList)
            }
        }
    }
}
