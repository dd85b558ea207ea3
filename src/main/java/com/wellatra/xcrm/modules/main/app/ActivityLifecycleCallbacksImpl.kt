/*
 * Listens to activity lifecycle events and, each time a qualifying activity resumes, navigates to
 * the "/action/version" route. The main activity adds needNoticeNext=1 to that route, while
 * startup-page activities and the listed login, announcement, web and debug screens trigger
 * nothing. Every other callback is left empty.
 */
package com.wellatra.xcrm.modules.main.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.route.addRouteParam
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.main.CRMMainActivity
import com.wellatra.xcrm.modules.main.StartupPageActivity

class ActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {

    /**
     * Matched by exact qualified class name, so a subclass of a listed activity is not skipped,
     * and a class with no qualified name is never matched.
     */
    private val IGNORE_ACTIVITY_CLASS_NAME_LIST = mutableListOf<String>().apply {
        add("com.wellatra.library.groups.onelogin.OneLoginAuthActivity")  // 一键登录
        add("com.wellatra.xcrm.modules.main.StartupPageActivity") // 启动页
        add("com.wellatra.xcrm.modules.main.PublishAnnouncementActivity") // 创建/编辑公告
        add("com.wellatra.xcrm.modules.web.WMWebViewActivity")  // web
        add("com.wellatra.library.groups.debug.activity.DebugListActivity")  // Debug列表
        add("com.wellatra.library.groups.debug.activity.DebugLogActivity")  // Debug Log
        add("com.wellatra.library.groups.debug.activity.DebugWebViewActivity")  // Debug Web
    }

    private var iLoginInfo: ILoginInfo? = DubboAdapter.get(ILoginInfo::class.java)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    /**
     * This runs on every resume, including a return from another activity, so the version route
     * can be hit many times per session.
     */
    override fun onActivityResumed(activity: Activity) {
        // 不在忽略名单中
        if (activity::class.qualifiedName !in IGNORE_ACTIVITY_CLASS_NAME_LIST ) {
            // Only the main activity passes needNoticeNext=1 to the version route.
            if (activity is CRMMainActivity) {
                WRouter.instance.build("/action/version".addRouteParam("needNoticeNext", "1")).navigation()
            } else if (activity !is StartupPageActivity) {
                WRouter.instance.build("/action/version").navigation()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
