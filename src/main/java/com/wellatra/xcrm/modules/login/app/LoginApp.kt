/*
 * Login module startup hook: when the main process initializes, it starts the one-key login SDK
 * only if the privacy policy was agreed, then registers a lifecycle listener that reports one-key
 * login page views.
 */
package com.wellatra.xcrm.modules.login.app

import com.wellatra.library.groups.autoinit.interfaces.IAutoInitApp
import com.wellatra.library.groups.common.ApplicationWrapper
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

class LoginApp : IAutoInitApp {

    private val sp by lazy { BaseSP() }
    private val webComponent = DubboAdapter.get(IWebComponent::class.java)
    private val loginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun onInitInMainProcess() {

        //隐私政策已授权，初始化一键登录
        if (loginInfo.isPrivacyPolicyAgree()) {
            loginInfo.initOneLoginSDK()
        }

        // Registered on every main-process start, whether or not the SDK was initialized above.
        ApplicationWrapper.aInstance.application.registerActivityLifecycleCallbacks(LoginAppActivityLifecycleCallbacksImpl())
    }
}
