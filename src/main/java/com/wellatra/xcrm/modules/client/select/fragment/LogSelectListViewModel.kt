/*
 * Loads the recent follow-up records for one client stage. The presenter passes id and stage to
 * onCreate, which stores them in the UI model and starts the request. A success with non-null data
 * is forwarded to the presenter for display. The progress indicator is shown before the call and
 * hidden on success and on finish.
 */
package com.wellatra.xcrm.modules.client.select.fragment

import android.app.Application
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.DetailHistoryInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.request.modules.client.ClientDemeterApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class LogSelectListViewModel(application: Application) : BaseViewModel<LogSelectListUIModel>(application) {
    private lateinit var clientDemeterApi: ClientDemeterApi

    init {
        // Created in init, so the API exists before onCreate can start a request.
        clientDemeterApi = NetRepositoryAdapter.create(ClientDemeterApi::class.java, this)
    }

    fun onCreate(id: String?, stage: String?) {
        val uiModel = uiModel
        // Stored first because requestContentHistoryInfo reads id and stage back from the UI
        // model.
        uiModel.id = id
        uiModel.stage = stage
        requestContentHistoryInfo()
        uiModel.notifyChange()

    }

    /**
     * 查询跟进记录回顾
     */
    private fun requestContentHistoryInfo() {
        val uiModel = uiModel
        if (uiModel != null) {
            onShowProgress()
            // The API takes stage first, then id.
            clientDemeterApi.listLastRecords(uiModel.stage, uiModel.id).subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<DetailHistoryInfo>>>() {
                override fun onSuccess(response: BaseResponse<ArrayList<DetailHistoryInfo>>) {
                    super.onSuccess(response)
                    // A response with null data never reaches the presenter, so the empty view is
                    // not shown for it.
                    if (response.data != null) {
                        val presenterView = presenterView as LogSelectListPresenter?
                        presenterView?.setPageContentHistoryInfos(response)
                    }
                    onHideProgress()
                }

                override fun onFinish() {
                    super.onFinish()
                    // Hides progress again when the subscriber reports finish, in addition to the
                    // onSuccess path.
                    onHideProgress()
                }
            })
        }
    }

}
