/*
 * Loads the grouped field sections shown in a detail page's bottom list and hands them to
 * DetailListPresenter. onCreate stores id, stage and route parameters in the UI model, then starts
 * the request, which reads them back from that model. The stage decides which of three network
 * APIs builds the request. Nothing is sent if the model already holds sections. The progress
 * indicator is shown before sending and hidden from both onSuccess and onFinish.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.MultiplexfieldGroupInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.presenter.DetailListPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.fragment.uimodel.DetailListUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import java.util.ArrayList

class DetailListViewModel(application: Application) :
    BaseViewModel<DetailListUIModel>(application) {

    /**
     * General client API, used for every stage other than "o_order" and "o_ret_money".
     */
    private lateinit var iClientNetApi: IClientNetApi

    //这两个是订单特有的请求对象
    private lateinit var clientOrderNetApi: ClientOrderNetApi
    private lateinit var clientReturnMoneyNetApi: ClientReturnMoneyNetApi

    init {
        // All three APIs are created up front in init, whatever the stage, with this ViewModel
        // passed to the adapter.
        iClientNetApi = NetRepositoryAdapter.create<IClientNetApi>(IClientNetApi::class.java, this)
        clientOrderNetApi =
            NetRepositoryAdapter.create<ClientOrderNetApi>(ClientOrderNetApi::class.java, this)
        clientReturnMoneyNetApi = NetRepositoryAdapter.create<ClientReturnMoneyNetApi>(
            ClientReturnMoneyNetApi::class.java,
            this
        )
    }

    /**
     * The fields must be set before requestContentDetialInfo runs, because it reads stage, id and
     * routeParam from the UI model. notifyChange fires once the request is subscribed, not when
     * the response arrives.
     */
    fun onCreate(id: String?, stage: String?,routeParam: ClientDetailRoutePageInfo?) {
        uiModel.id = id
        uiModel.stage = stage
        uiModel.routeParam=routeParam
        requestContentDetialInfo()
        uiModel.notifyChange()
    }

    private fun requestContentDetialInfo() {
        uiModel?.let { model ->
            if (model.pageMultiplexfieldInfos == null || model.pageMultiplexfieldInfos.size == 0) {
                onShowProgress()
                //订单特殊处理
                val request =
                    when (model.stage) {
                        "o_order" ->
                            clientOrderNetApi.getDetailInfoBottom(model.stage, model.id,model.routeParam?.coverShow)
                        "o_ret_money" ->
                            clientReturnMoneyNetApi.getDetailInfoBottom(
                                model.stage,
                                model.id,
                                model.routeParam?.coverShow
                            )
                        else -> iClientNetApi.getDetailInfoBottom(
                            model.stage,
                            model.id,
                            model.routeParam?.sourceId,
                            model.routeParam?.sourceStage,
                            model.routeParam?.typeSea,
                            model.routeParam?.coverShow
                        )
                    }
                request
                    .subscribe(object :
                        NetworkResponseSubscriber<BaseResponse<ArrayList<MultiplexfieldGroupInfo>>>() {
                        override fun onSuccess(t: BaseResponse<ArrayList<MultiplexfieldGroupInfo>>) {
                            super.onSuccess(t)
                            // Null data leaves the presenter untouched. The presenter lookup is a
                            // safe call, so a missing presenter is skipped.
                            t.data?.let {
                                getPresenterView<DetailListPresenter>()?.setPageMultiplexfieldInfos(it)
                            }
                            onHideProgress()
                        }

                        // Progress is hidden here too, independently of onSuccess.
                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress()
                        }

                    })
            }
        }
    }
}
