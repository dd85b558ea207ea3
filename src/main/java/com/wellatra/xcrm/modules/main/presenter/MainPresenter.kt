/*
 * Turns tab selections on the main page into fragment switches. onCreate reads an optional
 * tabRoute from the launching intent, wires the tab bar and starts services only for a signed-in
 * user. tabClickListener looks up a page by route in cacheFragmentMap, creates it through the
 * router on first use, records currTabRoute and has MainViewModel show it while hiding every other
 * cached page. When the tab configuration is rebuilt, notifyTabChange and getDefaultSelectedIndex
 * keep this state in step: dropped tabs lose their pages, and the selection goes to the requested
 * tab, else the current one, else the first.
 */
package com.wellatra.xcrm.modules.main.presenter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.AppAwakeNavigationEvent
import com.wellatra.xcrm.common.event.MainTabChangeEvent
import com.wellatra.xcrm.common.event.MainUIChangeEvent
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.common.view.tab.TabLayout
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi
import com.wellatra.xcrm.dubbo.modules.callcenter.ICallCenterApi2
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.message.IMApi
import com.wellatra.xcrm.dubbo.modules.message.IMessageApi
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter
import com.wellatra.xcrm.modules.main.R
import com.wellatra.xcrm.modules.main.databinding.ActivityCrmMainBinding
import com.wellatra.xcrm.modules.main.dialog.customtab.CustomTabDialog
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager
import com.wellatra.xcrm.modules.main.viewmodel.MainViewModel
import com.wellatra.xcrm.modules.view.MainBottomView

/**
 * 主页: builds the bottom tabs from the tab manager's configuration, creates each tab's page by
 * its route on first selection and keeps it, and starts the signed-in user's services.
 */
class MainPresenter : BasePresenter<ActivityCrmMainBinding>() {

    /** Tab pages by tab route, in the order they were first opened */
    private val cacheFragmentMap = LinkedHashMap<String, Fragment>()

    /**
     * This is the route of the tab last switched to; getDefaultSelectedIndex reads it to keep the
     * selection across a rebuild.
     */
    private var currTabRoute: String? = null

    /** The tab asked for by the route's tabRoute parameter (/main/index?tabRoute=...) */
    private var requestTabRoute: String? = null

    private var mainViewModel: MainViewModel? = null

    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun onCreate(owner: LifecycleOwner?) {
        super.onCreate(owner)
        // The view model has to exist before initTip and before startSignedInServices reads its UI
        // event LiveData.
        mainViewModel = getViewModel(MainViewModel::class.java)
        mainViewModel?.initTip()
        // It is read before the tab bar is wired, so the value is already there when the bar asks
        // for its default tab.
        requestTabRoute = tabRouteOf((context as? Activity)?.intent)
        initTabLayout()
        //H5 显示/隐藏底部导航
        RxBus.registerCommonBindLifecycle(MainUIChangeEvent::class.java, owner) {
            mainViewModel?.showTab(it.isShowTab)
        }
        startSignedInServices()
        //进入首页后的导航事件：唤起App时缓存的页面
        RxBus.getInstance().post(AppAwakeNavigationEvent())
    }

    private fun initTabLayout() {
        databinding.tabLayout.setOnTabFinishInitialListener(object : TabLayout.OnTabFinishInitialListener {
            override fun onInitialized() {
            }

            // The tab the route asks for first, else after the tabs are rebuilt the current tab
            // stays selected while it is still shown
            override fun getDefaultSelectedIndex(): Int {
                // requestTabRoute is used once and then cleared. Example: launched with
                // tabRoute=/a, the first build selects /a; the user moves to /b and the tabs
                // reload, so /b stays selected; if /b was removed, indexOfFirst gives -1 and
                // coerceAtLeast(0) selects the first tab.
                val route = requestTabRoute ?: currTabRoute
                requestTabRoute = null
                return databinding.tabLayout.tabInfoList.indexOfFirst { it.route == route }.coerceAtLeast(0)
            }
        })
        // A tab click goes through the router, so a tab that needs login asks for it first
        databinding.tabLayout.setOnTabClickInterceptListener { tabInfo, doNextRunnable ->
            WRouter.getInstance()
                .build(RoutePath.MainAction.ACTION_TAB_CLICK.addRouteParam("needLogin", tabInfo.needLogin))
                .withAddExtData("callBack", { doNextRunnable.run() })
                .navigation()
        }
        databinding.bottomView.setOnTabGestureListener(object : MainBottomView.OnTabGestureListener {
            override fun onSlipUp() {
                showCustomTabDialog()
            }
        })
    }

