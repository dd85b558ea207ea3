/*
 * Shows web video fullscreen by moving the page's custom view into a host layout, forcing
 * landscape and setting the window fullscreen flag. Hiding reverses this and forces portrait.
 * videoView and customViewCallback are the shared state between show and hide. Both are set
 * together when showing, and videoView is cleared when hiding, so only one custom view is shown at
 * a time.
 */
package com.wellatra.library.groups.webviewsdk.iwebview

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.webviewsdk.view.OWebView

class WMWebChromeClient(
        activity: AppCompatActivity?,
        videoLayout: ViewGroup?,
        webView: OWebView?
) : OWebChromeClient(
        webView
) {

    /**
     * The activity and video layout are held through the Weak delegate, so each use goes through a
     * null-safe call.
     */
    private var activity: AppCompatActivity? by Weak { activity }
    private var videoLayout: ViewGroup? by Weak { videoLayout }
    private var videoView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * 是否视频全屏
     */
    var isVideoFullscreen: Boolean = false

    constructor(activity: AppCompatActivity?, videoLayout: ViewGroup?) : this(activity, videoLayout, null)

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

    }

    /**
     * Both show overloads go through setFullScreen after the base call.
     */
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, requestedOrientation, callback)
        setFullScreen(view, callback)
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        setFullScreen(view, callback)
    }


    override fun onHideCustomView() {
        super.onHideCustomView()
        isVideoFullscreen = false
        // When no custom view is shown, only the flag is reset. Orientation and window flags stay
        // unchanged.
        if (videoView == null) return
        try {
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The view is hidden and dropped so that a later show is accepted again.
        videoView?.visibility = View.GONE
        this.videoView = null
        videoLayout?.visibility = View.GONE

        // Portrait is set whatever the orientation was before fullscreen.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT// 强制恢复成竖屏

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun setFullScreen(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
        isVideoFullscreen = true
        // A second show while one is active is declined by calling its callback's
        // onCustomViewHidden at once. isVideoFullscreen was still set to true above.
        if (this.videoView != null) {
            customViewCallback?.onCustomViewHidden()
            return
        }

        this.videoView = view
        view?.visibility = View.VISIBLE
        this.customViewCallback = customViewCallback
        // With no layout the view is never attached, but landscape and fullscreen are still
        // applied below.
        if (videoLayout != null) {
            // Leftover children are cleared, so the layout holds only the current custom view.
            if (videoLayout?.childCount ?: 0 > 0) videoLayout?.removeAllViews()

            if (videoView != null) {
                videoLayout?.addView(videoView)
                videoLayout?.visibility = View.VISIBLE
                videoLayout?.bringToFront()
            } else {
                videoLayout?.visibility = View.GONE
            }
        }
        try {
            // The try block keeps a failure here from ending the show call after the view is
            // already attached.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
