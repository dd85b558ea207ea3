/*
 * Requests pages of the customer return-money list through
 * ClientReturnMoneyNetApi.returnCustomerRelationList and passes each result to the attached
 * DetailReturnPresenter. loadFromOrder hands a page to loadData, while moreFromOrder hands it to
 * moreData and then enableLoadMore with the response's hasNext flag. Both paths hide the progress
 * indicator on success and on failure. A failure only posts a toast event with the server's
 * errorMessage to uiEventLiveData.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriber
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.ret.DetailReturnListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.ret.presenter.DetailReturnPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailRelatedUIModel
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi

class CustomerDetailReturnViewModel(application: Application) :
    BaseViewModel<DetailRelatedUIModel>(application) {


    /**
     * NetRepositoryAdapter creates this once per view model from the interface class and this view
     * model. Both request methods share it.
     */
    private val clientReturnMoneyNetApi: ClientReturnMoneyNetApi =
        NetRepositoryAdapter.create(
            ClientReturnMoneyNetApi::class.java, this
        )

    /**
     * 客户详情-回款栏目-列表信息
     */
    fun loadFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        // Arguments go through unchanged, nulls included. No paging state is kept here, so the
        // caller picks pageNum for every request.
        clientReturnMoneyNetApi.returnCustomerRelationList(key, stage, pageNum, pageSize)
            .subscribe(object : ResponseSubscriber<BaseResponse<DetailReturnListInfo>>() {
                // The cast throws ClassCastException if presenterView is not a
                // DetailReturnPresenter. A null response or body reaches loadData as null.
                override fun onSuccess(data: BaseResponse<DetailReturnListInfo>?) {
                    // Progress is hidden in onSuccess and onFailure rather than in the empty
                    // onFinish, so each outcome clears it itself.
                    onHideProgress()
                    (presenterView as DetailReturnPresenter).loadData(data?.data)
                }

                override fun onFailure(
                    errorCode: String?,
                    errorMessage: String?,
                    data: BaseResponse<DetailReturnListInfo>?,
                    throwable: Throwable?,
                ) {
                    onHideProgress()
                    // On failure the shown list stays as it was; only the message is reported.
                    uiEventLiveData.value = ActivityEvent.toastEvent(errorMessage)
                }

                override fun onFinish() {

                }
            })
    }


    /**
     * 客户详情-回款栏目-列表信息
     */
    fun moreFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        clientReturnMoneyNetApi.returnCustomerRelationList(key, stage, pageNum, pageSize)
            .subscribe(object : ResponseSubscriber<BaseResponse<DetailReturnListInfo>>() {
                // Unlike loadFromOrder, this path also sets the load-more state from hasNext. If
                // data is null, enableLoadMore receives null.
                override fun onSuccess(data: BaseResponse<DetailReturnListInfo>?) {
                    onHideProgress()
                    (presenterView as DetailReturnPresenter).moreData(data?.data)
                    (presenterView as DetailReturnPresenter).enableLoadMore(data?.data?.hasNext)

                }

                override fun onFailure(
                    errorCode: String?,
                    errorMessage: String?,
                    data: BaseResponse<DetailReturnListInfo>?,
                    throwable: Throwable?,
                ) {
                    // On failure moreData and enableLoadMore are not called, so the load-more
                    // state stays as it was before the request.
                    onHideProgress()
                    uiEventLiveData.value = ActivityEvent.toastEvent(errorMessage)
                }

                override fun onFinish() {

                }
            })
    }

}