    /**
     * The main page is singleTask: a later /main/index?tabRoute=... switches to that tab.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent without tabRoute leaves the current tab alone, and a route not present in
        // the bar is ignored.
        val route = tabRouteOf(intent) ?: return
        val index = databinding.tabLayout.tabInfoList.indexOfFirst { it.route == route }
        if (index >= 0) {
            databinding.tabLayout.setTabSelected(index)
        }
    }

    /** tabRoute of the route's param JSON */
    private fun tabRouteOf(intent: Intent?): String? =
        RouteParamUtil.parseRouteParam(intent, WJSONObject::class.java)?.getString("tabRoute")

    /**
     * The signed-in user's services: released again by the login service on logout.
     */
    private fun startSignedInServices() {
        // Without a sign-in, neither the services nor the daily poster start.
        if (!iLoginInfo.hasSignIn()) {
            return
        }
        DubboAdapter.get(IMessageApi::class.java).initPush()
        DubboAdapter.get(IMApi::class.java).initIMSdk()
        DubboAdapter.get(ICallCenterApi::class.java).init()
        DubboAdapter.get(ICallCenterApi2::class.java).init()
        //每日海报，展示在主页上
        mainViewModel?.getUiEventLiveData()?.let {
            WRouter.getInstance().build(RoutePath.MainAction.ACTION_DAILY_POSTER)
                .withAddExtData("uiEventLiveData", it)
                .navigation()
        }
    }

    /**
     * 底部tab选中
     */
    fun tabClickListener(tabInfo: TabLayout.TabInfo) {
        val route = tabInfo.route ?: return
        // The cache is checked first, so a page is created once per route and then kept. If
        // creation yields null, nothing is cached, the click is ignored and currTabRoute keeps its
        // old value.
        val fragment = cacheFragmentMap[route] ?: createTabFragment(tabInfo)?.also {
            cacheFragmentMap[route] = it
        } ?: return
        currTabRoute = route
        // Every other cached page is picked by identity and hidden, so only the chosen page shows.
        mainViewModel?.switchTab(R.id.frameLay, fragment, cacheFragmentMap.values.filter { it !== fragment })
        // Without a view model, the event reports the bar as shown.
        RxBus.getInstance().post(MainTabChangeEvent(route, tabInfo.index, mainViewModel?.uiModel?.showTab ?: true))
    }

    /**
     * A tab's page is the fragment registered for its route; H5 routes are loaded by the tab web
     * page. Both get the tab route and index.
     */
    private fun createTabFragment(tabInfo: TabLayout.TabInfo): Fragment? {
        val route = tabInfo.route ?: return null
        // An /h5/ route goes to the shared web tab page; any other route drops its query and uses
        // only the path. Example: "/crm/list?x=1" looks up the fragment "/crm/list", while the
        // full route with its query goes into the arguments.
        val path = if (route.startsWith("/h5/")) RoutePath.Web.TAB_INDEX else Uri.parse(route).path ?: return null
        // A null from getFragment makes this return null, which tabClickListener treats as not
        // selectable.
        return WRouter.getInstance().getFragment(path)?.apply {
            // This replaces any arguments the fragment already had.
            arguments = Bundle().apply {
                putString("route", route)
                putInt("tabIndex", tabInfo.index)
            }
        }
    }

    fun onTabTipClick(view: View) {
        showCustomTabDialog()
    }

    private fun showCustomTabDialog() {
        val context = context ?: return
        // This check keeps a second dialog from stacking, for example when a slip-up gesture and a
        // tip tap arrive together.
        if (CustomTabDialog.isShow) {
            return
        }
        // Opening the customisation hides the tip and stores that, so initTip will not show it
        // again.
        mainViewModel?.hideTip()
        CustomTabDialog(context).show()
    }

    /**
     * 获取主模块Fragment缓存Map
     */
    fun getCacheFragmentMap(): Map<String, Fragment> = cacheFragmentMap

    /**
     * 获取当前tab路由
     */
    fun getCurrTabRoute(): String? = currTabRoute

    /**
     * The tab configuration changed: pages of tabs no longer shown are dropped and the bar is
     * rebuilt.
     */
    fun notifyTabChange() {
        // A null display list counts as empty, so every cached page is dropped.
        val routes = TabManager.instance.getDisPlayTabInfo()?.map { it.route }.orEmpty()
        // filterKeys returns a copy, so removing entries from the cache while walking it does not
        // disturb the loop.
        val removed = cacheFragmentMap.filterKeys { it !in routes }
        if (removed.isNotEmpty()) {
            removed.keys.forEach { cacheFragmentMap.remove(it) }
            (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction()?.apply {
                removed.values.forEach { remove(it) }
            }?.commitNowAllowingStateLoss()
        }
        // This runs whether or not any page was dropped.
        mainViewModel?.reloadTabs()
    }
}
