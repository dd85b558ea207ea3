/*
 * Starts the web component's services when the app initialises in its main process, calling
 * initWebServer and then initThor on the IWebComponent obtained from DubboAdapter. The plain and
 * plugin-process hooks only defer to the interface defaults.
 */
package com.wellatra.xcrm.modules.web.app

import com.wellatra.library.groups.autoinit.interfaces.IAutoInitApp
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.dubbo.modules.web.IWebComponent

class WebApp : IAutoInitApp {

    private val webComponent: IWebComponent = DubboAdapter.get(IWebComponent::class.java)

    private val loginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    override fun onInit() {
        super.onInit()
    }

    override fun onInitInPluginProcess() {
        super.onInitInPluginProcess()
    }

    override fun onInitInMainProcess() {
        //初始化服务
        webComponent.apply {
            initWebServer()
            initThor()
        }

    }
}
