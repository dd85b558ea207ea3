/*
 * Drives a record-creation screen: it loads the field layout and a product list together, saves
 * the form to one of several endpoints, and validates field values. requestCreatePageInfo zips the
 * establishpage response with a product source chosen by stage and fromWhere. It keeps only
 * products whose state is 1 and hands both results to the TradeCreatePagePresenter behind
 * presenterView. The save methods feed SaveSubscriber, which posts refresh events on RxBus and
 * then routes to a detail page or a confirm page, or finishes the screen. checkOut posts field
 * values for validation and passes the result back to the presenter, or null on failure.
 */
package com.wellatra.xcrm.modules.client.acitvity.trade.create.viewmodel

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSON
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.view.multiplexfieldcomponents.component_type.ComponentType
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.client.BusinessFlowValidatorBo
import com.wellatra.xcrm.model.client.MultiplexValidateInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.MultiplexfieldPageInfo
import com.wellatra.xcrm.model.product.ProductListInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.trade.create.presenter.TradeCreatePagePresenter
import com.wellatra.xcrm.modules.client.acitvity.trade.create.uimodel.TradeCreatePageUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientProductNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.io.Serializable

class TradeCreatePageViewModel(application: Application) : BaseViewModel<TradeCreatePageUIModel>(application) {
    /**
     * Created on first use; in this class it is read only to fetch the per-pid plugin-type JSON in
     * requestCreatePageInfo.
     */
    val baseSP: BaseSP by lazy { BaseSP() }
    private val iClientNetApi: IClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val clientOrderNetApi: ClientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
    private val clientReturnMoneyNetApi: ClientReturnMoneyNetApi =
        NetRepositoryAdapter.create(ClientReturnMoneyNetApi::class.java, this)
    private val clientProductNetApi: ClientProductNetApi = NetRepositoryAdapter.create(ClientProductNetApi::class.java, this)
    /**
     * Supplies loginInfo, whose pid forms the shared-preferences key for the plugin type.
     */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /**
     * Every argument may be null; requestCreatePageInfo checks each one before it picks a product
     * source.
     */
    fun onCreate(objectid: String?, id: String?, stage: String?, phoneNumber: String?, saleStageTaskId: Long?, fromWhere: String?) {
        requestCreatePageInfo(objectid, id, stage, phoneNumber, saleStageTaskId, fromWhere)
    }

    private fun requestCreatePageInfo(
        objectid: String?,
        id: String?,
        stage: String?,
        phoneNumber: String?,
        saleStageTaskId: Long?,
        fromWhere: String?
    ) {
        // The zip function hides this progress once both responses arrive, and the subscriber's
        // onSuccess or onFailure hides it again.
        onShowProgress()

        // 针对复制订单的特殊处理
        val observableProductListInfo = if (!id.isNullOrEmpty() && !objectid.isNullOrEmpty() && "o_order" == stage &&
            !fromWhere.isNullOrEmpty() && fromWhere == "orderCopy"
        ) {
            // Page 1 with Integer.MAX_VALUE as the page size, so no second page is ever requested.
            clientProductNetApi.productRelationLatestList(id, stage, saleStageTaskId, 1, Integer.MAX_VALUE)
        } else if (!id.isNullOrEmpty() && !objectid.isNullOrEmpty() && "o_order" == stage) {
            // Same condition as the copy branch but without fromWhere, so it must stay after that
            // branch or copied orders would land here.
            iClientNetApi.productList(id, objectid, null, 1, Integer.MAX_VALUE, "orderCreatePage")
        } else {
            // 服务化插件隐藏商品
            val baseResponse = BaseResponse<ProductListInfo>()
            // No request is made here: data stays null unless the stored plugin type is 2.
            // Example: stage o_niche with crmPluginType 2 gives data = ProductListInfo(); stage
            // o_clue leaves data null.
            if ("o_niche" == stage || "o_order" == stage) {
                val loginInfo = iLoginInfo.loginInfo
                if (loginInfo != null) {
                    // The key is the prefix plus pid, so pid 42 reads "xk_client_plagin_type_42";
                    // a parse result of null skips the check.
                    val wjsonObject = WJSON.parseWJSONObject(baseSP.getString("xk_client_plagin_type_" + loginInfo.pid))
                    if (wjsonObject != null) {
                        if (wjsonObject.getInteger("crmPluginType") == 2) {
                            baseResponse.setData(ProductListInfo())
                        }
                    }
                }
            }
            // Emits the prepared response at once, so zip only waits on establishpage.
            Flowable.just(baseResponse)
        }

        // zip emits only after both sources emit; an error from either goes to the subscriber's
        // onFailure instead.
        Flowable.zip(
            iClientNetApi.establishpage(id, objectid, stage, phoneNumber, saleStageTaskId, 0L),
            observableProductListInfo,
            BiFunction<BaseResponse<MultiplexfieldPageInfo>, BaseResponse<ProductListInfo>, ZipInfo> { response1, response2 ->
                onHideProgress()

                // 不是上架状态过滤
                if (response2.data != null) {
                    if (!response2.data?.list.isNullOrEmpty()) {
                        if (response2.data != null) {
                            if (response2.data?.list != null) {
                                // onEach changes the kept items in place. Example: state 1,
                                // sellingPrice null, subtotal 30.0, discount null becomes
                                // sellingPrice 30.0 and discount 100.0; an item with state 0 is
                                // dropped.
                                response2.data!!.list = response2.data!!
                                    .list?.filter { item ->
                                        item.state == 1
                                    }?.onEach { item ->
                                        if (item.sellingPrice == null) {
                                            item.sellingPrice = item.subtotal
                                        }
                                        if (item.discount == null) {
                                            item.discount = 100.0
                                        }
                                    }
                            }
                        }
                    }
                }
                // Either field may be null; ProductListInfo is null when no request was made and
                // the plugin type was not 2.
                ZipInfo(response1.data, response2.data)
            }
        ).subscribe(object : NetworkResponseSubscriber<TradeCreatePageViewModel.ZipInfo>() {
            override fun onSuccess(t: ZipInfo) {
                super.onSuccess(t)
                // Without page info the presenter gets nothing, but progress is still hidden; a
                // null presenterView is also skipped.
                if (t.pageInfo != null) {
                    val presenter = presenterView as TradeCreatePagePresenter?
                    if (presenter != null) {
                        presenter.setPageInfo(t.pageInfo!!, t.productListInfo)
                    }
                }
                onHideProgress()
            }

            override fun onFailure(
                code: String?,
                message: String?,
                response: ZipInfo?,
                error: Throwable?
            ) {
                super.onFailure(code, message, response, error)
                onHideProgress()
            }
        })
    }

