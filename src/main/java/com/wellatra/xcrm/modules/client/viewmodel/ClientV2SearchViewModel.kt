/*
 * Loads the search hint text for the client search screen. onCreate forwards stage and type to
 * querytips, and the returned string is written to the UI model.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.BR
import com.wellatra.xcrm.modules.client.uimodel.ClientV2SearchUIModel
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientV2SearchViewModel(application: Application) : BaseViewModel<ClientV2SearchUIModel>(application) {
    /** 客户Api */
    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    /**
     * The private hint request can be reached only through this method, so the screen must call it
     * to get a hint.
     */
    fun onCreate(stage: String?, type: Int?) {
        //请求热词
        requestQuerytips(stage, type)
    }

    private fun requestQuerytips(stage: String?, type: Int?) {
        clientNetApi.querytips(stage, type)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<String?>>() {
                    override fun onSuccess(t: BaseResponse<String?>) {
                        super.onSuccess(t)
                        val uiModel = uiModel
                        uiModel.searchHitTxt = t.data
                        // notifyPropertyChanged refreshes only the searchHitTxt binding, unlike
                        // the notifyChange calls elsewhere that refresh every binding. A null data
                        // value is stored as it is.
                        uiModel.notifyPropertyChanged(BR.searchHitTxt)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }
}
