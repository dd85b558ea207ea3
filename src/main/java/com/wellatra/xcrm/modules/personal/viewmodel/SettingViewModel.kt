/*
 * Logs the user out by calling the remote logout endpoint and, once that succeeds, clearing the
 * local login state through the ILoginInfo service. Both collaborators are obtained in init, so
 * they exist before any request can be made. A progress indicator is shown before the call and
 * hidden when the subscriber finishes.
 */
package com.wellatra.xcrm.modules.personal.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.personal.uimodel.SettingUIModel
import com.wellatra.xcrm.request.modules.login.LoginNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class SettingViewModel(application: Application) : BaseViewModel<SettingUIModel>(application) {
    private lateinit var loginNetApi: LoginNetApi
    private lateinit var iLoginInfo: ILoginInfo

    /**
     * Assigns both lateinit fields at construction, so requestLogout can never read them
     * uninitialised.
     */
    init {
        loginNetApi = NetRepositoryAdapter.create(LoginNetApi::class.java, this)
        iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)
    }

    /**
     * 退出登录接口调用
     */
    fun requestLogout() {
        onShowProgress()
        loginNetApi.logout().subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                // Local logout runs only inside onSuccess, after the base handler, so it depends
                // on the server call succeeding.
                iLoginInfo.logout()
            }

            override fun onFinish() {
                super.onFinish()
                // Hides the progress shown at the start of requestLogout.
                onHideProgress()
            }
        })
    }

}
