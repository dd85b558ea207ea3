/*
 * Reports page views for one-key login screens. Each lifecycle event first checks whether the
 * activity is the SDK's auth activity, then reads the SDK's current auth type to choose the page.
 * Resuming the login type records a page view with the previous routes, and pausing it records the
 * matching page exit. The bind-phone type is only reported on resume.
 */
package com.wellatra.xcrm.modules.login.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.wellatra.library.groups.common.util.L
import com.wellatra.library.groups.onelogin.OneLoginSDK
import com.wellatra.xcrm.common.util.StatisticsUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.modules.login.util.LoginUtil

class LoginAppActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Logging happens only in debug mode, and the debug check comes first so other builds skip
        // the auth-activity lookup.
        if (L.isIsDebug() && OneLoginSDK.getInstance().isAuthActivity(activity)) {
            L.v(OneLoginSDK::class.java.simpleName, "一键登录=====>onActivityCreated ac: $activity")
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (OneLoginSDK.getInstance().isAuthActivity(activity)) {
            if (L.isIsDebug()) L.v(OneLoginSDK::class.java.simpleName, "一键登录=====>onActivityResumed ac: $activity")
            // The auth type is read from the SDK singleton at resume time. Any value other than
            // the two constants reports nothing.
            val authType: Int = OneLoginSDK.getInstance().authType
            if (authType == ILoginInfo.TYPE_ONE_KEY_LOGIN) {
                //一键登录页
                StatisticsUtil.pv(activity, "_onekeylogin_login",
                        "preRoute" to LoginUtil.preRoute,
                        "preRunRoute" to LoginUtil.preRunRoute
                )
            } else if (authType == ILoginInfo.TYPE_ONE_KEY_BIND_PHONE) {
                //一键绑定手机号页面
                StatisticsUtil.pv(null, "_onekeylogin_bindphone")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (OneLoginSDK.getInstance().isAuthActivity(activity)) {
            val authType: Int = OneLoginSDK.getInstance().authType
            if (authType == ILoginInfo.TYPE_ONE_KEY_LOGIN) {
                //一键登录页
                StatisticsUtil.pvOut(activity, "_onekeylogin_login")
            } else if (authType == ILoginInfo.TYPE_ONE_KEY_BIND_PHONE) {
                //一键绑定手机号页面
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
