/*
 * Loads the return-money list for a detail page through ClientReturnMoneyNetApi.returnRelationList
 * and feeds the results to the attached DetailReturnPresenter. loadFromOrder fills the first page
 * through loadData, and moreFromOrder appends through moreData and then updates enableLoadMore
 * from hasNext. Both callbacks hide progress themselves, and failures become toast events on
 * uiEventLiveData. The flow matches CustomerDetailReturnViewModel and differs only in which
 * endpoint is called.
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

class DetailReturnViewModel(application: Application) :
    BaseViewModel<DetailRelatedUIModel>(application) {


    /**
     * One API proxy is built per view model with NetRepositoryAdapter and reused by both methods
     * below.
     */
    private val clientReturnMoneyNetApi: ClientReturnMoneyNetApi =
        NetRepositoryAdapter.create(
            ClientReturnMoneyNetApi::class.java, this
        )

    /**
     * 详情-回款栏目-列表信息
     */
    fun loadFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        // key, stage, pageNum and pageSize are forwarded as given. The caller tracks the page
        // number, for example 1 for this first load.
        clientReturnMoneyNetApi.returnRelationList(key, stage, pageNum, pageSize)
            .subscribe(object : ResponseSubscriber<BaseResponse<DetailReturnListInfo>>() {
                // presenterView must be a DetailReturnPresenter, or the cast throws
                // ClassCastException. data?.data passes null when the response or its body is
                // missing.
                override fun onSuccess(data: BaseResponse<DetailReturnListInfo>?) {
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
                    // errorCode and throwable are ignored here; only errorMessage reaches the user
                    // as a toast.
                    uiEventLiveData.value = ActivityEvent.toastEvent(errorMessage)
                }

                override fun onFinish() {

                }
            })
    }


    /**
     * 详情-回款栏目-列表信息
     */
    fun moreFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        // This is the same endpoint as loadFromOrder. The caller passes the next pageNum to get
        // the following page.
        clientReturnMoneyNetApi.returnRelationList(key, stage, pageNum, pageSize)
            .subscribe(object : ResponseSubscriber<BaseResponse<DetailReturnListInfo>>() {
                // After appending, enableLoadMore gets hasNext, so a false or null value tells the
                // presenter that no further page follows.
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
                    onHideProgress()
                    uiEventLiveData.value = ActivityEvent.toastEvent(errorMessage)
                }

                override fun onFinish() {

                }
            })
    }

}
