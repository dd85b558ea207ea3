/*
 * Drives the home tab screen. It ties lifecycle callbacks to a hybrid web view placed in the
 * collapsible header, a pull-to-refresh header, a tab strip bound to a pager of hot categories,
 * and an animated assistant view. onCreate builds these pieces in a fixed order, then
 * HomeViewModel fetches categories and home info and returns them through setHotCategory,
 * setHomeInfo and switchNewsCloseGuide. App bar touches and flings go through a behavior listener
 * that either feeds the refresh header or lets the bar scroll, and the bar's offset decides
 * whether the tab strip is pinned under the news title bar. Resume, pause and hide events pair web
 * view resume/pause, data refresh, page-view statistics in/out and assistant show/dismiss.
 */
package com.wellatra.xcrm.modules.home.presenter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarWrapperLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.common.util.DensityUtil
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.uis.behavior.AppBarWrapperLayoutBehavior
import com.wellatra.library.groups.uis.behavior.BehaviorListener
import com.wellatra.library.groups.uis.behavior.ViewOffsetBehavior
import com.wellatra.library.groups.uis.recyclerview.refresh.HeaderRefreshView
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AssistantWindowDismissEvent
import com.wellatra.xcrm.common.event.RefreshHomeNewsEvent
import com.wellatra.xcrm.common.event.WebThorEvent
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.util.RemoteLogWrapper
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.common.view.tab.UITabLayout
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent
import com.wellatra.xcrm.model.HomeInfo
import com.wellatra.xcrm.model.HomeItemInfo
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.home.adapter.HotFragmentPagerAdapter
import com.wellatra.xcrm.modules.home.adapter.viewholder.HomeViewHolder
import com.wellatra.xcrm.modules.home.drawer.DrawerDialogFragment
import com.wellatra.xcrm.modules.home.event.HomeActionEvent
import com.wellatra.xcrm.modules.home.event.HomeScrollActionEvent
import com.wellatra.xcrm.modules.home.viewmodel.HomeViewModel
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.AdapterItemHotTitleBinding
import com.wellatra.xcrm.modules.main.databinding.FragmentHomeBinding
import com.wellatra.xcrm.modules.view.HomeHeaderRefreshView

class HomePresenter : BasePresenter<FragmentHomeBinding>(), IHomePresenterView {

    /**
     * Created by the router in initWebView and null when the router returns null, so every use
     * goes through a safe call.
     */
    private var hybridWebView: WebView? = null

    private var resumeCount: Int = 0

    /**
     * The only view type addHeaderIfNeed and removeHeader act on; any other value makes both do
     * nothing.
     */
    private val ITEM_TYPE_HOT_TITLE = 2

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private val homeViewModel: HomeViewModel by lazy {
        getViewModel(HomeViewModel::class.java)
    }

    private lateinit var iLoginInfo: ILoginInfo

    private lateinit var webComponent: IWebComponent

    /**
     * Both services are fetched at construction, before any lifecycle callback, so lifecycle,
     * statistics and preference code can read them at any time.
     */
    init {
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        webComponent = DubboAdapter.get(IWebComponent::class.java)
    }

    /**
     * Set by initHeaderRefresh in onCreate; the app bar listener, releaseAction and setHomeInfo
     * read it, so none of them may run before onCreate.
     */
    private lateinit var headerRefreshView: HeaderRefreshView

    /**
     * Replaced on every initHotViewPager call; setHotCategory and the clear paths act on whichever
     * instance is current.
     */
    private var hotFragmentPagerAdapter: HotFragmentPagerAdapter? = null

    /**
     * Non-null exactly while the hot title header is attached to headerLinLay, which keeps
     * addHeaderIfNeed from adding it twice.
     */
    private var hotTitleViewHolder: HomeViewHolder? = null

    private val baseSP by lazy { BaseSP() }

    /**
     * True while the news-closed guide shows; it stops upward drags and flings of the app bar at
     * the coordinator's bottom and tells switchNewsCloseGuide(false) to rebuild the pager.
     */
    private var isShowNewsCloseGuide = false

