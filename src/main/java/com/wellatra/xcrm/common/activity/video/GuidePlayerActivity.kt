/*
 * Full-screen video player that takes a media URL from the route parameters, prepares an ExoPlayer
 * with its built-in controller turned off, and drives its own overlay of play button, seek bar and
 * time label. onCreate sets up the view binding and hideAction, reads the page data, then builds
 * the player. Player state callbacks start and stop a main-thread runnable that updates the
 * progress every 24 ms. Shown overlays hide themselves after showTimeoutMs. Screen rotation is
 * forced through requestedOrientation and handed back to the sensor later, while onPause and
 * onResume save and restore the playing state.
 */
package com.wellatra.xcrm.common.activity.video

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.play.sources.AVMediaSource
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.common.R
import com.wellatra.xcrm.common.databinding.ActivityVideoPlayerBinding
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import java.util.Formatter
import java.util.Locale

class GuidePlayerActivity : AppCompatActivity() {
    private lateinit var mPlayer: SimpleExoPlayer
    private lateinit var binding: ActivityVideoPlayerBinding


    private lateinit var orientationEventListener: OrientationEventListener

    /**
     * Placeholder until STATE_READY stores the formatted duration; it is appended after "/" in
     * every time-label update.
     */
    private var mTotalTimeStr = "--:--"

    /**
     * Overlay auto-hide delay in milliseconds; every call to showControlerView restarts this
     * countdown.
     */
    private var showTimeoutMs = 3000

    /**
     * Set in onPause and consumed once in onResume, so playback restarts only if it was running
     * when the activity paused.
     */
    private var resumePlayback = false

