/*
 * Drives the trade detail edit page: it loads the editable field definition, optionally with
 * related products, and saves edits through a stage-specific endpoint. It also validates clue or
 * customer fields and hands every result to TradeEditPagePresenter. The work starts with onCreate,
 * which fetches the page definition and passes it, with products when they are shown, to
 * setDetailEditInfo. saveDate and checkOut run separately on the form data passed to them. The
 * four network APIs are built once in init and shared by all requests, and each request shows
 * progress and hides it again on its failure path.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.edit.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_type.ComponentType
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.presenter.TradeEditPagePresenter
import com.wellatra.xcrm.modules.client.acitvity.trade.edit.uimodel.TradeEditPageUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientProductNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

class TradeEditPageViewModel(application: Application) : BaseViewModel<TradeEditPageUIModel>(application) {
    private lateinit var iClientNetApi: IClientNetApi
    private lateinit var clientOrderNetApi: ClientOrderNetApi
    private lateinit var clientReturnMoneyNetApi: ClientReturnMoneyNetApi
    internal lateinit var clientProductNetApi: ClientProductNetApi

    /**
     * Each API is created with this view model as the second argument, inside init, so the
     * lateinit fields are set before any method below can run.
     */
    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        this.clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
        this.clientReturnMoneyNetApi = NetRepositoryAdapter.create(ClientReturnMoneyNetApi::class.java, this)
        this.clientProductNetApi = NetRepositoryAdapter.create(ClientProductNetApi::class.java, this)
    }

    /**
     * Sets the title-bar right text, pushes it to the view with notifyChange, then loads the page.
     * id, stage, type and saleStageTaskId pass straight through to the savepage request.
     */
    fun onCreate(id: String?, stage: String?, type: Int?, saleStageTaskId: Long?) {
        uiModel.setRightTxt("保存")
        uiModel.notifyChange()
        requestDetailEditInfo(id, stage, type = type, saleStageTaskId = saleStageTaskId)
    }

    /**
     * Chains up to two requests. Progress stays visible until the last step of whichever branch
     * runs, and every success or failure path in this method ends in onHideProgress.
     */
    private fun requestDetailEditInfo(id: String?, stage: String?, type: Int?, saleStageTaskId: Long?) {
        onShowProgress()
        iClientNetApi.savepage(id, stage, type, saleStageTaskId).subscribe(object : NetworkResponseSubscriber<BaseResponse<MultiplexfieldPageInfo>>() {
            override fun onSuccess(multiplexfieldPageInfo: BaseResponse<MultiplexfieldPageInfo>) {
                super.onSuccess(multiplexfieldPageInfo)
                // When the page shows no products, the presenter receives null products and no
                // second request is made.
                if (multiplexfieldPageInfo.data.productShowFlag) {
                    // Only orders carry related products; other stages continue with an empty response
                    (if (stage == "o_order") clientProductNetApi.productRelationList(id, stage, saleStageTaskId, 1, Int.MAX_VALUE) else Flowable.just(BaseResponse<ProductListInfo>())).subscribe(object : NetworkResponseSubscriber<BaseResponse<ProductListInfo>>() {
                        // Page data and product data reach the presenter in a single
                        // setDetailEditInfo call. If presenterView is null the call is skipped,
                        // but progress is still hidden.
                        override fun onSuccess(productList: BaseResponse<ProductListInfo>) {
                            super.onSuccess(productList)
                            (presenterView as TradeEditPagePresenter?)?.setDetailEditInfo(multiplexfieldPageInfo.data, productList.data)
                            onHideProgress()
                        }

                        // A failed product fetch never calls setDetailEditInfo, so the form is not
                        // filled even though the page request succeeded.
                        override fun onFailure(code: String?, message: String?, t: BaseResponse<ProductListInfo>?, throwable: Throwable?) {
                            super.onFailure(code, message, t, throwable)
                            onHideProgress()
                        }
                    })
                } else {
                    (presenterView as TradeEditPagePresenter?)?.setDetailEditInfo(multiplexfieldPageInfo.data, null)
                    onHideProgress()
                }
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<MultiplexfieldPageInfo>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                onHideProgress()
            }
        })
    }


    /**
     * Chooses the save endpoint from params. A saleStageTaskId of 1 or more wins over stage, so
     * saleStageTaskId 5 with stage o_order still goes to detailseditsave. Otherwise o_order and
     * o_ret_money use their own APIs.
     */
    fun saveDate(params: WJSONObject) {
        onShowProgress()
        // The string template turns a missing stage into the text "null", which matches neither
        // stage branch.
        val stage = "${params.get("stage")}"
        // A null or zero saleStageTaskId fails the >= 1 check and falls through to the stage
        // checks.
        val saleStageTaskId = params.getLong("saleStageTaskId")
        val requestFlow: Flowable<BaseResponse<Any>>? = if (saleStageTaskId != null && saleStageTaskId >= 1) {
            iClientNetApi.detailseditsave(params)
        } else if (stage == "o_order") {
            clientOrderNetApi.detailsEditSave(params)
        } else if (stage == "o_ret_money") {
            clientReturnMoneyNetApi.detailsEditSave(params)
        } else {
            onHideProgress()
            null
        }
        // With no matching endpoint the progress shown above is hidden at once.
        requestFlow?.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            // After a save, an RxBus event carrying the id as text tells the detail page to
            // refresh. The page then either opens the confirm route, when params hold wine ==
            // true, or finishes.
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                ToastUtil.showCenter(t.appMessage?.toast)
                RxBus.getInstance().post(RefreshPageDetailEvent("${params.get("id")}"))
                // Comparing to true means a missing or non-boolean wine value takes the finish
                // branch.
                if (params.get("wine") == true) {
                    checkAuth(mutableMapOf("id" to "${params.get("id")}", "stage" to "${params.get("stage")}"))
                } else {
                    finish()
                }
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<Any>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                onHideProgress()
            }
        })
    }

    /**
     * Opens the order-confirm route with id and stage as route parameters, and passes this view
     * model's uiEventLiveData and a fromPage tag as extra data.
     */
    internal fun checkAuth(params: Map<String, String>) {
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm", params))
                .withAddExtData("uiEventLiveData", uiEventLiveData)
                .withAddExtData("fromPage", "/client/private/edit")
                .navigation()

    }

    /**
     * Stores the title and notifies the view straight away.
     */
    fun initView(title: String?) {
        uiModel.pageTitle = title
        uiModel.notifyChange()
    }

    /**
     * Builds a validation request from the form fields, skipping any whose fieldType is in
     * APP_MUTLIPLEX_CUSTOMERS. Each kept field sends its value, its apiName as fieldKey, and its
     * fieldType.
     */
    fun checkOut(id: String?, stage: String, dataList: ArrayList<MultiplexfieldInfo>) {
        val validateList = ArrayList<MultiplexValidateInfo>()
        dataList.forEach {
            if (!ComponentType.APP_MUTLIPLEX_CUSTOMERS.contains(it.fieldType)) {
                validateList.add(MultiplexValidateInfo().apply {
                    value = it.value
                    fieldKey = it.apiName
                    fieldType = it.fieldType
                })
            }
        }
        val postData = WJSONObject().apply {
            put("id", id)
            put("stage", stage)
            // Only o_clue and o_customer attach the list, each under its own key; any other stage
            // sends just id and stage.
            if (stage == "o_clue") {
                put("clueList", validateList)
            } else if (stage == "o_customer") {
                put("customerList", validateList)
            }
        }
        iClientNetApi.validate(postData).subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
            override fun onSuccess(validatorBo: BaseResponse<BusinessFlowValidatorBo>) {
                super.onSuccess(validatorBo)
                // A response with null data leaves the presenter uncalled, whereas the failure
                // path passes null to it explicitly.
                validatorBo.data?.let {
                    (presenterView as TradeEditPagePresenter?)?.setBusinessFlowValidatorResultBoInfo(it)
                }
            }

            override fun onFailure(code: String?, message: String?, t: BaseResponse<BusinessFlowValidatorBo>?, throwable: Throwable?) {
                super.onFailure(code, message, t, throwable)
                (presenterView as TradeEditPagePresenter?)?.setBusinessFlowValidatorResultBoInfo(null)
            }
        })
    }

    /**
     * Pairs a page definition with its product list; both fields default to null.
     */
    class ZipInfo(var pageInfo: MultiplexfieldPageInfo? = null, var productListInfo: ProductListInfo? = null)
}
