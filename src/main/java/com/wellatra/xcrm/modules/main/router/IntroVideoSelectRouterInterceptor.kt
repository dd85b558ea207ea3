package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.modules.main.dialog.DialogManager

/**
 * Description：进入身份选择页，屏蔽dialog队列
 *
 */
class IntroVideoSelectRouterInterceptor : IWRouterInterceptor {

    /*
     * @params  wRouteMeta : 该次路由需要跳转到的页面对应的路由元素
     * @params  wRouterInterceptorCallback : call the method onContinue with router params or via the wRouteMeta itself. if don't onContinue, the route-action will not continue at all, and if want abort the router action totally then call the method onInterrupt.
     */
    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
        // With no top activity there is nothing to compare against, so the route proceeds.
        val curPage =
            ApplicationWrapper.aInstance.commonActivityLifecycle.topActivity
        if (curPage == null) {
            wRouterInterceptorCallback.onContinue()
            return
        }
        val curRoutePath = WRouter.instance.getRoutePath(curPage::class.java)
        // Only these two pages block dialog routes; any other current page lets them through.
        if (curRoutePath == "/personal/introvideoselect" || curRoutePath == "/personal/videoplayer") {
            val uri = wRouteMeta.createUri()
            // Dialog routes in the priority list are dropped: neither onContinue nor onInterrupt
            // is called, so the action simply stops.
            if (uri != null && DialogManager.getInstance().ACTION_DIALOG_PRIORITY.contains(uri.path)) {
                return
            }
        }
        wRouterInterceptorCallback.onContinue()
    }
}
