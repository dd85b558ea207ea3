/*
 * Starts routed activities from the application context when no activity or fragment is available.
 * It resolves the target class from WRouter's route map by the URI path and can stack intents for
 * extra paths ahead of it. It reports the outcome through the meta's navigation listener. Every
 * intent gets FLAG_ACTIVITY_NEW_TASK because a non-activity context launches them.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Context
import android.content.Intent

import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.wrouter.api.WRouteMeta
import com.wellatra.library.groups.wrouter.api.WRouter

internal class WRouterActionApplication : IWRouterActivityAction {
    override fun getContext(): Context? {
        return ApplicationWrapper.getAInstance().application
    }

    override fun startActivity(wRouteMeta: WRouteMeta) {
        val context = getContext()
        // Without an application there is nothing to launch from, so the listener gets an error
        // and no activity starts.
        if (context == null) {
            wRouteMeta.iNavigationListener?.onNavigationError()
            WRouter.getInstance().log("application is null")
            return
        }
        val uri = wRouteMeta.createUri()
        val cls = findRouteCls(uri?.path)
        // If the main path is unregistered, findRouteCls logs it and the method returns without
        // calling the navigation listener.
        if (cls != null) {
            val intent = wRouteMeta.createIntent()
            intent.setClass(ApplicationWrapper.getAInstance().application, cls)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val list = ArrayList<Intent>()
            val otherPaths = wRouteMeta.otherPaths
            if (otherPaths != null) {
                // Unregistered extra paths are skipped. Registered ones become bare intents with
                // no extras, kept in the order given.
                for (otherPath in otherPaths) {
                    val findRouteCls = findRouteCls(otherPath)
                    if (findRouteCls != null) {
                        val fIntent = Intent()
                        fIntent.setClass(
                                ApplicationWrapper.getAInstance().application, findRouteCls)
                        fIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        list.add(fIntent)
                    }
                }
            }
            // The target intent goes last so it ends up on top; e.g. otherPaths [A, B] yields [A,
            // B, target].
            list.add(intent)
            try {
                // A single intent uses startActivity. Two or more go through one startActivities
                // call.
                if (list.size == 1) {
                    context.startActivity(list[0])
                } else {
                    context.startActivities(list.toTypedArray())
                }
                wRouteMeta.iNavigationListener?.onNavigationSuccess()
            } catch (e: Throwable) {
                wRouteMeta.iNavigationListener?.onNavigationError()
                WRouter.getInstance().error("路由跳转异常：" + e.message, e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks the class up in WRouter's route map. A null path or missing entry is logged and yields
     * null.
     */
    private fun findRouteCls(path: String?): Class<*>? {
        val wRouterMap = WRouter.getInstance().routeMap
        val temp = wRouterMap[path]
        if (temp == null) {
            WRouter.getInstance().log("路由 $path 没有注册")
            return null
        }
        return temp
    }
}
