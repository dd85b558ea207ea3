/*
 * Finishes activities from the stack kept by the shared activity lifecycle tracker, choosing them
 * by router paths that WRouter resolves to classes. Each method first collects its matches into a
 * local list and only calls finish after the walk over the stack is over. Matching uses
 * isAssignableFrom, so a subclass of the routed class also counts as a match. A path that resolves
 * to no class matches nothing. One variant also matches web activities by the URL they have
 * loaded.
 */
package com.wellatra.xcrm.common.util

import android.app.Activity
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

object ActivityUtil {
    /**
     * 根据路由地址退出对应 Activity，支持单一一个 Activity 可以匹配多个路由地址
     * 只取路由和Activity 匹配成功的第一个
     */
    @JvmStatic
    fun exitByRoutePathOnce(vararg routePaths: String) {
        val arrayList = ArrayList<Activity>()
        val activityStackList =
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
        // The loop runs path by path, and the break keeps only the first matching activity in
        // stack order for each path. For example, with two instances of class A and the single
        // path "/a" routed to A, only the instance that comes earlier in the stack is finished.
        for (routePath in routePaths) {
            val routeCls = WRouter.instance.getRouteCls(routePath)
            if (routeCls != null) {
                for (activity in activityStackList) {
                    if (routeCls.isAssignableFrom(activity.javaClass)) {
                        arrayList.add(activity)
                        break
                    }
                }
            }
        }
        if (arrayList.isNotEmpty()) {
            for (tempActivity in arrayList) {
                tempActivity.finish()
            }
            arrayList.clear()
        }
    }

    /**
     * 根据路由地址退出对应 Activity，支持单一一个 Activity 可以匹配多个路由地址
     */
    @JvmStatic
    fun exitByRoutePath(vararg routePaths: String) {
        val arrayList = ArrayList<Activity>()
        val activityStackList =
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
        // The loop runs activity by activity, so each activity is checked against every path and
        // added at most once. Unlike exitByRoutePathOnce, every matching instance is finished, not
        // just the first one.
        for (tempActivity in activityStackList) {
            var isTempActivityMatch = false
            for (routePath in routePaths) {
                // The route class is looked up again for each activity, so the lookup cost grows
                // with the number of activities times the number of paths.
                val routeCls = WRouter.instance.getRouteCls(routePath)
                if (routeCls != null) {
                    if (routeCls.isAssignableFrom(tempActivity.javaClass)) {
                        isTempActivityMatch = true
                        break
                    }
                }
            }
            if (isTempActivityMatch) {
                arrayList.add(tempActivity)
            }
        }

        if (arrayList.isNotEmpty()) {
            for (tempActivity in arrayList) {
                tempActivity.finish()
            }
            arrayList.clear()
        }
    }

    /**
     * 根据路由地址退出对应 Activity，支持单一一个 Activity 可以匹配多个路由地址
     */
    @JvmStatic
    fun exitByRoutePathWitWebPath(routePaths: Array<String>, iWebComponent: IWebComponent) {
        val arrayList = ArrayList<Activity>()
        val activityStackList =
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
        for (tempActivity in activityStackList) {
            var isTempActivityMatch = false
            for (routePath in routePaths) {
                // A path takes the URL branch only when the activity is routed as "/web/index" and
                // the path starts with "/h5/". In that case the class check in the else branch is
                // not tried for this path.
                if (WRouter.instance.getRoutePath(tempActivity.javaClass) == "/web/index" && routePath.startsWith(
                        "/h5/"
                    )
                ) {
                    // replace rewrites every "/h5/" in the path, not just the leading one. For
                    // example, "/h5/order" becomes "/order", and a web activity whose current URL
                    // starts with "/order" then matches.
                    val realPathForWebUrl = routePath.replace("/h5/", "/")
                    val webUrl = iWebComponent.getCurrLoadUrlByWebAc(tempActivity)
                    // A null or empty URL from the web component means the activity does not match
                    // this path.
                    if (!webUrl.isNullOrEmpty() && webUrl.startsWith(realPathForWebUrl)) {
                        isTempActivityMatch = true
                        break
                    }
                } else {
                    val routeCls = WRouter.instance.getRouteCls(routePath)
                    if (routeCls != null) {
                        if (routeCls.isAssignableFrom(tempActivity.javaClass)) {
                            isTempActivityMatch = true
                            break
                        }
                    }
                }
            }
            if (isTempActivityMatch) {
                arrayList.add(tempActivity)
            }
        }

        if (arrayList.isNotEmpty()) {
            for (tempActivity in arrayList) {
                tempActivity.finish()
            }
            arrayList.clear()
        }
    }

    /**
     * 关闭所有页面及 Activity，除了routePaths
     */
    @JvmStatic
    fun exitAndExcept(vararg routePaths: String) {
        val arrayList = ArrayList<Activity>()
        val activityStackList =
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
        for (tempActivity in activityStackList) {
            var isTempActivityMatch = false
            for (routePath in routePaths) {
                val routeCls = WRouter.instance.getRouteCls(routePath)
                if (routeCls != null) {
                    if (routeCls.isAssignableFrom(tempActivity.javaClass)) {
                        isTempActivityMatch = true
                        break
                    }
                }
            }
            // The test is inverted here: only activities that match no path are collected and
            // finished. With no paths at all, every activity is finished.
            if (!isTempActivityMatch) {
                arrayList.add(tempActivity)
            }
        }

        if (arrayList.isNotEmpty()) {
            for (tempActivity in arrayList) {
                tempActivity.finish()
            }
            arrayList.clear()
        }
    }

    /**
     * 正常退出App
     */
    @JvmStatic
    fun exitApp() {
        val arrayList = ArrayList<Activity>()
        val activityStackList =
            ApplicationWrapper.aInstance.commonActivityLifecycle.activityStackList
        // Every activity is copied into the list first, and then each one is finished.
        for (tempActivity in activityStackList) {
            arrayList.add(tempActivity)
        }
        if (arrayList.isNotEmpty()) {
            for (tempActivity in arrayList) {
                tempActivity.finish()
            }
            arrayList.clear()
        }
    }
}
