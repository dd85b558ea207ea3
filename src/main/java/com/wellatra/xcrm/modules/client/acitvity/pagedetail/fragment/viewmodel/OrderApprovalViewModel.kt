/*
 * Fetches pages of a record's approval log and passes them to OrderApprovalPresenter: the first
 * page through setData, later pages through setMoreData. Before handing a page over, each entry is
 * stamped with the record's id and stage. The first request is fixed at page 1 with size 20 and
 * shows progress. loadMore uses the caller's page number and size and shows no progress.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.Approvals
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.OrderApprovalPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.OrderApprovalUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class OrderApprovalViewModel(application: Application) :
    BaseViewModel<OrderApprovalUIModel>(application) {

    private lateinit var orderNetApi: ClientOrderNetApi
    private lateinit var clientTradeNetApi: ClientTradeNetApi

    init {
        orderNetApi = NetRepositoryAdapter.create<ClientOrderNetApi>(ClientOrderNetApi::class.java, this)
        clientTradeNetApi = NetRepositoryAdapter.create<ClientTradeNetApi>(ClientTradeNetApi::class.java, this)
    }

    /**
     * The request goes out before notifyChange. notifyChange does not wait for the response.
     */
    fun onCreate(id: String?, stage: String?) {
        requestApprovalLog(id, stage)
        uiModel.notifyChange()
    }

    private fun requestApprovalLog(id: String?, stage: String?) {
        onShowProgress()
        // Page 1, size 20. A loadMore for the following page would pass 2 with the same size, so
        // the pages stay aligned.
        clientTradeNetApi.getApprovalLog(stage, id, 1, 20)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Approvals>>() {
                override fun onSuccess(t: BaseResponse<Approvals>) {
                    super.onSuccess(t)
                    t.data?.let {
                        // Stamping happens before the presenter receives the data, so every entry
                        // it sees already carries id and stage.
                        attachExData(it, id, stage)
                        getPresenterView<OrderApprovalPresenter>()?.setData(it)
                    }
                    onHideProgress()
                }

                // Progress is hidden here as well as in onSuccess.
                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }

            })
    }

    fun loadMore(id: String?, stage: String?, pageName: Int, pageSize: Int) {
        // Requests only while a UI model is present. No progress indicator is shown for extra
        // pages.
        if (uiModel != null) {
            clientTradeNetApi.getApprovalLog(stage, id, pageName, pageSize)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<Approvals>>() {
                    override fun onSuccess(t: BaseResponse<Approvals>) {
                        super.onSuccess(t)
                        t.data?.let {
                            attachExData(it, id, stage)
                            // Appends rather than replaces. Null data skips both the stamping and
                            // the presenter.
                            getPresenterView<OrderApprovalPresenter>()?.setMoreData(it)
                        }
                    }
                })
        }
    }

    /**
     * A null Approvals or null list does nothing. Otherwise every entry's stage and id are
     * overwritten; for example, three entries all receive the same id and stage passed in.
     */
    private fun attachExData(t: Approvals?,id:String?,stage:String?) {
        t?.list?.forEach {
            it.stage=stage
            it.id=id
        }
    }
}
