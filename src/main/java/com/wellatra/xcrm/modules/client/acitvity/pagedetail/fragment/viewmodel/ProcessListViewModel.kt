/*
 * Loads a paged operation history for the record identified by id, stage and codes, and hands each
 * page to ProcessListPresenter. onCreate stores the three identifiers on the shared uiModel and
 * fetches the first page. loadMore later reads the same uiModel fields, so onCreate has to run
 * first. Both paths use the trade API when stage is "o_order" and the client API otherwise, and
 * every response passes through mapDetailResponse before the presenter sees it.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.DetailHistoryPageInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.ProcessListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.ProcessListUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.functions.Function

class ProcessListViewModel(application: Application) : BaseViewModel<ProcessListUIModel>(application) {

    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
    private val clientTradeNetApi = NetRepositoryAdapter.create(ClientTradeNetApi::class.java, this)

    fun onCreate(id: String?, stage: String?, codes: String?, pageNum: Int, pageSize: Int) {
        uiModel.id = id
        uiModel.stage = stage
        uiModel.codes = codes
        // The identifiers are written first because requestContentHistoryInfo reads them back from
        // uiModel to build the call.
        requestContentHistoryInfo(pageNum, pageSize)
        uiModel.notifyChange()
    }


    private fun requestContentHistoryInfo(pageName: Int, pageSize: Int) {
        val uiModelTemp = uiModel
        uiModelTemp?.run {
            onShowProgress()
            val flowable = if (stage == "o_order") {
                clientTradeNetApi.operationlog(stage, id, codes, pageName, pageSize)
            } else {
                iClientNetApi.operationlog(stage, id, codes, pageName, pageSize)
            }
            flowable.map(mapDetailFunc)
                    .subscribe(object :
                            NetworkResponseSubscriber<BaseResponse<DetailHistoryPageInfo>>() {
                        override fun onSuccess(t: BaseResponse<DetailHistoryPageInfo>) {
                            super.onSuccess(t)
                            // A response whose data is null never reaches the presenter, but the
                            // progress indicator is still hidden.
                            if (t.data != null) {
                                (presenterView as ProcessListPresenter?)?.setPageContentHistoryInfos(t)
                            }
                            onHideProgress()
                        }

                        override fun onFinish() {
                            super.onFinish()
                            // Hiding progress here as well means the indicator does not depend on
                            // onSuccess being reached.
                            onHideProgress()
                        }
                    })

        }
    }

    private val mapDetailFunc: Function<BaseResponse<DetailHistoryPageInfo>, BaseResponse<DetailHistoryPageInfo>> = Function {
        mapDetailResponse(it)
    }

    /**
     * Rewrites the response in place. Each list item whose relevant block has a relationInfo gets
     * one HTML line appended to relevant.content: relationInfo.desc, a full-width colon, then a
     * colored anchor pointing at relationInfo.route. A null or empty content is first replaced by
     * a new list, so an item with no content ends up with exactly that one entry. Items without
     * relevant or relationInfo are left untouched, and the same object is returned.
     */
    private fun mapDetailResponse(it: BaseResponse<DetailHistoryPageInfo>): BaseResponse<DetailHistoryPageInfo> {
        it.data?.list?.forEach { data ->
            data.relevant?.let { relevant ->
                relevant.relationInfo?.let { relationInfo ->
                    if (relevant.content.isNullOrEmpty()) {
                        relevant.content = ArrayList()
                    }
                    relevant.content?.let { relations ->
                        relations.add("${relationInfo.desc}：<a href=${relationInfo.route}><font color='#4F7AFD'>查看详情</font></a>")
                    }
                }
            }
        }

        return it
    }


    /**
     * Fetches a later page with the identifiers stored by onCreate and hands it to
     * setPageContentHistoryMoreInfo. Unlike the first load, it neither shows nor hides a progress
     * indicator.
     */
    fun loadMore(pageName: Int, pageSize: Int) {
        val uiModelTemp = uiModel
        uiModelTemp?.run {
            val flowable = if (stage == "o_order") {
                clientTradeNetApi.operationlog(stage, id, codes, pageName, pageSize)
            } else {
                iClientNetApi.operationlog(stage, id, codes, pageName, pageSize)
            }
            flowable.map(mapDetailFunc)
                    .subscribe(object :
                            NetworkResponseSubscriber<BaseResponse<DetailHistoryPageInfo>>() {
                        override fun onSuccess(t: BaseResponse<DetailHistoryPageInfo>) {
                            super.onSuccess(t)
                            if (t.data != null) {
                                (presenterView as ProcessListPresenter?)?.setPageContentHistoryMoreInfo(t)
                            }
                        }
                    })
        }
    }


}
