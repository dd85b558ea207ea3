/*
 * Backs the screen for choosing how to join an enterprise: onCreate sets back-button visibility
 * from its argument and always hides the logout button, and requestLogout signs the user out on
 * the server before clearing the local login state.
 */
package com.wellatra.xcrm.modules.enterprise.viewmodel

import android.app.Application
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.enterprise.uimodel.SelectWayJoinUIModel
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class SelectWayJoinViewModel(application: Application) : BaseViewModel<SelectWayJoinUIModel>(application) {

    private val loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    fun onCreate(isFromLogin:Boolean, isShowBackBtn: Boolean = true){
        uiModel.isShowBackBtn = isShowBackBtn

        uiModel.showLogoutBtn = false
        uiModel.notifyChange()
    }

    /**
     * Local logout runs only when the server call succeeds; progress is hidden in onFinish either
     * way.
     */
    fun requestLogout(){
        onShowProgress()
        loginNetApi.logout().subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>(){
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)

                iLoginInfo.logout()
            }

            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }
}