    /**
     * Starts as a default instance and is replaced only when the route parameter parses to
     * non-null, so resourceUrl can still be null here.
     */
    private var pageInfo: GuidePlayerPageParam? = GuidePlayerPageParam()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityVideoPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Assigned before initExoPlayer because the player listeners call showControlerView, which
        // posts hideAction; reading the lateinit field earlier would throw.
        hideAction = Runnable { hideControlerView() }
        // Must run before initExoPlayer, which builds the media source from pageInfo?.resourceUrl.
        initData()
        initOrientationListener()
        initExoPlayer()
        binding.closeVideo.setOnClickListener {
            // In landscape this button rotates back to portrait instead of closing, matching
            // onBackPressed.
            if (this@GuidePlayerActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenConfig()
            } else {
                finishPage()
            }
        }
        binding.fullScreenBtn.setOnClickListener {
            changeScreenConfig()
        }
        binding.playBtn.setOnClickListener {
            // Flips the current state: while playing this pauses, otherwise it plays, and the
            // overlay's hide timer is restarted either way.
            mPlayer.playWhenReady = !isPlaying()
            showControlerView()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait fixes the width to the screen width, while landscape fixes the height
                // to the screen height; the full-screen button is hidden in landscape, where the
                // close button acts as back.
                binding.playerView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.playerView.layoutParams?.width = DensityUtil.getScreenWidth()
                binding.closeVideo.setImageResource(R.drawable.common_video_close)
                binding.fullScreenBtn.visibility = View.VISIBLE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.playerView.layoutParams?.height = DensityUtil.getScreenHeight()
                binding.playerView.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.closeVideo.setImageResource(R.drawable.common_player_icon_back)
                binding.fullScreenBtn.visibility = View.INVISIBLE
            }
        }
        // Hand orientation back to the sensor after the forced switch has settled
        binding.playerView.postDelayed({
            requestedOrientation =
                SCREEN_ORIENTATION_SENSOR
        }, 3000)
    }

    override fun onBackPressed() {
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeScreenConfig()
        } else {
            finishPage()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemNavigationBar()
        if (resumePlayback) {
            resumePlayback = false
            mPlayer.playWhenReady = true
        }
        // If the player is still buffering, the STATE_READY listener posts the loop instead;
        // removing callbacks first keeps two refresh loops from running at once.
        if (mPlayer.playbackState == Player.STATE_READY) {
            handler.removeCallbacks(action)
            handler.postDelayed(action, 24)
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before playWhenReady is cleared, because isPlaying depends on playWhenReady.
        resumePlayback = isPlaying()
        mPlayer.playWhenReady = false
        handler.removeCallbacks(action)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(action)
        // The view's player is the mPlayer instance attached in initExoPlayer.
        binding.playerView.player?.release()
        orientationEventListener.disable()
    }

    private fun initOrientationListener() {
        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
            }
        }
        orientationEventListener.enable()
    }

    private fun initData() {
        if (intent != null) {
            val pageParam = RouteParamUtil.parseRouteParam(
                intent,
                GuidePlayerPageParam::class.java
            )
            if (pageParam != null) {
                pageInfo = pageParam
            }
        }
        L.v("pageInfopageInfo=====>" + pageInfo?.resourceUrl)
    }

    private fun finishPage() {
        finish()
    }

    private fun initExoPlayer() {
        val context = ApplicationWrapper.aInstance.application
        mPlayer = ExoPlayerFactory.newSimpleInstance(context)
        binding.playerView.run {
            player = mPlayer
            useController = false
        }
        // The source gets a one-item list; a null URL becomes an empty string.
        mPlayer.prepare(AVMediaSource.Factory(context).create(mutableListOf(pageInfo?.resourceUrl ?: "")))
        // Prepared paused, so nothing plays until the play button is pressed.
        mPlayer.playWhenReady = false
        mPlayer.addAnalyticsListener(EventLogger(null))
        binding.progress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Scales the drag position to the track. For example, progress 50 with max 100
                    // gives 0.5, and with a 120000 ms duration the center label shows 1:00.
                    var progressPercent = progress.toDouble()
                    progressPercent /= seekBar?.max?.toDouble() ?: 1.0

                    binding.centerTime.text = Util.getStringForTime(
                        formatBuilder,
                        formatter, (mPlayer.duration * progressPercent).toLong()
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.centerTime.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The seek happens only on release, so dragging changes only the centerTime label
                // and not the playback position.
                var progressPercent = seekBar?.progress?.toDouble() ?: 0.0
                progressPercent /= seekBar?.max?.toDouble() ?: 1.0
                mPlayer.seekTo((mPlayer.duration * progressPercent).toLong())
                binding.centerTime.visibility = View.GONE
            }

        })
        mPlayer.addListener(object : Player.EventListener {
            // Handles the UI side of state changes; a second listener below handles the refresh
            // loop.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                updatePlayBtn()
                when (playbackState) {
                    Player.STATE_READY -> {
                        mTotalTimeStr = Util.getStringForTime(
                            formatBuilder,
                            formatter, mPlayer.duration
                        )
                        binding.time.text =
                            Util.getStringForTime(
                                formatBuilder,
                                formatter, mPlayer.currentPosition
                            ) + "/" + mTotalTimeStr
                        showControlerView()
                    }
                    Player.STATE_ENDED -> {
                        // On end, the player rewinds to zero and pauses, so the next play starts
                        // from the beginning; the progress loop stops at its last value.
                        mPlayer.seekTo(0)
                        mPlayer.playWhenReady = false
                        showControlerView()
                        handler.removeCallbacks(action)
                    }
                }
            }
        })

        mPlayer.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        L.i("start", playbackState.toString())
                        // Each transition to READY starts the refresh loop, and buffering stops
                        // it.
                        handler.postDelayed(action, 24)
                    }
                    Player.STATE_BUFFERING -> {
                        handler.removeCallbacks(action)
                    }
                }
            }
        })
        // Tapping the video area toggles the overlay.
        binding.videoRootLayout.setOnClickListener {
            if (binding.controllerLayout.visibility == View.VISIBLE) {
                hideControlerView()
            } else {
                showControlerView()
            }
        }
        // playWhenReady is false at this point, so the button starts with the play icon.
        updatePlayBtn()
    }

    /**
     * Bound to the main looper so the runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Refreshes the progress bar and time label every 24 ms while playing
    private val action = object : Runnable {
        // Position divided by duration as doubles, scaled to 0–100 and truncated; for example,
        // 30000 ms of 120000 ms gives 25.
        override fun run() {
            binding.progress.progress =
                ((binding.playerView.player?.currentPosition ?: 0L).toDouble() / (binding.playerView.player?.duration ?: 1L) * 100).toInt()
            binding.time.text =
                Util.getStringForTime(
                    formatBuilder,
                    formatter,
                    binding.playerView.player?.currentPosition ?: 0L
                ) + "/" + mTotalTimeStr
            // Re-posts itself until onPause, onDestroy, STATE_ENDED or STATE_BUFFERING removes it.
            handler.postDelayed(this, 24)
        }
    }


    private fun hideSystemNavigationBar() {
        if (Build.VERSION.SDK_INT in 12..18) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= 19) {
            val decorView: View = window.decorView
            val uiOptions: Int = SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

    private fun isPlaying(): Boolean {
        // Buffering counts as playing here; only ended or idle states, or a cleared playWhenReady,
        // count as not playing.
        return mPlayer.playbackState != Player.STATE_ENDED && mPlayer.playbackState != Player.STATE_IDLE
                && mPlayer.playWhenReady
    }

    private fun updatePlayBtn() {
        // Shows the stop icon while playing and the play icon otherwise.
        binding.playBtn.setImageResource(if (isPlaying()) R.drawable.common_player_icon_stop else R.drawable.common_player_icon_play)
    }

    private fun changeScreenConfig() {
        // The decision is based on the current configuration, and any other orientation value does
        // nothing. The forced orientation is released to the sensor 3 s after the configuration
        // change.
        when (this@GuidePlayerActivity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                hideSystemNavigationBar()
            }
        }
    }

    private lateinit var hideAction: Runnable

    private fun showControlerView() {
        binding.controllerLayout.visibility = View.VISIBLE
        binding.playLayout.visibility = View.VISIBLE
        hideControlerViewAfterTimeout()
    }

    private fun hideControlerView() {
        binding.controllerLayout.visibility = View.GONE
        binding.playLayout.visibility = View.GONE
    }

    private fun hideControlerViewAfterTimeout() {
        // Removing the pending hide first means repeated shows extend the timeout instead of
        // hiding at the earliest scheduled time.
        binding.playerView.removeCallbacks(hideAction)
        binding.playerView.postDelayed(hideAction, showTimeoutMs.toLong())
    }

    /**
     * One builder and formatter are shared by every getStringForTime call; all of these calls run
     * on the main thread, and the method clears the builder before each use.
     */
    private var formatBuilder = StringBuilder()
    private var formatter = Formatter(formatBuilder, Locale.getDefault())

    private var iCrashReport: ICrashReport = DubboAdapter.get(ICrashReport::class.java)
}
