/*
 * Backs a client record create page: it loads the page's field layout and, for some stages, a
 * product list, then saves the filled-in fields and decides where to go next. Loading runs two
 * requests in parallel through Flowable.zip and merges them into one ZipInfo, which goes to the
 * presenter. Saving posts refresh events and a toast. For niche records it first asks the server
 * about approvals, then either opens the order create confirm route or the detail page. Every
 * result reaches the view by casting presenterView to CreatePagePresenter, and the progress
 * indicator is shown before each request and hidden on failure.
 */
package com.wellatra.xcrm.modules.client.acitvity.createPage.viewmodel

import android.app.Application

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
import com.wellatra.xcrm.modules.client.acitvity.createPage.presenter.CreatePagePresenter
import com.wellatra.xcrm.modules.client.acitvity.createPage.uimodel.CreatePageUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import java.util.ArrayList

class CreatePageViewModel(application: Application) : BaseViewModel<CreatePageUIModel>(application) {
    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
    /**
     * Created only when first read, which happens only for the niche/order plugin type check in
     * requestCreatePageInfo.
     */
    val baseSP by lazy { BaseSP() }
    /**
     * Supplies the current login's pid, which forms part of the stored plugin type key.
     */
    private val iLoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    fun onCreate(
        objectid: String?,
        id: String?,
        stage: String?,
        phoneNumber: String?,
        saleStageTaskId: Long?,
        tabId: Long?,
        typeSea: Int?
    ) {
        // Passes every argument through unchanged; all page loading happens in
        // requestCreatePageInfo.
        requestCreatePageInfo(objectid, id, stage, phoneNumber, saleStageTaskId, tabId, typeSea)
    }

    /**
     * @description：获取到组装后的数据源
     */
    private fun requestCreatePageInfo(
        objectid: String?,
        id: String?,
        stage: String?,
        phoneNumber: String?,
        saleStageTaskId: Long?,
        tabId: Long?,
        typeSea: Int?
    ) {
        // Progress is hidden inside the zip combiner and again in onSuccess or onFailure, so one
        // show can be followed by more than one hide.
        onShowProgress()
        // zip emits once, only after both sources emit; if either source errors, the whole chain
        // goes to onFailure and the combiner never runs.
        Flowable.zip(
            iClientNetApi.establishpage(
                id,
                objectid,
                stage,
                phoneNumber,
                saleStageTaskId,
                tabId,
                typeSea
            ),
            if (id?.isNotEmpty() == true && objectid?.isNotEmpty() == true && stage == "o_order") {
                // Only an existing order (non-empty id and objectid, stage o_order) loads its
                // product lines from the server, asking for page 1 with Integer.MAX_VALUE as the
                // size so all items come back together.
                iClientNetApi.productList(
                    id,
                    objectid,
                    null,
                    1,
                    Integer.MAX_VALUE,
                    "orderCreatePage"
                )
            } else {
                // In every other case no product request is made: a local response is built, whose
                // data stays null unless the plugin check below passes.
                val response = BaseResponse<ProductListInfo>().apply {
                    // The check passes only for o_niche or o_order when the JSON stored for the
                    // current pid has crmPluginType 2; for example, pid 42 reads key
                    // "xk_client_plagin_type_42". If loginInfo is null, the chain yields null, and
                    // null == true is false.
                    if ((stage == "o_niche" || stage == "o_order") &&
                        iLoginInfo.loginInfo?.let {
                            WJSON.parseWJSONObject(baseSP.getString("xk_client_plagin_type_${it.pid}"))
                        }?.let {
                            it.getInteger("crmPluginType") == 2
                        } == true
                    ) {
                        //插件类型为2时，默认带一个空的商品信息
                        data = ProductListInfo()
                    }
                }
                // Flowable.just emits at once, so zip then waits only on the page request.
                Flowable.just(response)
            },
            BiFunction<BaseResponse<MultiplexfieldPageInfo>, BaseResponse<ProductListInfo>, ZipInfo> { pageinfo, productListInfo ->
                onHideProgress()
                // Runs only when the product list has items. It keeps only items whose state is 1;
                // for example, states 1, 0, 1 leave two items. true.apply fills in the kept items
                // in place and still returns true to the filter.
                productListInfo.data?.takeIf {
                    !it.list.isNullOrEmpty()
                }?.apply {
                    productListInfo.data?.list =
                        productListInfo.data?.list?.filter { info ->
                            (if (info.state == 1)
                                true.apply {
                                    if (info.sellingPrice == null) {
                                        // A missing selling price falls back to the item's
                                        // subtotal, and a missing discount becomes 100.0.
                                        info.sellingPrice = info.subtotal
                                    }
                                    if (info.discount == null) {
                                        info.discount = 100.0
                                    }
                                }
                            else
                                false)
                        }
                }
                // Either part may be null: page data if the server sent none, product data if no
                // list was built.
                ZipInfo(pageinfo.data, productListInfo.data)
            }
        ).subscribe(object : NetworkResponseSubscriber<ZipInfo>() {
            override fun onSuccess(t: ZipInfo) {
                super.onSuccess(t)
                // The presenter is called only when page info exists; the product info may still
                // be null. The nullable cast skips the call when there is no presenter.
                t.pageInfo?.let {
                    (presenterView as CreatePagePresenter?)?.setPageInfo(it, t.productListInfo)
                }
                onHideProgress()
            }

            override fun onFailure(
                code: String?,
                message: String?,
                result: ZipInfo?,
                t: Throwable?
            ) {
                super.onFailure(code, message, result, t)
                onHideProgress()

            } }
        )
    }

