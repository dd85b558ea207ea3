/*
 * View model for the follow-up selection screen. It builds a network API and a local mock API
 * through NetRepositoryAdapter, passing itself in both calls. No member shown here calls either
 * one.
 */
package com.wellatra.xcrm.modules.client.select.viewmodel

import android.app.Application
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.select.uimodel.FollowingSelectUIModel
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.modules.client.MockClientApi

class FollowingSelectViewModel(application: Application) : BaseViewModel<FollowingSelectUIModel>(application) {

    //实例化Net请求类
    private val clientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    //本地数据
    private val mockClientApi = NetRepositoryAdapter.create(MockClientApi::class.java, this)


}
