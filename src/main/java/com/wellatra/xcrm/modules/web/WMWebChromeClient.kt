/*
 * Switches a web page's video between inline and full-screen display. When the page asks for a
 * custom view, setFullScreen stores the view and its callback, puts the view alone in the supplied
 * container, raises the container above the WebView, and requests landscape with the full-screen
 * window flag. onHideCustomView undoes this: it notifies the stored callback, hides the container
 * and returns to portrait. videoView, customViewCallback and isVideoFullscreen are the state
 * shared by these two paths, and a non-null videoView marks a full-screen session in progress. On
 * every load-progress change the page is also handed to the crash-report service for script
 * monitoring.
 */
package com.wellatra.xcrm.modules.web

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.wellatra.library.groups.common.weak.Weak
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.webviewsdk.iwebview.OWebChromeClient
import com.wellatra.xcrm.dubbo.modules.main.ICrashReport

class WMWebChromeClient(activity: AppCompatActivity, videoLayout: ViewGroup) : OWebChromeClient() {

    /**
     * 视频播放全屏或小屏时，该VideoView的父布局，需要在xml布局中添加该控件
     */
    private var videoLayout by Weak { videoLayout }

    /**
     * 该VideoView，全屏或小屏时使用
     */
    private var videoView: View? = null

    /**
     * 视频播放回调
     */
    private var customViewCallback: CustomViewCallback? = null

    /**
     * 当前是否全屏播放
     */
    var isVideoFullscreen = false

    /**
     * Held through the Weak delegate like videoLayout; every use reads it with ?. so a null
     * activity skips the orientation and window changes.
     */
    private var activity by Weak { activity }

    /**
     * 网络页面监控类
     */
    private var iCrashReport : ICrashReport? = DubboAdapter.get(ICrashReport::class.java)

    /**
     * Monitoring is attached again on each progress step, so it runs many times per page load; it
     * is skipped when no ICrashReport was obtained.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        //每次加载进度变化时，为页面设置接口监控
        iCrashReport?.setJavascriptMonitor(view)
        //【重点】一定要调用super才会走父类的父类
        super.onProgressChanged(view, newProgress)
    }

    /**
     * 网页视频播放回调，视频开始播放接口
     *
     * @param view
     * @param callback
     */
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
        // Both onShowCustomView overloads call the base first and then share setFullScreen; the
        // requestedOrientation argument is not passed on, and landscape is requested regardless of
        // it.
        super.onShowCustomView(view, requestedOrientation, callback)
        //【重点】一定要调用super才会走父类的父类
        setFullScreen(view, callback)
    }

    /**
     * 网页视频播放回调，视频开始播放接口
     *
     * @param view
     * @param callback
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        //【重点】一定要调用super才会走父类的父类
        setFullScreen(view, callback)
    }

    /**
     * 网页视频播放回调，视频中止播放接口
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        //【重点】一定要调用super才会走父类的父类
        isVideoFullscreen = false
        // With no video showing, only the flag is reset; the callback, container and window are
        // left unchanged.
        if (videoView == null) {
            return
        }
        // A throwing callback is only logged, so the teardown below still runs.
        try {
            customViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoView?.visibility = View.GONE
        videoView = null
        //移除全屏
        videoLayout?.visibility = View.GONE
        // Portrait is set outright rather than restoring whatever orientation was in effect before
        // full screen.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Takes over an incoming custom view unless one is already shown; isVideoFullscreen becomes
     * true in both cases.
     */
    private fun setFullScreen(view: View?, customViewCallback: CustomViewCallback?) {
        isVideoFullscreen = true
        // A second show request while a video is up is refused: its callback is told at once that
        // the view was hidden, and the current video stays.
        if (videoView != null) {
            customViewCallback?.onCustomViewHidden()
            return
        }
        videoView = view
        videoView?.visibility = View.VISIBLE
        this.customViewCallback = customViewCallback
        videoLayout?.also {
            // The container holds only the current video, so any leftover children are removed
            // first.
            if (it.childCount > 0) {
                //移除之前的View
                it.removeAllViews()
            }
            videoView?.also { videoView ->
                it.addView(videoView)
                it.visibility = View.VISIBLE
                //播放全屏的时候，需要把布局移动到最前面，否则会被WebView挡住
                it.bringToFront()
            } ?: run {
                // With a null view the container is hidden, yet landscape and the full-screen flag
                // below are still applied.
                it.visibility = View.GONE
            }
        }
        try {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