    /**
     * Carries the pair built in the zip function to onSuccess.
     */
    class ZipInfo (
        var pageInfo: MultiplexfieldPageInfo? = null,
        var productListInfo: ProductListInfo? = null
    )

    /**
     * Does nothing while uiModel is null; notifyChange pushes the title and the "保存" right text
     * together.
     */
    fun initView(title: String?) {
        if (uiModel != null) {
            uiModel.pageTitle = title
            uiModel.setRightTxt("保存")
            uiModel.notifyChange()
        }
    }

    /**
     * Sends the full field list with the constant 2. On success it posts RefreshPageDetailEvent
     * for id, shows the server toast and finishes without hiding progress.
     */
    fun saveDate(id: String?, objectId: String?, stage: String?, list: ArrayList<MultiplexfieldInfo?>) {
        onShowProgress()
        iClientNetApi.establish(id, objectId, stage, list, 2)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    RxBus.getInstance().post(RefreshPageDetailEvent(id))
                    ToastUtil.showCenter(t.appMessage?.toast)
                    finish()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<Any>?,
                    error: Throwable?
                ) {
                    super.onFailure(code, message, response, error)
                    // This code closes the page even though the save failed; any other failure
                    // keeps the page open.
                    if (code == "4517002200006") {
                        finish()
                    }
                    onHideProgress()
                }
            })
    }

    fun saveOrderWithReturnmoney(params: WJSONObject, stage: String?, scene: String?, directBack: Boolean? = false) {
        // moneyKeyList must be present as an ArrayList; removing it keeps it out of orderFlowVo. A
        // missing key makes the non-null cast throw.
        val returnedFlowVo = params.remove("moneyKeyList") as ArrayList<MultiplexfieldInfo>
        val json = JSONObject()
        // The body holds the remaining params as orderFlowVo, and returnedFlowVo holds the list
        // with stage o_ret_money and objectId o_order.
        json["orderFlowVo"] = params
        json["returnedFlowVo"] = JSONObject().also {
            it["list"] = returnedFlowVo
            it["stage"] = "o_ret_money"
            it["objectId"] = "o_order"
        }

        // No progress is shown before this request, though SaveSubscriber hides progress in both
        // callbacks.
        clientReturnMoneyNetApi.orderAddWithReturnedMoney(json as Serializable?)
            .subscribe(SaveSubscriber(params, stage, scene, directBack))
    }

    fun saveDate(
        params: WJSONObject,
        stage: String?,
        scene: String?,
        directBack: Boolean? = false
    ) {
        onShowProgress()
        // Only o_order and o_ret_money send a request. Any other stage hides the progress at
        // once.
        if (stage == "o_order") {
            // Both request branches use SaveSubscriber, so events and routing after a save do not
            // depend on the stage.
            clientOrderNetApi.orderAdd(params as Serializable?)
                .subscribe(SaveSubscriber(params, stage, scene, directBack))
        } else if (stage == "o_ret_money") {
            clientReturnMoneyNetApi.add(params as Serializable?)
                .subscribe(SaveSubscriber(params, stage, scene, directBack))
        } else {
            onHideProgress()
        }
    }

    /**
     * Inner so it can reach the view model's presenterView, onHideProgress and finish; each save
     * captures its own params, stage, scene and directBack.
     */
    inner class SaveSubscriber(
        val params: WJSONObject,
        val stage: String?,
        val scene: String?,
        val directBack: Boolean?
    )
        : NetworkResponseSubscriber<BaseResponse<Any>>() {
        override fun onSuccess(t: BaseResponse<Any>) {
            super.onSuccess(t)

            // Events are posted before data is checked; an absent "id" key turns into the string
            // "null".
            RxBus.getInstance().post(RefreshPageDetailEvent(params["id"].toString()))
            RxBus.getInstance().post(RefreshClientListEvent(stage))
            ToastUtil.showCenter(t.appMessage?.toast)
            onHideProgress()
            // t.data is used as the saved record's id; if it is null or stage is empty, nothing
            // navigates and the page stays open.
            if (t.data != null) {
                if (!stage.isNullOrEmpty()) {
                    // In the callcenter scene the presenter receives the id and stage, and the
                    // page is not finished here.
                    if ("callcenter" == scene) {
                        (presenterView as TradeCreatePagePresenter).onSaveSuc(t.data.toString(), stage);
                    } else {
                        val map = HashMap<String, String?>()
                        map["id"] = t.data.toString()
                        map.put("stage", stage)
                        // 带 wine 标记时先进入确认页
                        if (params["wine"] == true){
                            checkAuth(map)
                        }else{
                            // directBack null or false opens the detail page first; true only
                            // finishes. The confirm branch above leaves this page open.
                            if (directBack != true) {
                                WRouter.getInstance().build(RoutePath.withParam("/client/deatil", map as Map<String?, Any?>?)).navigation()
                            }
                            finish()
                        }
                    }
                }
            }
        }

        override fun onFailure(code: String?, message: String?, response: BaseResponse<Any>?, error: Throwable?) {
            super.onFailure(code, message, response, error)
            // Handled like a saved record when data is present: it opens the detail page, with
            // stage "" if null, unless directBack is true, and then finishes. Without data the
            // page stays open.
            if (code == "4517002200006") {
                if (response?.data != null) {
                    if (directBack != true) {
                        val map = HashMap<String, String?>()
                        map["id"] = response?.data.toString()
                        map["stage"] = (stage ?: "")
                        WRouter.getInstance().build(RoutePath.withParam("/client/deatil", map as Map<String?, Any?>?)).navigation()
                    }
                    finish()
                }
            }
            onHideProgress()
        }
    }

    /**
     * Opens the confirm page with id and stage, and passes this view model's uiEventLiveData and a
     * fromPage value as extra data.
     */
    private fun checkAuth(params: Map<String, String?>) {
        WRouter.getInstance().build(
            RoutePath.withParam(
                "/action/client/order/create/confirm",
                params as Map<String?, Any?>?
            )
        )
            .withAddExtData("uiEventLiveData", uiEventLiveData)
            .withAddExtData("fromPage", "/client/private/create")
            .navigation()
    }

    /**
     * Fields whose fieldType is in APP_MUTLIPLEX_CUSTOMERS are left out. The list is attached only
     * for o_clue or o_customer, so any other stage sends just id and stage.
     */
    fun checkOut(id: String?, stage: String, dataList: ArrayList<MultiplexfieldInfo>) {
        val list = ArrayList<MultiplexValidateInfo>()
        dataList.forEach { item ->
            if (item.fieldType !in ComponentType.APP_MUTLIPLEX_CUSTOMERS) {
                list.add(MultiplexValidateInfo().apply {
                    // value must be a List or null; element types are not checked by this generic
                    // cast.
                    value = item.value as List<String>?
                    fieldKey = item.apiName
                    fieldType = item.fieldType
                })
            }
        }

        val wjsonObject = WJSONObject()
        wjsonObject["id"] = id
        wjsonObject["stage"] = stage
        if ("o_clue" == stage) {
            wjsonObject["clueList"] = list
        } else if ("o_customer" == stage) {
            wjsonObject["customerList"] = list
        }

        iClientNetApi.validate(wjsonObject as Serializable?)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
                override fun onSuccess(t: BaseResponse<BusinessFlowValidatorBo>) {
                    super.onSuccess(t)

                    // A success with null data leaves the presenter untouched, so the presenter
                    // receives null only from onFailure.
                    if (t.data != null) {
                        val presenter = presenterView as TradeCreatePagePresenter?
                        if (presenter != null) {
                            presenter.setBusinessFlowValidatorResultBoInfo(t.data)
                        }
                    }
                }
                override fun onFailure(
                    code: String?,
                    message: String?,
                    response: BaseResponse<BusinessFlowValidatorBo>?,
                    error: Throwable?
                ) {
                    super.onFailure(code, message, response, error)
                    val presenter = presenterView as TradeCreatePagePresenter?
                    if (presenter != null) {
                        presenter.setBusinessFlowValidatorResultBoInfo(null)
                    }
                }
            })
    }
}