    override fun onCreate(lifecycleOwner: LifecycleOwner?) {
        super.onCreate(lifecycleOwner)

        // On API 23 and above the status bar frame takes the status bar height and both title bars
        // are padded by it, so their content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = DensityUtil.getStatusBarHeight()
            (databinding?.statusBarFrameLay?.layoutParams as? ConstraintLayout.LayoutParams)?.height = statusBarHeight
            databinding.titleNewsLayout.setPadding(0, statusBarHeight, 0, 0)
            databinding.titleWhiteLayout.setPadding(0, statusBarHeight, 0, 0)
        }

        setPresenterView(this)

        // initHeaderRefresh must come before initAppBar because the app bar listener reads
        // headerRefreshView, and initHotViewPager must come before requestHotCategory so an
        // adapter exists when setHotCategory fills it.
        initHeaderRefresh()
        initAppBar()
        initHotViewPager()
        initWebView()
        homeViewModel.requestHotCategory()

        registerRefreshHomeNewsEvent()
    }

    override fun onResume(lifecycleOwner: LifecycleOwner?) {
        super.onResume(lifecycleOwner)
        resumeCount++
        if (!fragment.isHidden) {
            hybridWebView?.onResume()
            refreshData()
        }
        //是否应该显示AI助手
        if (!fragment.isHidden) {
            sendAssistantAction()

            pvStatistics()
        }
    }

    override fun onPause(lifecycleOwner: LifecycleOwner?) {
        super.onPause(lifecycleOwner)
        if (!fragment.isHidden) {
            hybridWebView?.onPause()
            pvOutStatistics()
        }
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        super.onDestroy(lifecycleOwner)
        // Pending runnables are removed before destroy so neither the delayed load check nor the
        // assistant animation runs afterwards.
        removeAiAnimRun()
        hybridWebView?.removeCallbacks(checkWebViewLoadSuccess)
        hybridWebView?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Handles show and hide the same way onResume and onPause do, and additionally dismisses
        // the assistant when hidden.
        if (hidden) {
            hybridWebView?.onPause()
            //隐藏AI助手
            sendAssistantDismiss()

            pvOutStatistics()
        } else {
            hybridWebView?.onResume()
            refreshData()
            sendAssistantAction()
            pvStatistics()
        }
    }

    private fun registerRefreshHomeNewsEvent() {
        // On a refresh-news event the old adapter is emptied and notified before a new one
        // replaces it, then categories are fetched again; the subscription ends with the
        // fragment's lifecycle.
        RxBus.registerCommonBindLifecycle(RefreshHomeNewsEvent::class.java, fragment as LifecycleOwner) {
            hotFragmentPagerAdapter?.clear()
            hotFragmentPagerAdapter?.notifyDataSetChanged()

            initHotViewPager()
            homeViewModel.requestHotCategory()
        }
    }

    /**
     * 底部菜单埋点
     */
    private fun pvStatistics() {
        // The login type falls back to an empty string when there is no login info.
        StatisticsUtil.pv(context, "_tab_home_index", "login_type_id" to (iLoginInfo.loginInfo?.appLoginType ?: ""))
    }

    private fun pvOutStatistics() {
        StatisticsUtil.pvOut(context, "_tab_home_index")
    }

    private fun refreshData() {
        // Asks the page in the header web view to refresh through a JS event and reloads native
        // home info, which later arrives in setHomeInfo.
        webComponent.callJSWebEvent(hybridWebView, "home.refresh")

        homeViewModel.requestHomeInfo()
    }

    private fun initWebView() {
        hybridWebView = WRouter.getInstance()
                .getComponent("/uicomponent/hybridwevview", arrayOf(Context::class.java), arrayOf(context)) as WebView?
        hybridWebView?.let {
            // Cache, history and form data are cleared before the first load so the tab page
            // starts without stale state.
            it.clearFormData()
            it.clearHistory()
            it.clearCache(true)
            it.setBackgroundColor(Color.TRANSPARENT)
            it.isClickable = true
            it.visibility = View.VISIBLE
            // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the header grows with the
            // page content.
            databinding.headerLinLay.addView(it, LinearLayout.LayoutParams(-1, -2))

            val url = webComponent.tabHomeUrl
            it.loadUrl(url)
            // Reports the load to the Sensors Data auto-tracking helper with the same URL.
            SensorsDataAutoTrackHelper.loadUrl2(it, url)
        }
        RxBus.registerCommonBindLifecycle(WebThorEvent::class.java, fragment as? LifecycleOwner) {
            // Only a WebThorEvent whose module name is tab reloads this web view.
            if (it.moduleName == "tab") {
                hybridWebView?.reload()
            }
        }
        // 1000 * 3 = 3000 ms after setup the load check runs once; it is not rescheduled after its
        // own reload.
        hybridWebView?.postDelayed(checkWebViewLoadSuccess, 1000 * 3)
    }

    // 网页高度仍为0时视为加载失败，清缓存后重新加载
    private val checkWebViewLoadSuccess = Runnable {
        hybridWebView?.let {
            if (it.layoutParams.height <= 0) {
                it.clearFormData()
                it.clearHistory()
                it.clearCache(true)
                it.reload()
                RemoteLogWrapper.logI("tabHome", "home.webview clearCache.reload")
            }
        }
    }

    private fun initHeaderRefresh() {
        // The refresh header is added to headerRefreshLinLay full width, wrapping its height.
        headerRefreshView = HomeHeaderRefreshView(context, R.drawable.crm_refresh_loading2)

        databinding.headerRefreshLinLay.addView(headerRefreshView, LinearLayout.LayoutParams(-1, -2))
    }

    /**
     * Called when a drag ends: a partly visible refresh header is released, and only when it was
     * pulled to at least refreshHeight and refresh is true does a data refresh run and a
     * HomeActionEvent go out. Example: refreshHeight 120 and visibleHeight 150 on touch up
     * refreshes; the same pull on cancel, or 80 on touch up, only springs back.
     */
    private fun releaseAction(refresh: Boolean = true) {
        val visibleHeight = headerRefreshView.visibleHeight
        if (visibleHeight > 0) {
            headerRefreshView.releaseAction()
            if (visibleHeight >= headerRefreshView.refreshHeight && refresh) {
                refreshData()
                RxBus.getInstance().post(HomeActionEvent())
            }
        }
    }

    private fun initAppBar() {
        databinding.titleNewsLayout.setOnClickListener {
        }

        // The tab row stays hidden until setHotCategory is called.
        databinding.tabReLay.visibility = View.GONE

        databinding.tabLayout.addOnTabSelectedListener(object : UITabLayout.BaseOnTabSelectedListener<UITabLayout.Tab> {
            override fun onTabSelected(tab: UITabLayout.Tab?) {
                val category = tab?.tag
                // Requires a HotCategory tag and tab.isPerformClick; any other selection posts
                // nothing.
                if (tab != null && category != null && category is HotCategory && tab.isPerformClick) {
                    RxBus.getInstance().post(HomeActionEvent(HomeActionEvent.ACTION_TAB_CLICK, category))
                }
            }

            override fun onTabReselected(tab: UITabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: UITabLayout.Tab?) {
            }
        })

        // Sets the unpinned layout at startup; it acts only if titleNewsLayout is not already
        // GONE.
        switchTabLayoutStatus()

        (databinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior.apply {
            (this as AppBarWrapperLayoutBehavior).setBehaviorListener(object : BehaviorListener<AppBarWrapperLayout> {

                override fun onTouchMoveScrollInterceptor(coordinatorLayout: CoordinatorLayout, child: AppBarWrapperLayout, dy: Float, minOffset: Int, maxOffset: Int, deltaY: Float): Boolean {
                    // Operator precedence makes this (top == 0 && deltaY > 0) || visibleHeight >
                    // 0: a downward move on a fully expanded bar, or any move while the header
                    // shows, goes to the refresh header and the bar does not scroll.
                    if (child.top == 0 && deltaY > 0 || headerRefreshView.visibleHeight > 0) {
                        headerRefreshView.onMove(deltaY)
                        return true
                    }

                    // With the news-closed guide shown, upward moves are consumed once the bar's
                    // bottom is at or above the coordinator's bottom.
                    if (isShowNewsCloseGuide && deltaY < 0 && child.bottom <= coordinatorLayout.bottom) {
                        return true
                    }

                    return super.onTouchMoveScrollInterceptor(coordinatorLayout, child, dy, minOffset, maxOffset, deltaY)
                }

                override fun onTouchActionCancel() {
                    super.onTouchActionCancel()

                    // Cancel releases the header without triggering a refresh.
                    releaseAction(false)
                }

                override fun onTouchActionUp() {
                    super.onTouchActionUp()

                    releaseAction()
                }

                // Last velocity passed to flingInterceptor; flingScrollInterceptor checks its
                // sign.
                private var startVelocityY = 0F

                override fun flingScrollInterceptor(coordinatorLayout: CoordinatorLayout, layout: AppBarWrapperLayout, velocityY: Float): Boolean {
                    // Same guard as the touch path, with a negative start velocity in place of
                    // deltaY < 0.
                    if (isShowNewsCloseGuide && startVelocityY < 0 && layout.bottom <= coordinatorLayout.bottom) {
                        return true
                    }
                    return super.flingScrollInterceptor(coordinatorLayout, layout, velocityY)
                }

                override fun flingInterceptor(coordinatorLayout: CoordinatorLayout, layout: AppBarWrapperLayout, minOffset: Int, maxOffset: Int, velocityY: Float): Boolean {
                    startVelocityY = velocityY
                    return super.flingInterceptor(coordinatorLayout, layout, minOffset, maxOffset, velocityY)
                }

                override fun onLayoutChange(view: View?) {
                    // The white title bar shows only when the app bar has left top 0 and the
                    // refresh header is hidden.
                    val top = view?.top ?: 0
                    if (top == 0) {
                        databinding.titleWhiteLayout.visibility = View.GONE
                    } else {
                        if (headerRefreshView.visibleHeight > 0) {
                            databinding.titleWhiteLayout.visibility = View.GONE
                        } else {
                            databinding.titleWhiteLayout.visibility = View.VISIBLE
                        }
                    }

                    val totalScrollRangeHeight = databinding.appBarLayout.totalScrollRange
                    // Pinned mode needs the bar scrolled by its whole range, e.g. range 400 and
                    // top -400; top -399 or a zero range stays unpinned.
                    if (view != null && view.top == -totalScrollRangeHeight && totalScrollRangeHeight > 0) {
                        switchTabLayoutStatus(true)
                    } else {
                        switchTabLayoutStatus(false)
                    }
                }
            })

            this.addOnScrollListener(object : ViewOffsetBehavior.OnScrollListener() {
                override fun onScrolled(dx: Int, dy: Int) {
                    super.onScrolled(dx, dy)
                }

                override fun onScrollStateChanged(newState: Int) {
                    super.onScrollStateChanged(newState)

                    // Each state change cancels and restarts a 100 ms delay, so only the last
                    // state in a burst drives the assistant: it animates with true while scrolling
                    // and false once idle.
                    removeAiAnimRun()
                    doAiAnimRunnable.scrollIdla = newState == RecyclerView.SCROLL_STATE_IDLE
                    databinding.homeAiView.postDelayed(doAiAnimRunnable, 100)
                }
            })
        }
    }

    private fun goTop() {
        (databinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior.apply {
            val appBarLayout = databinding.appBarLayout
            (this as AppBarWrapperLayoutBehavior).fling(databinding.coordinatorLayout, appBarLayout, -appBarLayout.totalScrollRange, 0, appBarLayout.totalScrollRange * 100f)
        }
    }

    private fun removeAiAnimRun() {
        databinding.homeAiView.removeCallbacks(doAiAnimRunnable)
    }

    /**
     * Shared by the scroll listener, which sets scrollIdla before posting it, and by
     * removeAiAnimRun.
     */
    private val doAiAnimRunnable = object : Runnable {
        var scrollIdla = true
        override fun run() {
            databinding.homeAiView.startAnimation(!scrollIdla)
        }
    }

    /**
     * Pinned shows the news title bar, drops the tab row's side padding, stretches the first tab
     * and dismisses the assistant; unpinned reverses each step and requests the assistant. The
     * visibility checks make repeated calls with the same value do nothing, so each event is
     * posted once per change.
     */
    private fun switchTabLayoutStatus(isSuspended: Boolean = false) {
        if (isSuspended) {
            if (databinding.titleNewsLayout.visibility != View.VISIBLE) {
                databinding.titleNewsLayout.visibility = View.VISIBLE
                databinding.tabReLay.setPadding(0, 0, 0, 0)
                switchTabLayoutSpace(true)
                RxBus.getInstance().post(HomeScrollActionEvent(HomeScrollActionEvent.ACTION_SUSPENDED))
                //隐藏AI助手
                sendAssistantDismiss()
            }
        } else {
            if (databinding.titleNewsLayout.visibility != View.GONE) {
                databinding.titleNewsLayout.visibility = View.GONE
                databinding.tabReLay.setPadding(DensityUtil.dp2px(16F), 0, DensityUtil.dp2px(16F), 0)
                switchTabLayoutSpace(false)
                RxBus.getInstance().post(HomeScrollActionEvent())
                //显示AI助手
                sendAssistantAction()
            }
        }
    }

    private fun switchTabLayoutSpace(isSuspended: Boolean = false) {
        (databinding.tabLayout.getChildAt(0) as? LinearLayout)?.getChildAt(0)?.let {
            with((it.layoutParams as? LinearLayout.LayoutParams)) {
                if (null != this) {
                    if (isSuspended) {
                        it.minimumWidth = databinding.tabLayout.scrollableTabMinWidth
                        width = 0
                        weight = 1F
                        rightMargin = 0
                    } else {
                        it.minimumWidth = 0
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        weight = 0F
                        rightMargin = DensityUtil.dp2px(11F)
                    }
                }
            }
        }
    }

    private fun initHotViewPager() {
        // A new adapter on the child fragment manager replaces the old one, and setupWithViewPager
        // rebinds the tab strip to it.
        hotFragmentPagerAdapter = HotFragmentPagerAdapter(fragment.childFragmentManager)
        databinding.viewPager.adapter = hotFragmentPagerAdapter
        databinding.tabLayout.setupWithViewPager(databinding.viewPager)
    }

    private fun addHeaderIfNeed(viewType: Int) {
        if (viewType == ITEM_TYPE_HOT_TITLE && hotTitleViewHolder == null) {
            // Inflates the hot title header once; the tip row's visibility comes from a
            // per-account preference that defaults to shown.
            with(DataBindingUtil.inflate<AdapterItemHotTitleBinding>(inflater, R.layout.adapter_item_hot_title, databinding.headerLinLay, false)) {
                moreLinLay.setOnClickListener {
                    WRouter.getInstance().build(addRouteParam("/h5/information/my-information", "isReprint", 1)).navigation()
                    StatisticsUtil.tap(null, "_tab_home_index", "more_reprinted")
                }

                closeImgView.setOnClickListener {
                    tipLinLay.visibility = View.GONE
                    // Closing hides the tip now and stores false so later inflations keep it
                    // hidden.
                    setHiddenHotTip()
                }

                tipLinLay.visibility = if (canShowHotTip()) View.VISIBLE else View.GONE

                hotTitleViewHolder = HomeViewHolder(root).apply {
                    dataBinding = this@with
                }

                databinding.headerLinLay.addView(hotTitleViewHolder?.itemView, LinearLayout.LayoutParams(-1, -2))
            }
        }
    }

    private fun removeHeader(viewType: Int) {
        if (viewType == ITEM_TYPE_HOT_TITLE && hotTitleViewHolder != null) {
            databinding.headerLinLay.removeView(hotTitleViewHolder?.itemView)
            hotTitleViewHolder = null
        }
    }

    private fun canShowHotTip(): Boolean {
        // The key joins accountId and pid; with no login info both parts become the text null.
        return baseSP.getBoolean("key_hot_news_${iLoginInfo.loginInfo?.accountId}_${iLoginInfo.loginInfo?.pid}", true)
    }

    private fun setHiddenHotTip() {
        baseSP.store("key_hot_news_${iLoginInfo.loginInfo?.accountId}_${iLoginInfo.loginInfo?.pid}", false)
    }

    private fun updateHeaderLayout(headerList: ArrayList<HomeItemInfo>) {
        addHeaderIfNeed(ITEM_TYPE_HOT_TITLE)
    }

    override fun setHomeInfo(homeInfo: HomeInfo?) {
        //刷新中
        if (headerRefreshView.state == 2) {
            headerRefreshView.refreshComplete()
            //回到顶部
            goTop()
        }
        //TODO 主页数据
        updateHeaderLayout(ArrayList())
    }

    override fun switchNewsCloseGuide(show: Boolean) {
        if (show) {
            // setHotCategory(null) only makes the tab row visible; the pager is then reset to page
            // 0 and the adapter emptied.
            setHotCategory(null)
            databinding.viewPager.currentItem = 0
            hotFragmentPagerAdapter?.clear()
            hotFragmentPagerAdapter?.notifyDataSetChanged()

            databinding.newsCloseSubTipLayout.visibility = View.VISIBLE
            //显示新闻关闭时，自动滚动到顶部
            goTop()
        } else {
            // The pager is rebuilt only when leaving a guide that was shown, since entering it
            // emptied the adapter.
            if (isShowNewsCloseGuide) {
                initHotViewPager()
            }
            databinding.newsCloseSubTipLayout.visibility = View.GONE
        }
        // Stored last so the check above sees the previous state.
        isShowNewsCloseGuide = show
    }

    override fun setHotCategory(list: List<HotCategory>?) {
        databinding.tabReLay.visibility = View.VISIBLE
        // Null or empty input leaves the current tabs as they are but still shows the tab row.
        if (list.isNullOrEmpty()) {
            return
        }
        hotFragmentPagerAdapter?.apply {
            clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }

        //重置标签间距
        databinding.tabLayout.post {
            // Posted so it runs after the tab strip has built tab views for the new data.
            switchTabLayoutSpace(false)
        }
    }

    fun slideBarClick(view: View) {
        // showNow commits the drawer immediately, with an empty tag.
        DrawerDialogFragment().showNow(fragment.childFragmentManager, "")
    }

    private fun sendAssistantAction() {
        // Shows the assistant through a route, while dismissing goes through an RxBus event.
        WRouter.getInstance().build("/action/assistant/tip").navigation()
    }

    private fun sendAssistantDismiss() {
        RxBus.getInstance().post(AssistantWindowDismissEvent())
    }

    //邀请同事加入
    private fun inviteClick() {
        WRouter.getInstance().build("/enterprise/invitecolleagues").navigation()
    }

    fun goPrivacySettingClick(view: View) {
        WRouter.getInstance().build("/h5/system-setting/privacy-setting").navigation()
    }

    fun cardClick(view: View) {
        WRouter.getInstance().build("/h5/salespush/card").navigation()
        // Each entry click also logs a tap under the home page name with its own tap id.
        StatisticsUtil.tap(null, "_tab_home_index", "send_card")
    }

    fun activityEntryClick(view: View) {
        // Passes pageType 1 as a route parameter.
        WRouter.getInstance().build(addRouteParam("/h5/treasure/invite", "pageType", 1)).navigation()
        StatisticsUtil.tap(null, "_tab_home_index", "invite_users")
    }

}
