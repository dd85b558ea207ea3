/*
 * Loads paged product lists for a detail page's product tab from two endpoints: the product
 * relation list (the order variants) and the client product list (the client variants). onCreate
 * stores the route parameters, whose coverShow value is sent with every request. Calls made before
 * onCreate therefore send a null coverShow. The load methods give the first page to the
 * presenter's loadData. The more methods give later pages to moreData and then set enableLoadMore
 * from the page's hasNext flag. Every failure hides progress and posts a toast event carrying the
 * server message.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.rxnetwork.subscribers.ResponseSubscriber
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.product.ProductV2ListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.uievent.ActivityEvent
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailProductPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailRelatedUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientProductNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi

/**
 * 详情产品列表的ViewModel
 */
class DetailProductViewModel(application: Application) :
    BaseViewModel<DetailRelatedUIModel>(application) {

    var numInOrder = 1
    var numInClient = 1
    /**
     * Client product list endpoint, used by loadFromClient and moreFromClient.
     */
    var iClientNetApi: IClientNetApi =
        NetRepositoryAdapter.create<IClientNetApi>(IClientNetApi::class.java, this)

    var clientOrderNetApi: ClientOrderNetApi =
        NetRepositoryAdapter.create<ClientOrderNetApi>(ClientOrderNetApi::class.java, this)

    //获取产品关联关系
    private val clientProductNetApi: ClientProductNetApi =
        NetRepositoryAdapter.create<ClientProductNetApi>(ClientProductNetApi::class.java, this)
    /**
     * Null until onCreate runs. It is read with a safe call, so requests still go out without it,
     * with coverShow set to null.
     */
    private var parseRouteParam: ClientDetailRoutePageInfo?=null
    fun onCreate(parseRouteParam: ClientDetailRoutePageInfo?) {
        this.parseRouteParam = parseRouteParam
    }

    //订单的产品相关
    fun loadFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        // Unlike loadFromClient, this does not show progress itself; it only hides it once the
        // response arrives.
        clientProductNetApi
            .productNewRelationList(key, stage, pageNum, pageSize,this.parseRouteParam?.coverShow)
            .subscribe(object :
                ResponseSubscriber<BaseResponse<ProductV2ListInfo>>() {

                // This empty override replaces the base onFinish, so progress is hidden only in
                // onSuccess and onFailure.
                override fun onFinish() {}

                override fun onSuccess(response: BaseResponse<ProductV2ListInfo>?) {
                    onHideProgress()
                    // A null response or null data reaches loadData as null.
                    getPresenterView<DetailProductPresenter>().loadData(response?.data)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<ProductV2ListInfo>?,
                    throwable: Throwable?
                ) {
                    onHideProgress()
                    // The server message is forwarded unchanged as a toast event, even when it is
                    // null.
                    uiEventLiveData.value = ActivityEvent.toastEvent(message)
                }
            })
    }

    /**
     * Same parameters as loadFromOrder but sent to the client product endpoint, with progress
     * shown before the call.
     */
    fun loadFromClient(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        onShowProgress()
        iClientNetApi.productNewList(key, stage, pageNum, pageSize,this.parseRouteParam?.coverShow)
            .subscribe(object : ResponseSubscriber<BaseResponse<ProductV2ListInfo>>() {

                override fun onFinish() {}

                override fun onSuccess(response: BaseResponse<ProductV2ListInfo>?) {
                    onHideProgress()
                    getPresenterView<DetailProductPresenter>().loadData(response?.data)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<ProductV2ListInfo>?,
                    throwable: Throwable?
                ) {
                    onHideProgress()
                    uiEventLiveData.value = ActivityEvent.toastEvent(message)
                }
            })
    }

    /**
     * Next-page variant of loadFromOrder: it appends results and updates the load-more state
     * instead of replacing the list. Like loadFromOrder, it shows no progress before the call.
     */
    fun moreFromOrder(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        clientProductNetApi
            .productNewRelationList(key, stage, pageNum, pageSize,this.parseRouteParam?.coverShow)
            .subscribe(object :
                ResponseSubscriber<BaseResponse<ProductV2ListInfo>>() {

                override fun onFinish() {}

                override fun onSuccess(response: BaseResponse<ProductV2ListInfo>?) {
                    onHideProgress()
                    // moreData runs before enableLoadMore, so the appended rows are in place
                    // before load-more is switched.
                    getPresenterView<DetailProductPresenter>().moreData(response?.data)
                    // The flag comes straight from the page. Null data gives null; data with
                    // hasNext = false gives false, which turns load-more off; hasNext = true gives
                    // true.
                    getPresenterView<DetailProductPresenter>().enableLoadMore(
                        if (response?.data == null) null
                        else response?.data?.hasNext
                    )
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<ProductV2ListInfo>?,
                    throwable: Throwable?
                ) {
                    onHideProgress()
                    uiEventLiveData.value = ActivityEvent.toastEvent(message)
                }
            })
    }

    /**
     * Client-endpoint counterpart of moreFromOrder; it differs only in showing progress before
     * sending.
     */
    fun moreFromClient(key: String?, stage: String?, pageNum: Int?, pageSize: Int?) {
        onShowProgress()
        iClientNetApi.productNewList(key, stage, pageNum, pageSize,this.parseRouteParam?.coverShow)
            .subscribe(object : ResponseSubscriber<BaseResponse<ProductV2ListInfo>>() {

                override fun onFinish() {}

                override fun onSuccess(response: BaseResponse<ProductV2ListInfo>?) {
                    onHideProgress()
                    getPresenterView<DetailProductPresenter>().moreData(response?.data)
                    // Same derivation as moreFromOrder: null data passes null, otherwise hasNext
                    // is passed as is.
                    getPresenterView<DetailProductPresenter>().enableLoadMore(
                        if (response?.data == null) null
                        else response?.data?.hasNext
                    )
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<ProductV2ListInfo>?,
                    throwable: Throwable?
                ) {
                    // Failure leaves the list and the load-more state untouched; it only hides
                    // progress and posts the message.
                    onHideProgress()
                    uiEventLiveData.value = ActivityEvent.toastEvent(message)
                }
            })
    }
}
