/*
 * Chooses where the app goes when the startup page ends, and closes that page only once the next
 * page is reached. The login service is looked up on each call. It is asked about a first launch
 * before sign-in, so a first launch goes to the guide even if a user is already signed in. The
 * guide route carries a navigation listener that runs finish on success. The other two branches
 * hand finish to the login service as its completion callback.
 */
package com.wellatra.xcrm.modules.main.viewmodel

import android.app.Application
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.library.groups.wrouter.api.interfaces.INavigationListener
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.main.uimodel.StartupPageUIModel

/**
 * 启动页之后的去向: the first start goes to the guide, a signed-in user on through the login
 * service (main page, enterprise switch or create-enterprise), anyone else to the login page.
 */
class StartupPageViewModel(application: Application) : BaseViewModel<StartupPageUIModel>(application) {

    /**
     * @param finish runs once the next page has been opened, so the startup page closes behind it
     */
    fun onCreate(finish: () -> Unit) {
        val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)
        when {
            // setFirstStartApp() ran in the startup page, so this is true only on the first launch
            iLoginInfo.isFirstStartApp() -> {
                WRouter.getInstance().build("/startup/guide")
                    .withNavigationListener(object : INavigationListener {
                        override fun onNavigationSuccess() {
                            finish()
                        }
                    })
                    .navigation()
            }
            // A signed-in user is routed entirely by the login service, which decides between main
            // page, enterprise switch or create-enterprise.
            iLoginInfo.hasSignIn() -> iLoginInfo.doLoginSuccessByStartup { finish() }
            else -> iLoginInfo.goToLoginPage { finish() }
        }
    }
}