    /**
     * @description：创建页面信息
     */
    class ZipInfo(
        var pageInfo: MultiplexfieldPageInfo? = null,
        var productListInfo: ProductListInfo? = null
    )

    fun initView(title: String?) {
        /**
         * Does nothing when uiModel is null. notifyChange pushes the new title and the fixed "保存"
         * right text to bound views.
         */
        uiModel?.let {
            it.pageTitle = title
            it.rightTxt = "保存"
            it.notifyChange()
        }
    }

    /**
     * @description 保存接口
     */
    fun saveDate(
        id: String?,
        objectId: String?,
        stage: String?,
        list: java.util.ArrayList<MultiplexfieldInfo>?
    ) {
        onShowProgress()
        // Sends the field list with the literal 2 as the last argument. On success it refreshes
        // the record's detail page and reports the returned data string and the stage (or "") to
        // the presenter.
        iClientNetApi.establish(id, objectId, stage, list, 2)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    RxBus.getInstance().post(RefreshPageDetailEvent(id))
                    ToastUtil.showCenter(t.appMessage?.toast)
                    (presenterView as CreatePagePresenter).onSaveSuc(
                        t.data.toString(),
                        stage ?: ""
                    )

                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    result: BaseResponse<Any>?,
                    t: Throwable?
                ) {
                    super.onFailure(code, message, result, t)
                    onHideProgress()
                }
            })
    }


    /**
     * @description 保存接口
     * @param scene 通话中：“callcenter”
     */
    fun saveDate(
        params: WJSONObject,
        stage: String?,
        scene: String?,
        directBack: Boolean? = false
    ) {
        onShowProgress()
        (
                if (stage == "o_order") {
                    // Order saves go to the order API with the whole params object; every other
                    // stage goes to the generic establish call.
                    clientOrderNetApi.orderAdd(params)
                } else
                    iClientNetApi.establish(params)
                ).subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                // The detail refresh uses params["id"], and the list refresh carries the stage, so
                // both the detail page and the client list can reload.
                RxBus.getInstance().post(RefreshPageDetailEvent(params["id"].toString()))
                RxBus.getInstance().post(RefreshClientListEvent(stage))
                ToastUtil.showCenter(t.appMessage?.toast)
                // The follow-up steps run only when the response has data and the stage is not
                // empty. Otherwise the progress is hidden and the save ends after the events and the toast.
                if (t.data == null || stage.isNullOrEmpty()) onHideProgress()
                t.data?.let {
                    if (stage?.isNotEmpty() == true) {
                        // A save made during a call ("callcenter") reports success to the
                        // presenter directly, with no approval check and no navigation.
                        if ("callcenter" == scene) {
                            (presenterView as CreatePagePresenter).onSaveSuc(
                                t.data.toString(),
                                stage
                            )

                        } else {
                            // For example, stage "o_niche" with scene null checks approvals first;
                            // its result decides isBindApprove.
                            if (stage == "o_niche") {
                                checkApproveWhenNiche(
                                    t.data.toString(),
                                    stage,
                                    params,
                                    directBack
                                )
                            } else {
                                // Stages other than niche pass isBindApprove as true, so only the
                                // wine flag in params picks the branch.
                                handleOrderCreatedDialog(
                                    t.data.toString(),
                                    stage,
                                    params,
                                    directBack,
                                    true
                                )
                            }
                        }
                    }
                }
            }

            override fun onFailure(
                code: String?,
                message: String?,
                result: BaseResponse<Any>?,
                t: Throwable?
            ) {
                super.onFailure(code, message, result, t)
                onHideProgress()
            }
        })
    }

    /**
     * @description 处理订单创建成功后的对话框
     */
    private fun handleOrderCreatedDialog(
        id: String,
        stage: String,
        params: WJSONObject,
        directBack: Boolean?,
        isBindApprove: Boolean
    ) {
        // The id, stage and prompt text travel as route parameters to whichever page opens next.
        var map = hashMapOf<String, String>().apply {
            put("id", id)
            put("stage", stage)
            put("message", "是否立即创建订单")

        }
        // The confirm route opens only when params["wine"] equals true and isBindApprove holds,
        // and this branch does not call onSaveSuc. Otherwise the detail page opens unless
        // directBack is true, and onSaveSuc runs.
        if (params["wine"] == true && isBindApprove) {
            checkAuth(map)
        } else {
            // A null directBack counts as not true here, so it navigates just as false does.
            if (directBack != true) {
                WRouter.getInstance()
                    .build(RoutePath.withParam("/client/deatil", map))
                    .navigation()
            }
            (presenterView as CreatePagePresenter).onSaveSuc(id, stage)
        }
    }

    /**
     * @description 校验是否有关联审批
     */
    private fun checkApproveWhenNiche(
        id: String,
        stage: String,
        params: WJSONObject,
        directBack: Boolean?
    ) {
        // If data is Boolean true, isBindApprove becomes false, so the detail branch runs even
        // when wine is true. If data is false, null or not a Boolean, isBindApprove becomes true.
        iClientNetApi.isNicheApprove(stage, id)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    handleOrderCreatedDialog(
                        id, stage, params, directBack, !((t.data as? Boolean) ?: false)
                    )
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    result: BaseResponse<Any>?,
                    t: Throwable?
                ) {
                    super.onFailure(code, message, result, t)
                    // If the approval check fails, neither navigation nor onSaveSuc happens; only
                    // the progress is hidden.
                    onHideProgress()
                }
            })
    }

    /**
     * @description 校验是否有创建订单的权限
     */
    private fun checkAuth(map: MutableMap<String, String>) {
        // Besides the route parameters, the confirm page receives this view model's
        // uiEventLiveData and the fromPage path "/client/private/create" as extra data.
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm", map))
            .withAddExtData("uiEventLiveData", uiEventLiveData)
            .withAddExtData("fromPage", "/client/private/create")
            .navigation()
    }

    /**
     * @description 客户操作校验
     */
    fun checkOut(id: String?, stage: String, dataList: ArrayList<MultiplexfieldInfo>) {
        // Collects value, apiName as fieldKey and fieldType for each field whose type is not in
        // ComponentType.APP_MUTLIPLEX_CUSTOMERS.
        val list = ArrayList<MultiplexValidateInfo>()
        for (index: MultiplexfieldInfo in dataList) {
            if (!ComponentType.APP_MUTLIPLEX_CUSTOMERS.contains(index.fieldType)) {
                list.add(MultiplexValidateInfo().apply {
                    value = index.value
                    fieldKey = index.apiName
                    fieldType = index.fieldType
                })
            }
        }

        var params = WJSONObject().apply {
            put("id", id)
            put("stage", stage)
            // Only o_clue and o_customer attach the list, each under its own key; any other stage
            // sends just id and stage, so the built list is not sent.
            when (stage) {
                "o_clue" -> put("clueList", list)
                "o_customer" -> put("customerList", list)
            }
        }

        iClientNetApi.validate(params)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<BusinessFlowValidatorBo>>() {
                // Success with null data leaves the presenter untouched, while failure always
                // calls it with null.
                override fun onSuccess(t: BaseResponse<BusinessFlowValidatorBo>) {
                    super.onSuccess(t)
                    t.data?.let {
                        (presenterView as CreatePagePresenter?)?.setBusinessFlowValidatorResultBoInfo(it)
                    }
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    result: BaseResponse<BusinessFlowValidatorBo>?,
                    t: Throwable?
                ) {
                    super.onFailure(code, message, result, t)
                    (presenterView as CreatePagePresenter?)?.setBusinessFlowValidatorResultBoInfo(null)
                }
            })

    }
}
