/*
 * Plays one guide video full screen with ExoPlayer and its own overlay of controls, which hides
 * itself after a delay. onCreate reads the route parameters into pageInfo and then builds a player
 * that starts paused. Taps on the overlay, the play button and the close or full-screen buttons
 * drive playback and the screen orientation; each orientation change comes back through
 * onConfigurationChanged, which resizes the player view. On leaving, finishPage may open a route
 * and briefly float a tip over the main activity, and onDestroy releases the player.
 */
package com.wellatra.xcrm.modules.personal.videoguide

import android.app.Application
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.play.sources.AVMediaSource
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport
import com.wellatra.xcrm.dubbo.modules.main.IMainApi
import com.wellatra.xcrm.modules.personal.R
import com.wellatra.xcrm.modules.personal.databinding.ActivityGuideVideoPlayerBinding
import com.wellatra.xcrm.modules.personal.videoguide.enity.GuidePlayerPageParam

class GuidePlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGuideVideoPlayerBinding
    private lateinit var mPlayer: SimpleExoPlayer
    /**
     * Milliseconds the overlay stays visible; every showControlerView call restarts this 3000 ms
     * countdown.
     */
    private var showTimeoutMs: Int = 3000
    /**
     * Set in onPause from isPlaying() and cleared in onResume, so playback restarts only if the
     * video was playing when the page was paused.
     */
    private var resumePlayback = false
    private lateinit var orientationEventListener: OrientationEventListener
    /**
     * Starts as a default instance and is replaced only by a non-null parse result, so the code
     * here never sets it to null.
     */
    private var pageInfo: GuidePlayerPageParam? = GuidePlayerPageParam()
    private lateinit var iMainApi: IMainApi

    init {
        // Fetched when the activity is constructed, before onCreate, so onDestroy can always call
        // it.
        iMainApi = DubboAdapter.get(IMainApi::class.java)
    }

    private var iCrashReport: ICrashReport? = DubboAdapter.get(ICrashReport::class.java)
    private lateinit var hideAction: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityGuideVideoPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A single Runnable instance, so removeCallbacks can cancel a pending hide; it must exist
        // before initExoPlayer, which calls showControlerView. initData must also run before
        // initExoPlayer, because the media source reads pageInfo.resourceUrl.
        hideAction = Runnable { hideControlerView() }

        //数据初始化
        initData()

        //横竖屏监听
        initOrientationListener()

        //播放器
        initExoPlayer()

        // In landscape, close first rotates back to portrait; only in portrait does it leave the
        // page, the same as onBackPressed.
        binding.closeVideo.setOnClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeScreenConfig()
            } else {
                finishPage()
            }
        }

        binding.fullScreenBtn.setOnClickListener {
            changeScreenConfig()
        }

        binding.playBtn.setOnClickListener {
            // Anything isPlaying() rejects, including ended or idle, turns into a play request;
            // the overlay is shown again so its timeout restarts.
            mPlayer.playWhenReady = !isPlaying()
            showControlerView()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Portrait uses full screen width with wrapped height; landscape uses full screen height
        // with wrapped width, and RESIZE_MODE_FIT keeps the video's aspect ratio inside that.
        // INVISIBLE keeps the full-screen button's space in the layout.
        binding.apply {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    playerView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    playerView.layoutParams?.width = DensityUtil.getScreenWidth()
                    closeVideo.setImageResource(R.drawable.personal_video_close)
                    fullScreenBtn.visibility = View.VISIBLE
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    playerView.layoutParams?.height = DensityUtil.getScreenHeight()
                    playerView.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    closeVideo.setImageResource(R.drawable.personal_player_icon_back)
                    fullScreenBtn.visibility = View.INVISIBLE
                }
            }
        }
        // changeScreenConfig fixes the orientation; 3000 ms after each change, control returns to
        // the sensor so that rotating the device works again. Runnables from earlier changes are
        // not cancelled.
        binding.playerView.postDelayed({
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }, 3000)
    }

    override fun onBackPressed() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
    }

    override fun onPause() {
        super.onPause()
        // Must be read before playWhenReady is cleared, because isPlaying() depends on it and
        // would otherwise always return false.
        resumePlayback = isPlaying()
        mPlayer.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.player?.release()
        orientationEventListener.disable()
        // The notice dialog is requested only when both the finish-animation flag and the
        // show-next flag are true.
        if (pageInfo?.isNeedFinishAnim == true) {
            if (pageInfo?.isNeedShowNext == true) {
                //问询是否显示弹窗
                iMainApi.dialogNoticeNext()
            }
        }
    }

    private fun initOrientationListener() {
        orientationEventListener =
            object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                }
            }
        orientationEventListener.enable()
    }

    private fun initData() {
        if (intent != null) {
            // A null intent or a failed parse leaves the default pageInfo in place.
            val tmpFrom = RouteParamUtil.parseRouteParam(intent, GuidePlayerPageParam::class.java)
            if (tmpFrom != null) {
                pageInfo = tmpFrom
            }
        }
        L.v("pageInfopageInfo=====>${pageInfo?.resourceUrl}")
    }

    private fun finishPage() {
        // When pageInfo is null or its scene is 0, the page opens the treasure-home route before
        // finishing; any other scene just finishes.
        pageInfo?.apply {
            if (scene == 0)
                WRouter.getInstance().build("/h5/treasure/treasure-home").navigation()
        } ?: WRouter.getInstance().build("/h5/treasure/treasure-home").navigation()
        finish()
        if (pageInfo?.isNeedFinishAnim == true) {
            // No enter animation; this page exits with a zoom-out.
            overridePendingTransition(0, R.anim.player_anim_zoom_out)

            val application = ApplicationWrapper.getAInstance()
            // Takes the first activity in the lifecycle stack whose route path is "/main/index";
            // if there is none, the page returns after finish() without showing the tip.
            val mainActivity =
                application.commonActivityLifecycle.activityStackList.toList()
                    .firstOrNull {
                        "/main/index" == WRouter.getInstance().getRoutePath(it::class.java)
                    } ?: return
            // The tip is added through the main activity's WindowManager rather than this
            // finishing activity's window.
            val mWindowManager: WindowManager = mainActivity.windowManager
            val wmParams = WindowManager.LayoutParams()

            val view: View = LayoutInflater.from(this)
                .inflate(R.layout.video_tips_layout, null)
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            // The tip is 110 dp tall, anchored bottom-right and not focusable, so it takes no key
            // focus away from the main activity.
            wmParams.height = DensityUtil.dp2px(110F)
            wmParams.format = PixelFormat.RGBA_8888
            wmParams.gravity = Gravity.RIGHT or Gravity.BOTTOM
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            wmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            view.layoutParams = wmParams
            if (view.parent == null) {
                try {
                    mWindowManager.addView(
                        view,
                        view.layoutParams
                    )
                } catch (e: Throwable) {
                    // A failed addView is reported instead of being thrown.
                    iCrashReport?.postCatchedException(e)
                }
            }
            // The tip is removed after 2000 ms; if addView had failed, removeView throws and that
            // error is reported too.
            view.postDelayed({
                try {
                    mWindowManager.removeView(view)
                } catch (e: Throwable) {
                    iCrashReport?.postCatchedException(e)
                }
            }, 2000);
        }
    }

    private fun initExoPlayer() {
        // The player is built with the application context rather than the activity.
        val application: Application = ApplicationWrapper.getAInstance().application
        mPlayer = ExoPlayerFactory.newSimpleInstance(
            application,
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
        binding.playerView.apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = mPlayer
            useController = false
        }

        showControlerView()

        // A one-item playlist; a null URL becomes an empty string.
        val mediaSource =
            AVMediaSource.Factory(application).create(mutableListOf(pageInfo?.resourceUrl ?: ""))

        mPlayer.apply {
            prepare(mediaSource)
            // The player starts paused; playback begins only when the user taps play.
            playWhenReady = false
            addListener(object : Player.EventListener {
                // Any change of state or playWhenReady refreshes the icon. At the end, the player
                // rewinds to 0 and pauses, so the next tap on play replays the video from the
                // start.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    updatePlayBtn()
                    if (playbackState == Player.STATE_ENDED) {
                        // 播放结束
                        seekTo(0L)
                        this@apply.playWhenReady = false
                        showControlerView()
                    }
                }
            })
        }

        // A tap anywhere on the root toggles the overlay.
        binding.videoRootLayout.setOnClickListener {
            if (binding.controllerLayout.visibility == View.VISIBLE) {
                hideControlerView()
            } else {
                showControlerView()
            }
        }

        updatePlayBtn()
    }

    /**
     * This is reapplied in onResume and when switching to landscape. On SDK 19 and above, sticky
     * immersive mode brings the bars back only briefly after a swipe.
     */
    private fun hideSystemNavigationBar() {
        if (Build.VERSION.SDK_INT in 12..18) {
            val view: View = this.window.decorView
            view.systemUiVisibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= 19) {
            val view: View = this.window.decorView
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * True only while playWhenReady is set and the state is buffering or ready, so buffering
     * counts as playing.
     */
    private fun isPlaying(): Boolean {
        return mPlayer.playbackState != Player.STATE_ENDED
                && mPlayer.playbackState != Player.STATE_IDLE
                && mPlayer.playWhenReady
    }

    private fun updatePlayBtn() {
        binding.playBtn.setImageResource(
            if (isPlaying()) {
                R.drawable.personal_player_icon_stop
            } else {
                R.drawable.personal_player_icon_play
            }
        )
    }

    /**
     * Only requests the opposite orientation; the layout changes arrive later in
     * onConfigurationChanged. An undefined orientation does nothing.
     */
    private fun changeScreenConfig() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                hideSystemNavigationBar()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Every call shows both layouts and restarts the hide timer.
     */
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
        // The pending hide is removed before a new one is posted, so only the latest one runs:
        // taps at 0 s and 2 s hide the overlay at 5 s.
        binding.playerView.removeCallbacks(hideAction)
        binding.playerView.postDelayed(hideAction, showTimeoutMs.toLong())
    }
}
