/*
 * Shows an H5 page in a nested-scrolling web view under a collapsible app bar, building its
 * address from the "route" argument. onViewCreated first creates the web view and then loads the
 * URL into it. onResume attaches behaviorListener to the behavior supplied from outside and
 * subscribes to ScrollEvent, and onPause detaches the listener again. ScrollEvent keeps
 * isWebPageTop current, and the listener reads it to decide whether leftover scroll goes on to the
 * app bar. App bar layout changes track whether the bar is fully collapsed and turn web view
 * nested scrolling back on when it expands again. Lifecycle and visibility changes are also passed
 * to the Sensors Data fragment tracker.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarWrapperLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.wellatra.library.groups.common.rxbus.IRxBusCallback
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.common.util.UriV2Util
import com.wellatra.library.groups.uis.behavior.AppBarWrapperLayoutBehavior
import com.wellatra.library.groups.uis.behavior.BehaviorListener
import com.wellatra.library.groups.webviewsdk.WebViewSdk
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.ScrollEvent
import com.wellatra.xcrm.modules.client.databinding.FragmentWebviewBinding
import com.wellatra.xcrm.modules.client.view.webview.NestScrollWebView
import kotlin.math.abs

class DetailWebViewFragment:Fragment() {

    /**
     * Supplied by the host, not by this class; onResume reads its totalScrollRange and top to
     * compute isTabTop.
     */
    var behaviorView: AppBarWrapperLayout? = null

    /**
     * Supplied by the host. When it is null, no scroll listener is attached and the app bar uses
     * its default handling.
     */
    var behavior: AppBarWrapperLayoutBehavior? = null

    private lateinit var route: String

    private lateinit var binding: FragmentWebviewBinding

    private var webview: NestScrollWebView? = null

    /**
     * 判断滑动tab是否在顶部
     */

    private var isTabTop: Boolean = false

    /**
     * Starts true and is changed only by ScrollEvent: true when the event's y is 0, false
     * otherwise, including for a null event.
     */
    private var isWebPageTop: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, and initData then returns without loading
        // anything.
        route = arguments?.getString("route")?:""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebviewBinding.inflate(inflater)
        return  binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The web view must be created and added before initData, because initData loads the URL
        // into it.
        initWebView()
        initData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Attached here and cleared in onPause, so the behavior only calls back while the fragment
        // is resumed.
        behavior?.setBehaviorListener(behaviorListener)
        RxBus.registerCommonBindLifecycle(ScrollEvent::class.java,this,object :
            IRxBusCallback<ScrollEvent> {
            override fun receive(t: ScrollEvent?) {
                // Every scroll event turns nested scrolling on again, whatever its y value.
                webview?.isNestedScrollingEnabled = true
                if (t?.y == 0){
                    isWebPageTop = true
                }else{
                    isWebPageTop = false
                }
            }

        })
        val totalScrollRange:Int? = behaviorView?.totalScrollRange
        // Fully collapsed means the scroll range equals the absolute top offset. For example,
        // range 300 with top -300 gives 0 and isTabTop is true, while top -120 gives 180 and
        // false. With no behaviorView both default to 0, so the result is true.
        this.isTabTop = ((totalScrollRange ?: 0) - abs(behaviorView?.top?:0)) == 0
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops behaviorListener from changing web view state while the
        // fragment is paused.
        behavior?.setBehaviorListener(null)
        FragmentTrackHelper.trackFragmentPause(this)
    }


    private fun initWebView(){
        // Gets the web view as a router component built with the fragment's Context. If the
        // component is not a NestScrollWebView, the safe cast leaves webview null, so it is
        // neither added nor loaded.
        webview = WRouter.getInstance()
            .getComponent("/uicomponent/nestwebview", arrayOf<Class<*>>(Context::class.java), arrayOf(context)) as? NestScrollWebView
        if (webview != null) {
            webview!!.clearFormData()
            webview!!.clearHistory()
            webview!!.clearCache(true)
            // A color value of 0 makes the background fully transparent.
            webview!!.setBackgroundColor(0)
            webview!!.isClickable = true
            binding.webFrame.addView(webview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Returning false leaves the touch unconsumed, so the web view's own handling still runs
        // after the log.
        webview?.setOnTouchListener(View.OnTouchListener { v, event ->
            L.e("webviewTouch",event.y.toString())
            false
        })
    }

    private fun initData() {
        val route = route
        // Route is never null here, so only the empty string, the default from onCreate, ends
        // loading early.
        if (route.isNullOrEmpty()) return
        val routePath: String? = Uri.parse(route).path
        var param = UriV2Util.getUrlParam(route, false)["param"] as String?
        param ?: let { param = "" }

        // Splitting the whole route on "/" takes the module name from the third part.
        // "/h5/crm/detail?param=abc" splits into "", "h5", "crm", ... and gives module "crm". A
        // route with fewer than three parts makes modules[2] throw.
        val modules = route.split("/")

        val module = modules[2]
        // With that route and param "abc", the URL becomes prefix +
        // "/crm/index.html#/crm/detail/abc". If param is absent it is set to "", so the URL ends
        // in "/".
        val mUrl: String = WebViewSdk.getInstance().localIpPrefix.toString() + "/" + module + "/" + "index.html#" + routePath?.replaceFirst(
            "/h5",
            ""
        ) + "/" + param
        if (webview != null) {
            webview!!.loadUrl(mUrl)
            // Sensors Data is given the same URL, so its page tracking matches what was loaded.
            SensorsDataAutoTrackHelper.loadUrl2(webview, mUrl)
        }
    }

    /**
     * Hooks into the AppBarWrapperLayout behavior. Most callbacks log and then use the default,
     * while the interceptors below override how scroll and touch reach the app bar.
     */
    val behaviorListener: BehaviorListener<AppBarWrapperLayout> = object :
        BehaviorListener<AppBarWrapperLayout> {
        // Set to false when the app bar is fully collapsed. It makes sure nested scrolling is
        // turned back on only once after the bar leaves that state.
        var isScroll = true
        var startVelocityY: Float = 0f
        override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarWrapperLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ) {
            L.e("onNestedPreScroll","${dx}  ${dy} ${consumed.joinToString()} $type")
            super.onNestedPreScroll(
                coordinatorLayout,
                child,
                target,
                dx,
                dy,
                consumed,
                type
            )
        }
        override fun onNestedPreScrollInterceptor(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarWrapperLayout,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
        ): Boolean {
            L.e("onNestedPreScrollInterceptor","${dx}  ${dy} ${consumed.joinToString()} $type")
            return super.onNestedPreScrollInterceptor(
                coordinatorLayout,
                child,
                target,
                dx,
                dy,
                consumed,
                type
            )
        }

        override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarWrapperLayout,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int
        ) {
            L.e("onNestedScroll","${dxConsumed}  ${dyConsumed} ${dxUnconsumed}  ${dyUnconsumed} $type")
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type
            )
        }

        override fun onNestedScrollInterceptor(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarWrapperLayout,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int
        ): Boolean {
            L.e("onNestedScrollInterceptor","${dxConsumed}  ${dyConsumed} ${dxUnconsumed}  ${dyUnconsumed} $type")

            // Negative unconsumed dy is leftover scroll toward the top of the content. While the
            // page is not at its top, returning true skips the default, so the app bar does not
            // take that scroll.
            if (dyUnconsumed < 0) {
                if (!isWebPageTop) {
                    return true
                }
            }
            return super.onNestedScrollInterceptor(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type
            )
        }

        override fun onStartNestedScrollInterceptor(
            parent: CoordinatorLayout,
            child: AppBarWrapperLayout,
            directTargetChild: View,
            target: View,
            nestedScrollAxes: Int,
            type: Int
        ): Boolean {
            L.e("onStartNestedScrollInterceptor","${directTargetChild.javaClass.name}  ${target.javaClass.name}")
            // Always answers false, whatever the direct child and target are.
            return false
        }

        override fun onTouchMoveScrollInterceptor(
            coordinatorLayout: CoordinatorLayout,
            child: AppBarWrapperLayout,
            dy: Float,
            minOffset: Int,
            maxOffset: Int,
            deltaY: Float
        ): Boolean {
            L.e("onTouchMoveScrollInterceptor","${dy} ${minOffset} $maxOffset $deltaY")
            // The condition is computed only for the log and does not affect the result.
            L.e("deltaY=====",(deltaY < 0 && child.bottom <= coordinatorLayout.bottom ).toString())
            // Always returns true, for every dy and offset.
            return true
        }

        override fun onTouchActionCancel() {
            L.e("onTouchActionCancel","false")
            super.onTouchActionCancel()
        }

        override fun onTouchActionUp() {
            L.e("onTouchActionUp","false")
            super.onTouchActionUp()
        }

        override fun flingInterceptor(
            coordinatorLayout: CoordinatorLayout,
            layout: AppBarWrapperLayout,
            minOffset: Int,
            maxOffset: Int,
            velocityY: Float
        ): Boolean {
            L.e("flingInterceptor","false")
            // Records the fling velocity before the default handling runs.
            startVelocityY = velocityY
            return super.flingInterceptor(
                coordinatorLayout,
                layout,
                minOffset,
                maxOffset,
                velocityY
            )
        }

        override fun flingScrollInterceptor(
            coordinatorLayout: CoordinatorLayout,
            layout: AppBarWrapperLayout,
            velocityY: Float
        ): Boolean {
            L.e("flingScrollInterceptor","false")
            // Always returns false, whatever the velocity.
            return false
        }

        override fun onLayoutChange(view: View?) {
            super.onLayoutChange(view)
            val heightInt = view?.top ?: 0
            val height = (view as? AppBarWrapperLayout)?.totalScrollRange ?: 0
            // Same collapse test as in onResume. With range 300, top -300 marks the bar collapsed,
            // and a later top of -250 gives 50, which sets isTabTop false and turns nested
            // scrolling on once.
            if (height - abs(heightInt) == 0) {
                isTabTop = true
                isScroll = false
            } else {
                isTabTop = false
                if (!isScroll) {
                    webview?.setNestedScrollingEnabled(true)
                    isScroll = true
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
