/*
 * Builds an ordered list of interceptors for one chain and runs them in turn for a route. Each
 * step decides whether to call onContinue() and reach the next one. The order is an optional
 * "before" log, a path check and the interceptors registered on WRouter. After them come an
 * optional "after" log, a second path check, query parsing, fragment creation, action running and
 * final navigation. A run returns whatever WRouteMeta.target holds when the chain stops.
 */
package com.wellatra.library.groups.wrouter.api.interceptors

import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.actions.activity.IWRouterActivityAction

class WRouterInterceptorChain(wRouterAction: IWRouterActivityAction) {
    private val resultRouterInterceptor = ArrayList<IWRouterInterceptor>()

    init {
        //自定义拦截器
        if (L.isIsDebug()) {
            resultRouterInterceptor.add(LogInterceptor("before"))
        }
        resultRouterInterceptor.add(CheckPathInterceptor())
        // addAll copies the list at construction, so interceptors registered on WRouter later do
        // not join this chain.
        resultRouterInterceptor.addAll(WRouter.getInstance().interceptorList)
        if (L.isIsDebug()) {
            resultRouterInterceptor.add(LogInterceptor("after"))
        }
        //固定拦截器
        resultRouterInterceptor.add(CheckPathInterceptor())
        resultRouterInterceptor.add(UriParamInterceptor())
        resultRouterInterceptor.add(FragmentInterceptor())
        resultRouterInterceptor.add(RouterActionRunInterceptor(wRouterAction))
        resultRouterInterceptor.add(GoRouterInterceptor(wRouterAction))
    }

    fun <T> run(wRouteMeta: WRouteMeta): T? {
        if (L.isIsDebug()) {
            WRouter.getInstance().log(" ", false)
            WRouter.getInstance().log("【拦截器链执行开始】 >>> Thread: " + Thread.currentThread().name + "  path:" + wRouteMeta.path, false)
        }
        excuseInterceptor(0, wRouteMeta)
        // The target is read as soon as the first call returns, so run() only sees what
        // interceptors set synchronously. T is erased, so this cast does not check the type.
        return wRouteMeta.target as? T
    }


    fun excuseInterceptor(index: Int, wRouteMeta: WRouteMeta) {
        if (index < resultRouterInterceptor.size) {
            val iWRouterInterceptor = resultRouterInterceptor[index]
            // Only interceptors found in WRouter's interceptorList can be skipped by the listener;
            // a false from needExcuse jumps to the next index without running this one.
            if (WRouter.getInstance().interceptorList.contains(iWRouterInterceptor)) {
                if (WRouter.getInstance().interceptorExcuseListener != null) {
                    val interceptorExcuseListener = WRouter.getInstance().interceptorExcuseListener
                    if (!interceptorExcuseListener!!.needExcuse(wRouteMeta.path, iWRouterInterceptor.javaClass)) {
                        excuseInterceptor(index + 1, wRouteMeta)
                        return
                    }
                }
            }
            // startTime stays 0 when debug logging is off, and it is only read in the debug log.
            var startTime: Long = 0
            if (L.isIsDebug()) {
                startTime = System.currentTimeMillis()
                WRouter.getInstance().log(" ", false)
                WRouter.getInstance().log("拦截器：" + iWRouterInterceptor + " 执行开始时间：" + startTime, false)
            }
            iWRouterInterceptor.proceed(wRouteMeta, object : IWRouterInterceptorCallback {
                override fun onContinue() {
                    if (L.isIsDebug()) {
                        WRouter.getInstance().log("       拦截器.onContinue() 执行结束时间：" + System.currentTimeMillis() + " onContinue()同步耗时：" + (System.currentTimeMillis() - startTime), false)
                    }
                    excuseInterceptor(index + 1, wRouteMeta)
                }
            })
        }
    }
}
