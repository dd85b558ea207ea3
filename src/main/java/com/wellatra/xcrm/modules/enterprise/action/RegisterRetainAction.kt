/*
 * Router action that shows the registration retention dialog at most once per stored key, using
 * BaseSP flags that default to true. A pageType of "1" selects the enterprise-created key, and any
 * other value, including a missing one, selects the login-register key. The callback runs after
 * the dialog the first time and immediately on every later call.
 */
package com.wellatra.xcrm.modules.enterprise.action

import android.content.Context
import android.os.Bundle

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.wrouter.api.actions.IWRouterAction
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.modules.enterprise.view.RegisterRetentionDialog

import java.util.HashMap

/**
 * 注册挽留 Action
 */
class RegisterRetainAction: IWRouterAction {

    private val KEY_ENTERPRISE_CREATED = "KEY_ENTERPRISE_CREATED"
    private val KEY_LOGIN_REGISTER = "KEY_LOGIN_REGISTER"
    private val sp by lazy { BaseSP() }

    override fun doAction(context: Context?, bundle: Bundle?, extMap: HashMap<String, Any>) {
        val param = RouteParamUtil.parseWJSONObject(bundle?.getString("param"))
        // An absent callBack entry gives null, so both invoke sites are skipped.
        val callBack = extMap["callBack"] as (() -> Unit)?

        val pageType = param?.getString("pageType")
        val storeKey = if(pageType == "1") KEY_ENTERPRISE_CREATED else KEY_LOGIN_REGISTER
        if (sp.getBoolean(storeKey, true)) {// 没有显示过，显示对应页面弹窗
            context?.let { RegisterRetentionDialog(it, pageType) { callBack?.invoke() }.show() }
            // The flag is cleared even when context is null and no dialog was shown, so that key
            // never shows it later.
            sp.store(storeKey, false)
        } else {
            callBack?.invoke()
        }
    }
}
