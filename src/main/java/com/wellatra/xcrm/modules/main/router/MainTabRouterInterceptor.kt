package com.wellatra.xcrm.modules.main.router

import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptor
import com.wellatra.library.groups.wrouter.api.interceptors.IWRouterInterceptorCallback
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.main.dialog.customtab.TabManager

/**
 * Description：主页面tab拦截器，初始化tab配置缓存数据
 *
 */
class MainTabRouterInterceptor : IWRouterInterceptor {

    /**
     * Never updated in the shown code, so the 60000 ms check is always true once the clock passes
     * 60 s.
     */
    private var lastTimestamp = 0L
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * decide whether the router action should be continue.
     * @params  wRouteMeta : 该次路由需要跳转到的页面对应的路由元素
     * @params  wRouterInterceptorCallback : call the method onContinue with router params or via the wRouteMeta itself. if don't onContinue, the route-action will not continue at all, and if want abort the router action totally then call the method onInterrupt.
     */
    override fun proceed(
        wRouteMeta: WRouteMeta,
        wRouterInterceptorCallback: IWRouterInterceptorCallback
    ) {
        //游客状态清掉所有缓存
        if (iLoginInfo?.hasSignIn() == false || iLoginInfo?.loginInfo?.pid == null || iLoginInfo?.isVisitor() == true) {
            // Any signed-out, pid-less or visitor state clears cached tab configs before
            // continuing.
            TabManager.instance.removeAll()
            wRouterInterceptorCallback.onContinue()
            return
        }

        // Only the main index route waits on tab config; all other paths continue immediately.
        if (wRouteMeta.createUri()?.path == "/main/index") {
            if (System.currentTimeMillis() - lastTimestamp >= 60000L) {
                // 刷新tab配置，完成后继续路由
                TabManager.instance.loadServerTabConfig(true) {
                    wRouterInterceptorCallback.onContinue()
                }
            } else {//本地是否还有缓存: 本地没有 -> 同步请求网络; 本地有 -> 继续起来主页面
                // Inside the 60 s window cached tabs are reused; with no cache the config is
                // loaded before continuing.
                if (TabManager.instance.hasCache()) {
                    wRouterInterceptorCallback.onContinue()
                } else { //没缓存: 同步请求
                    TabManager.instance.loadServerTabConfig(true) {
                        wRouterInterceptorCallback.onContinue()
                    }
                }
            }
        } else {
            wRouterInterceptorCallback.onContinue()//不是首页路由直接继续
        }
    }
}
