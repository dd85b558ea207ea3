/*
 * Loads the editable field layout of a client record, edits and saves it, and drives what happens
 * after a save. onCreate requests the page info, and only when its productShowFlag is set does it
 * chain a second request for the product list, so both results reach the presenter together
 * through setDetailEditInfo. saveDate picks a save endpoint from the stage and saleStageTaskId,
 * then posts a refresh event and either opens the order-creation confirmation route or finishes
 * the page, with an approval check first for o_niche. checkOut sends field values to a validate
 * call and hands the result to the presenter. The progress indicator is shown when a request chain
 * starts and hidden on its failure or final-success paths.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.viewmodel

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
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.presenter.IPageDetailEditPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetailedit.uimodel.PageDetailEditUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientProductNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

class PageDetailEditViewModel(application: Application) :
    BaseViewModel<PageDetailEditUIModel>(application) {

    /**
     * Each of the three API fields is assigned once in init, before any method can run, so
     * lateinit access never happens before assignment.
     */
    private lateinit var iClientNetApi: IClientNetApi

    //订单
    private lateinit var clientOrderNetApi: ClientOrderNetApi

    //商品
    private lateinit var clientProductNetApi: ClientProductNetApi


    init {
        // Each API proxy is created with this view model passed as the second argument to
        // NetRepositoryAdapter.create.
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
        clientProductNetApi = NetRepositoryAdapter.create(ClientProductNetApi::class.java, this)

    }

    /**
     * The right-hand button text is set and published before the load starts, so it shows while
     * the progress indicator is up.
     */
    fun onCreate(id: String?, stage: String?, type: Int?, saleStageTaskId: Long?) {
        uiModel.rightTxt = "保存"
        uiModel.notifyChange()
        requestDetailEditInfo(id, stage, type, saleStageTaskId)
    }


    private fun requestDetailEditInfo(id: String?, stage: String?, type: Int?, saleStageTaskId: Long?) {
        onShowProgress()
        // The product request is nested inside this callback, so it only starts once the page info
        // has arrived, and the two responses are combined by hand.
        iClientNetApi.savepage(id, stage, type, saleStageTaskId)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<MultiplexfieldPageInfo>>() {
                override fun onSuccess(multiplexfieldPageInfo: BaseResponse<MultiplexfieldPageInfo>) {
                    super.onSuccess(multiplexfieldPageInfo)
                    // With productShowFlag false no second request is made and the presenter
                    // receives null for the product list.
                    if (multiplexfieldPageInfo.data.productShowFlag) {
                        // Only o_order and o_niche have a product source, each from a different
                        // API; both get the same id, stage, task id, 1 and Int.MAX_VALUE
                        // arguments.
                        val productInfoFlow: Flowable<BaseResponse<ProductListInfo>> =
                            when (stage) {
                                "o_order" -> {
                                    //订单
                                    clientProductNetApi.productRelationList(
                                        id,
                                        stage,
                                        saleStageTaskId,
                                        1,
                                        Int.MAX_VALUE
                                    )
                                }

                                "o_niche" -> {
                                    //商机
                                    iClientNetApi.productList(
                                        id,
                                        stage,
                                        saleStageTaskId,
                                        1,
                                        Int.MAX_VALUE
                                    )
                                }
                                else -> {
                                    // For any other stage a default-constructed response is
                                    // emitted, so the same subscriber below still delivers the
                                    // page info together with whatever data that response holds.
                                    Flowable.just(BaseResponse())
                                }
                            }
                        // The page info is captured from the outer callback, so setDetailEditInfo
                        // gets both results in one call.
                        productInfoFlow.subscribe(object : NetworkResponseSubscriber<BaseResponse<ProductListInfo>>() {
                                override fun onSuccess(t: BaseResponse<ProductListInfo>) {
                                    super.onSuccess(t)
                                    getPresenterView<IPageDetailEditPresenter>()?.setDetailEditInfo(
                                        multiplexfieldPageInfo.data,
                                        t.data
                                    )
                                    onHideProgress()
                                }

                                // If the product request fails, the already-loaded page info is
                                // not passed to the presenter; only the progress indicator is
                                // hidden.
                                override fun onFailure(
                                    responseCode: String?,
                                    responseMsg: String?,
                                    t: BaseResponse<ProductListInfo>?,
                                    e: Throwable?
                                ) {
                                    super.onFailure(responseCode, responseMsg, t, e)
                                    onHideProgress()
                                }
                            })
                    } else {
                        getPresenterView<IPageDetailEditPresenter>()?.setDetailEditInfo(multiplexfieldPageInfo.data, null)
                        onHideProgress()
                    }

                }

                // A failure of the page request ends the chain here, and the product request is
                // never made.
                override fun onFailure(
                    responseCode: String?,
                    responseMsg: String?,
                    t: BaseResponse<MultiplexfieldPageInfo>?,
                    e: Throwable?
                ) {
                    super.onFailure(responseCode, responseMsg, t, e)
                    onHideProgress()
                }

            })


    }

    /**
     * 保存数据
     */
    fun saveDate(params: WJSONObject) {
        onShowProgress()
        // get returns a nullable value and Kotlin's toString on null yields the text "null", so a
        // missing stage matches no branch below.
        val stage = params.get("stage").toString()
        // getLong may return null, which the first branch below treats the same as a value under
        // 1.
        val time = params.getLong("saleStageTaskId")

        // Routing example: saleStageTaskId absent or 0 with stage o_order uses
        // clientOrderNetApi.detailsEditSave; the same with stage o_niche uses
        // iClientNetApi.detailseditsave; saleStageTaskId 5 uses iClientNetApi.detailseditsave
        // whatever the stage.
        val saveInfoFlow: Flowable<BaseResponse<Any>> = when {
            null == time || time < 1L -> {
                when (stage) {
                    "o_order" -> {
                        clientOrderNetApi.detailsEditSave(params)
                    }
                    else -> {
                        iClientNetApi.detailseditsave(params)
                    }
                }
            }
            else -> {
                iClientNetApi.detailseditsave(params)
            }

        }

        saveInfoFlow.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                // appMessage is nullable, so the toast may receive a null text.
                val appMessage = t.appMessage
                ToastUtil.showCenter(appMessage?.toast)

                //保存成功后刷新详情页面
                RxBus.getInstance().post(RefreshPageDetailEvent(params.get("id").toString()))

                //保存成功后 逻辑处理
                if ("o_niche" == stage) {
                    // o_niche defers the order prompt until the approval check answers; every
                    // other stage decides straight away with isBindApprove set to true.
                    checkApproveWhenNiche(params.get("id").toString(), stage, params)
                } else {

                    //判断是否弹框确认创建订单
                    handleOrderCreatedDialog(params, true)
                }

            }

            override fun onFailure(responseCode: String?, responseMsg: String?, t: BaseResponse<Any>?, e: Throwable?) {
                super.onFailure(responseCode, responseMsg, t, e)
                onHideProgress()
            }

        })

    }

    /**
     * 商机保存后校验审批，再判断是否立即新建订单
     */
    private fun checkApproveWhenNiche(id: String, stage: String, params: WJSONObject) {
        iClientNetApi.isNicheApprove(stage, id)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)

                    // The flag is inverted: data true gives false and the page closes, while data
                    // false, null or non-Boolean gives true and may lead to the order prompt.
                    handleOrderCreatedDialog(params, !(t.data as? Boolean ?: false))
                }

                override fun onFailure(
                    responseCode: String?,
                    responseMsg: String?,
                    t: BaseResponse<Any>?,
                    e: Throwable?
                ) {
                    super.onFailure(responseCode, responseMsg, t, e)
                    onHideProgress()
                }
            })
    }

    /**
     * The prompt needs both conditions; for example wine true with isBindApprove false still
     * finishes the page.
     */
    private fun handleOrderCreatedDialog(params: WJSONObject, isBindApprove: Boolean) {
        // 需要绑定单据，提醒用户执行建单
        if (params.get("wine") == true && isBindApprove) {
            // id and stage are converted with toString, so a missing key is sent as the text
            // "null".
            val map = mutableMapOf<String, String>()
            map["id"] = params.get("id").toString()
            map["stage"] = params.get("stage").toString()
            map["message"] = "是否立即创建订单"
            checkAuth(map)
        } else {
            //关闭页面
            finish()
        }
    }

    /**
     * The map entries are appended to the route path as parameters, and the view model's
     * uiEventLiveData and a fixed fromPage value travel as extras to the confirmation target.
     */
    private fun checkAuth(params: Map<String, String>) {
        val fromPage = "/client/private/edit"
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm", params))
            .withAddExtData(
                "uiEventLiveData",
                uiEventLiveData
            )
            .withAddExtData("fromPage", fromPage)
            .navigation()
    }

    /**
     * 初始化view
     */
    fun initView(title: String?) {
        // Sets the page title and notifies observers so the bound view shows it.
        uiModel.pageTitle = title
        uiModel.notifyChange()

    }

    /**
     * 执行前置校验
     */
    fun checkOut(id: String?, stage: String, dataList: ArrayList<MultiplexfieldInfo>) {

        // Every field except those whose fieldType is in APP_MUTLIPLEX_CUSTOMERS is copied into a
        // validation entry of value, apiName as fieldKey, and fieldType.
        val validateInfoListTemp = ArrayList<MultiplexValidateInfo>()
        //收集数据
        for (multiplexInfo in dataList) {
            //不收集 客户
            if (!ComponentType.APP_MUTLIPLEX_CUSTOMERS.contains(multiplexInfo.fieldType)) {

                val validateInfo = MultiplexValidateInfo()
                validateInfo.value = multiplexInfo.value
                validateInfo.fieldKey = multiplexInfo.apiName
                validateInfo.fieldType = multiplexInfo.fieldType
                validateInfoListTemp.add(validateInfo)
            }

        }

        val wjsonObject = WJSONObject()
        wjsonObject["id"] = id
        wjsonObject["stage"] = stage

        // The collected list is attached only for o_clue (as clueList) or o_customer (as
        // customerList); any other stage sends just id and stage.
        if (stage == "o_clue") {
            wjsonObject["clueList"] = validateInfoListTemp
        } else if (stage == "o_customer") {
            wjsonObject["customerList"] = validateInfoListTemp
        }

        iClientNetApi.validate(wjsonObject)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
                override fun onSuccess(t: BaseResponse<BusinessFlowValidatorBo>) {
                    super.onSuccess(t)
                    // A successful response with null data leaves the presenter uncalled, unlike
                    // the failure path, which passes null explicitly.
                    t.data?.let {
                        getPresenterView<IPageDetailEditPresenter>()?.setBusinessFlowValidatorResultBoInfo(it)
                    }
                }

                override fun onFailure(
                    responseCode: String?,
                    responseMsg: String?,
                    t: BaseResponse<BusinessFlowValidatorBo>?,
                    e: Throwable?
                ) {
                    super.onFailure(responseCode, responseMsg, t, e)
                    //校验失败时传空结果
                    getPresenterView<IPageDetailEditPresenter>()?.setBusinessFlowValidatorResultBoInfo(null)
                }

            })
    }

    /**
     * Holds an optional page info and product list pair, both defaulting to null.
     */
    class ZipInfo(
        var pageInfo: MultiplexfieldPageInfo? = null,
        var productListInfo: ProductListInfo? = null
    )


}
