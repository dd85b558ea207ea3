/*
 * Drives the client detail screen for one record, identified by an id and a stage string held in
 * the UI model. onCreate copies route data into the UI model and starts
 * requestPrivateseaDetiailnfo, which picks an order, return-money or client API by stage. When
 * that succeeds it starts the custom plan, approval stream and track-type queries and hands the
 * detail to the presenter view, whose initView call leads to initHead. initHead builds the header
 * lines, and requestCollaborator then appends a collaborator line to that same list. Results reach
 * the screen either through UI model fields followed by notifyChange or through presenterView cast
 * to IPageDetailPresenterView.
 */
package com.wellatra.xcrm.modules.client.acitvity.pagedetail.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.html.Html
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.common.route.RoutePath
import com.wellatra.xcrm.common.util.CRMHTMLUtil
import com.wellatra.xcrm.common.util.CRMPhone
import com.wellatra.xcrm.common.view.verticaltextlist.VerticalTextInfo
import com.wellatra.xcrm.model.ClientCollaboratorInfo
import com.wellatra.xcrm.model.ClientStageTaskRes
import com.wellatra.xcrm.model.client.ApprovalStream
import com.wellatra.xcrm.model.client.ClientDetailRoutePageInfo
import com.wellatra.xcrm.model.client.DetailTopInfo
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.model.client.PlanStatusInfoResponse
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.model.client.TScrmPlanBo
import com.wellatra.xcrm.model.client.TrackTabInfo
import com.wellatra.xcrm.model.client.WeChatchatDataType
import com.wellatra.xcrm.model.client.WeChatchatFollowUserInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.IPageDetailPresenterView
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.presenter.PageDetailPresenter
import com.wellatra.xcrm.modules.client.acitvity.pagedetail.uimodel.PageDetailUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientReturnMoneyNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.modules.client.IClientWechatNetApi
import com.wellatra.xcrm.request.modules.personal.PersonalCardNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

class PageDetailViewModel(application: Application) : BaseViewModel<PageDetailUIModel>(application) {
    /**
     * Each API proxy is created with this view model passed in, one per backend group; a request's
     * stage string decides which proxy serves it.
     */
    private val iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
    private val clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
    private val clientReturnMoneyNetApi = NetRepositoryAdapter.create(ClientReturnMoneyNetApi::class.java, this)
    private val clientTradeNetApi = NetRepositoryAdapter.create(ClientTradeNetApi::class.java, this)
    private val iClientWechatNetApi = NetRepositoryAdapter.create(IClientWechatNetApi::class.java, this)
    private val personalCardNetApi = NetRepositoryAdapter.create(PersonalCardNetApi::class.java, this)
    /**
     * Call this before the request methods that read id, stage, typeSea, opLogTabStr or routeParam
     * from the UI model, because they read those fields rather than taking parameters. The detail
     * request starts before notifyChange runs and completes asynchronously, so its results arrive
     * in a later update.
     */
    fun onCreate(info: ClientDetailRoutePageInfo) {
        getUIModel().run {
            id = info.id
            stage = info.stage
            opLogTabStr = info.opLogTabStr
            typeSea = info.typeSea
            routeParam = info
            requestPrivateseaDetiailnfo()
            notifyChange()
        }
    }

    /**
     * 获取协作负责人
     */
    private fun requestCollaborator(list: ArrayList<VerticalTextInfo>) {
        onShowProgress()
        getUIModel()?.also { uiModel ->
            var flowable: Flowable<BaseResponse<ClientCollaboratorInfo>>
            // Only the o_order stage goes to the trade API here; o_ret_money and every other stage
            // use the client API. This differs from checkApproveStatus, which also sends
            // o_ret_money to the trade API.
            if (uiModel.stage == "o_order") { //交易相关接口独立
                flowable = clientTradeNetApi.getcollaborator(uiModel.id, uiModel.stage)
            } else {
                flowable = iClientNetApi.getcollaborator(uiModel.id, uiModel.stage)
            }
            flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientCollaboratorInfo>>() {
                override fun onSuccess(baseResponse: BaseResponse<ClientCollaboratorInfo>) {
                    super.onSuccess(baseResponse)
                    baseResponse?.data?.also {
                        // A collaborator line is built only when at least one user is returned and
                        // button equals 1; otherwise the header keeps the lines initHead gave it.
                        if (!it.users.isNullOrEmpty() && it.button == 1) {
                            val sb = StringBuffer()
                            sb.append("协作人：")
                            // Names are joined with 、 and no separator follows the last one. For
                            // example, users A, B and C give "协作人：A、B、C".
                            it.users?.forEachIndexed { index, collaboratorInfo ->
                                sb.append(collaboratorInfo.name + if (index == it.users!!.size - 1) "" else "、")
                            }
                            // The list is the same instance initHead already stored in
                            // headTextList, so the collaborator line is appended after every
                            // header line.
                            getUIModel().also { model ->
                                model.headTextList = list.also { sourceList ->
                                    if (sb.toString().isNotEmpty()) sourceList.add(VerticalTextInfo(sb.toString(), null))
                                }
                                model.notifyChange()
                            }
                        }
                    }
                }

                // Hides the progress shown at the start of the method, whether the request
                // succeeded or failed.
                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }

                override fun onFailure(code: String?, message: String?, baseResponse: BaseResponse<ClientCollaboratorInfo>?, error: Throwable?) {
                    super.onFailure(code, message, baseResponse, error)
                }
            })
        }
    }

    /**
     * 检查审批状态，通过后处理底部按钮跳转
     */
    fun checkApproveStatus(detailTopInfo: DetailTopInfo) {
        onShowProgress()
        getUIModel()?.also { uiModel ->
            var flowable: Flowable<BaseResponse<Any>>
            // Both o_ret_money and o_order use the trade API; any other stage, null included, uses
            // the client API.
            if (uiModel.stage != "o_ret_money" && uiModel.stage != "o_order") {
                flowable = iClientNetApi.checkApproveStatus(detailTopInfo.code, detailTopInfo.functionCode, uiModel.stage, uiModel.id)
            } else {
                flowable = clientTradeNetApi.checkApproveStatus(detailTopInfo.code, detailTopInfo.functionCode, uiModel.stage, uiModel.id)//交易相关接口独立
            }
            flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(baseResponse: BaseResponse<Any>) {
                    super.onSuccess(baseResponse)
                    // Progress is hidden before navigation so it does not stay visible behind the
                    // routed page.
                    onHideProgress()
                    // The approval check has passed, so the button's route is handed to the
                    // presenter. A null route ends the flow without navigating.
                    detailTopInfo.route?.also { route ->
                        (presenterView as PageDetailPresenter?)?.handleDetailPageBottomButtonClick(route)
                    }
                }

                // On failure nothing is routed, so the bottom button action does not happen.
                override fun onFailure(code: String?, message: String?, baseResponse: BaseResponse<Any>?, error: Throwable?) {
                    super.onFailure(code, message, baseResponse, error)
                    onHideProgress()
                }
            })
        }
    }

    fun requestPrivateseaDetiailnfo() {
        onShowProgress()
        getUIModel()?.also { uiModel ->
            var detailInfoTop: Flowable<BaseResponse<PageDetailInfo>>
            // Only the client API receives sourceId and sourceStage from the route parameters; the
            // order and return-money APIs get the same arguments except those two.
            when (uiModel.stage) {
                "o_order" -> {
                    detailInfoTop = clientOrderNetApi.getDetailInfoTop(uiModel.stage, uiModel.id, uiModel.typeSea, uiModel.opLogTabStr, uiModel.routeParam?.coverShow)//交易相关接口独立
                }
                "o_ret_money" -> {
                    detailInfoTop = clientReturnMoneyNetApi.getDetailInfoTop(uiModel.stage, uiModel.id, uiModel.typeSea, uiModel.opLogTabStr, uiModel.routeParam?.coverShow)//交易相关接口独立
                }
                else -> {
                    detailInfoTop = iClientNetApi.getDetailInfoTop(uiModel.stage, uiModel.id, uiModel.typeSea, uiModel.opLogTabStr, uiModel.routeParam?.sourceId, uiModel.routeParam?.sourceStage, uiModel.routeParam?.coverShow)
                }
            }

            detailInfoTop.subscribe(object : NetworkResponseSubscriber<BaseResponse<PageDetailInfo>>() {
                override fun onSuccess(baseResponse: BaseResponse<PageDetailInfo>) {
                    super.onSuccess(baseResponse)
                    // The follow-up queries start only when data is non-null. They run side by
                    // side and do not wait for one another, and each one manages the progress
                    // indicator itself.
                    baseResponse?.data?.also { pageDetailInfo ->
                        //获取自定义计划数据
                        queryCustomPlan(uiModel.id, uiModel.stage)
                        //查询审批流
                        queryApprovalStream(uiModel.id, uiModel.stage)
                        //获取关注的展示项数据
                        requestTrackSearchType()
                        (presenterView as IPageDetailPresenterView?)?.setPageDetailInfo(pageDetailInfo)
                    }
                }

                // Whatever the outcome, the presenter's dismissSk is called and progress is
                // hidden, so a failed load still clears the loading state.
                override fun onFinish() {
                    super.onFinish()
                    (presenterView as IPageDetailPresenterView?)?.dismissSk()
                    onHideProgress()
                }
            })
        }
    }

    fun requestProcess() {
        val uiModel = getUIModel()
        onShowProgress()
        // The sales stage query always uses the client API, whatever the stage, and passes
        // coverShow from the route parameters.
        iClientNetApi.salesStageQuery(uiModel.stage, uiModel.id, uiModel.routeParam?.coverShow)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ProgressInfo>>() {
                    override fun onSuccess(baseResponse: BaseResponse<ProgressInfo>) {
                        super.onSuccess(baseResponse)
                        baseResponse?.data?.also {
                            (presenterView as IPageDetailPresenterView?)?.setPageDetailProcess(it)
                        }
                        // Progress is hidden here and again in onFinish, so a successful response
                        // hides it twice.
                        onHideProgress()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        onHideProgress()
                    }
                })
    }

    /**
     * 获取关注的展示项数据
     */
    fun requestTrackSearchType() {
        // The track types come from the personal card API and take no record id. An empty list
        // leaves the presenter's track tabs untouched.
        getUIModel()?.also { item ->
            personalCardNetApi.trackSearchType().subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<TrackTabInfo>>>() {
                override fun onSuccess(baseResponse: BaseResponse<ArrayList<TrackTabInfo>>) {
                    super.onSuccess(baseResponse)
                    baseResponse?.data?.also {
                        if (it.isNotEmpty()) {
                            (presenterView as IPageDetailPresenterView?)?.setTrackTabInfo(it)
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
        }
    }

    /**
     * 获取聊天数据类型
     */
    fun requestChatDataType(wechatRelationId: String) {
        // Two requests run in a chain: chat data types first, then requestCustomerFollowUserIds
        // with the same id, which that method receives as unionId.
        getUIModel()?.also { item ->
            iClientWechatNetApi.getChatDataType().subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<WeChatchatDataType>>>() {
                override fun onSuccess(baseResponse: BaseResponse<ArrayList<WeChatchatDataType>>) {
                    super.onSuccess(baseResponse)
                    baseResponse?.data?.also {
                        getUIModel()?.also { uiModel ->
                            if (it.isNotEmpty()) {
                                // The first type is preselected. An empty list leaves the previous
                                // weChatchatDataTypeList in place.
                                it[0].isChecked = true
                                uiModel.weChatchatDataTypeList = it
                            }
                        }
                        // The follow-user request starts whenever data is non-null, even if the
                        // type list was empty.
                        requestCustomerFollowUserIds(wechatRelationId)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
        }
    }


    /**
     * 查询企微客户关联的企微员工id
     */
    fun requestCustomerFollowUserIds(unionId: String) {
        getUIModel()?.also { item ->
            iClientWechatNetApi.getCustomerFollowUserIds(unionId).subscribe(object : NetworkResponseSubscriber<BaseResponse<ArrayList<WeChatchatFollowUserInfo>>>() {
                override fun onSuccess(baseResponse: BaseResponse<ArrayList<WeChatchatFollowUserInfo>>) {
                    super.onSuccess(baseResponse)
                    baseResponse?.data?.also {
                        getUIModel()?.also { uiModel ->
                            if (it.isNotEmpty()) {
                                // The first employee is preselected. An empty list keeps the old
                                // weChatchatFollowUserInfoList, but setWechatProcessSort is still
                                // called.
                                it[0].isChecked = true
                                uiModel.weChatchatFollowUserInfoList = it
                            }
                            (presenterView as IPageDetailPresenterView?)?.setWechatProcessSort()
                        }
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    onHideProgress()
                }
            })
        }
    }

    /**
     * Only the header is built from the detail here.
     */
    fun initView(pageDetailInfo: PageDetailInfo) {
        initHead(pageDetailInfo)
    }

    private fun initHead(pageDetailInfo: PageDetailInfo) {
        val uiModel = getUIModel()
        // uiModel and detailUIModel are the same getUIModel result under two names.
        val detailUIModel = getUIModel()
        detailUIModel?.apply {
            // The detail is stored and published before the header lines are built, so observers
            // see it even when head or mid is null.
            this.pageDetailInfo = pageDetailInfo
        }
        uiModel.notifyChange()
        // If head or mid is null, headTextList is not replaced and no collaborator request is
        // made.
        pageDetailInfo.head?.mid?.also { midList ->
            //mid详情head头部信息
            val list: ArrayList<VerticalTextInfo> = ArrayList()
            // Entry 0 supplies headTextName, and every later entry becomes one text line. For
            // example, three mid entries give one name and two lines.
            for (index in 0..midList.size - 1) {
                val pageDetailHead = midList[index]
                if (index == 0) {
                    detailUIModel.headTextName = pageDetailHead.resultValue
                    uiModel.notifyChange()
                } else {
                    // The label becomes "objectName: ", or an empty string when objectName is null
                    // or empty.
                    var labelName = if (pageDetailHead.objectName.isNullOrEmpty()) "" else pageDetailHead.objectName + ": "
                    var value: String? = ""
                    // An empty publicSeaId takes the display-HTML path. A non-empty one takes the
                    // public sea path, where field type 8 is masked using publicSeaId.
                    if (pageDetailInfo.publicSeaId.isNullOrEmpty()) {
                        // 字段类型 8 按富文本处理
                        val isRtf = pageDetailHead.fieldType == 8
                        var img = pageDetailHead.value
                        var valAfter = pageDetailHead.valAfter
                        if (isRtf) {
                            if (!valAfter.isNullOrEmpty()) {
                                // For rich text with a non-empty valAfter, img is replaced by the
                                // text of valAfter parsed as HTML before both are passed to
                                // getDisplayHTML.
                                img = Html.fromHtml(valAfter, true)?.toString()
                            }
                        }
                        value = CRMHTMLUtil.getDisplayHTML(img, valAfter, isRtf)
                    } else {
                        val fieldType = pageDetailHead.fieldType
                        // 公海数据中字段类型 8 的值需脱敏显示
                        if (fieldType == 8) {
                            value = if (!pageDetailHead.value.isNullOrEmpty()) {
                                CRMPhone.getInstance().phoneDesen(pageDetailHead.value, pageDetailInfo.publicSeaId)
                            } else {
                                ""
                            }
                        } else {
                            // A null value becomes an empty string, so the line shows only its
                            // label.
                            value = pageDetailHead.value ?: ""
                        }
                    }
                    // Each line keeps its entry's route so the view can tie that line to its
                    // route.
                    list.add(VerticalTextInfo(labelName + value, pageDetailHead.route))
                }
            }
            uiModel.headTextList = list

            uiModel.notifyChange()
            // The collaborator request receives the list just stored, and its result is added to
            // the end of it.
            requestCollaborator(list)
        }
    }

    /**
     * 保存流程字段信息
     */
    fun saveProcessData(id: String?, stage: String?, dataList: ArrayList<MultiplexfieldInfo>?, stageProcessId: Int?) {
        onShowProgress()
        var flowable: Flowable<BaseResponse<Any>>
        // The choice has three branches, like the detail request: o_order and o_ret_money use
        // their own APIs, and every other stage uses the client API's detailseditsave.
        if (stage == "o_order") {
            flowable = clientOrderNetApi.detailsEditSave(id, stage, dataList)//交易相关接口独立
        } else if (stage == "o_ret_money") {
            flowable = clientReturnMoneyNetApi.detailsEditSave(id, stage, dataList)//交易相关接口独立
        } else {
            flowable = iClientNetApi.detailseditsave(id, stage, dataList)
        }
        flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(baseResponse: BaseResponse<Any>) {
                super.onSuccess(baseResponse)
                ToastUtil.showCenter("变更成功")
                // On success two events are posted: a detail refresh keyed by the record id and a
                // client list refresh keyed by the stage.
                RxBus.getInstance().post(RefreshPageDetailEvent(id))
                RxBus.getInstance().post(RefreshClientListEvent(stage))
            }

            // super.onFailure is not called here, so this method alone decides what the user sees
            // on failure, ending with a toast of the server message.
            override fun onFailure(code: String?, message: String?, baseResponse: BaseResponse<Any>?, error: Throwable?) {
                onHideProgress()
                // Special codes are checked only for the o_niche stage. Other stages, and other
                // codes, fall through to the plain message toast.
                if (stage == "o_niche") {
                    // For this code checkWin runs with directBack true and the method returns
                    // without showing the error message.
                    if (code == "7502100100005") {
                        if (!id.isNullOrEmpty() && !stage.isNullOrEmpty())
                            checkWin(id, stage, stageProcessId, true, message)
                        return
                    }
                    // This code is treated like a success: checkWin runs with directBack false,
                    // then the same toast and refresh events as onSuccess follow.
                    if (code == "7502100100007") {
                        //弹出确认失败线索弹窗
                        if (!id.isNullOrEmpty() && !stage.isNullOrEmpty())
                            checkWin(id, stage, stageProcessId, false, message)
                        ToastUtil.showCenter("变更成功")
                        RxBus.getInstance().post(RefreshPageDetailEvent(id))
                        RxBus.getInstance().post(RefreshClientListEvent(stage))
                        return
                    }
                }
                ToastUtil.showCenter(message)
            }
        })
    }

    /**
     * 线索验证弹窗
     */
    fun checkWin(id: String?, stage: String?, stageProcessId: Int?, directBack: Boolean? = false, message: String? = "") {
        // The confirmation page opens only when stageProcessId equals 2. Any other value, null
        // included, does nothing.
        if (stageProcessId == 2) {
            val map = HashMap<String, Any?>()
            map["id"] = id
            map["stage"] = stage
            map["message"] = message ?: ""
            // A null message becomes "" and a null directBack becomes false, so the route never
            // carries nulls for these two keys.
            map["directBack"] = directBack ?: false
            checkAuth(map)
        }
    }

    private fun checkAuth(params: Map<String, Any?>) {
        // The parameters are encoded into the confirm route. uiEventLiveData is attached so the
        // opened page can post UI events back to this view model, and fromPage tells that page
        // where it was opened from.
        WRouter.getInstance().build(RoutePath.withParam("/action/client/order/create/confirm", params))
                .withAddExtData("uiEventLiveData", uiEventLiveData)
                .withAddExtData("fromPage", "/client/deatil")
                .navigation()
    }

    /**
     * 完成自定义计划
     */
    fun completePlan(id: Int?) {
        onShowProgress()
        getUIModel()?.also { uiModel ->
            val arrayList = arrayListOf<Int>()
            id?.also {
                arrayList.add(it)
            }
            iClientNetApi.batchUpdateCustomPlan(arrayList)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<PlanStatusInfoResponse>>() {
                        override fun onSuccess(baseResponse: BaseResponse<PlanStatusInfoResponse>) {
                            super.onSuccess(baseResponse)
                            ToastUtil.showCenter("计划已完成")
                            // After completion the whole detail is reloaded, and that reload
                            // queries the custom plans and approval stream again.
                            requestPrivateseaDetiailnfo()
                            RxBus.getInstance().post(RefreshClientListEvent(uiModel.stage))
                        }

                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress()
                        }
                    })
        }
    }


    /**
     * 查询自定义计划
     */
    fun queryCustomPlan(id: String?, stage: String?) {
        onShowProgress()

        getUIModel()?.also { it ->
            iClientNetApi.planUndoList(id, stage)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<TScrmPlanBo>>>() {
                        override fun onSuccess(baseResponse: BaseResponse<List<TScrmPlanBo>>) {
                            super.onSuccess(baseResponse)
                            // The presenter receives the first plan and whether more remain. For
                            // example, three plans give plan 0 and true, and one plan gives plan 0
                            // and false.
                            if (!baseResponse.data.isNullOrEmpty()) {
                                (presenterView as IPageDetailPresenterView?)?.setCustomPlan(baseResponse.data!![0], baseResponse.data!!.size > 1)
                            } else {
                                (presenterView as IPageDetailPresenterView?)?.setCustomPlan(null, false)
                            }
                        }

                        // Failure clears the plan display the same way as an empty list does,
                        // through setCustomPlan(null, false).
                        override fun onFailure(code: String?, message: String?, baseResponse: BaseResponse<List<TScrmPlanBo>>?, error: Throwable?) {
                            super.onFailure(code, message, baseResponse, error)
                            (presenterView as IPageDetailPresenterView?)?.setCustomPlan(null, false)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress()
                        }
                    })
        }
    }

    /**
     * 查询审批流
     */
    fun queryApprovalStream(id: String?, stage: String?) {
        onShowProgress()

        getUIModel()?.also {
            // The approval stream always comes from the trade API, whatever the stage.
            clientTradeNetApi.getApprovalStream(stage, id)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<ApprovalStream>>() {
                        override fun onSuccess(baseResponse: BaseResponse<ApprovalStream>) {
                            super.onSuccess(baseResponse)
                            (presenterView as IPageDetailPresenterView?)?.setApprovalStream(baseResponse?.data)
                        }

                        // On failure setApprovalStream(null) is called, the same as when data is
                        // null.
                        override fun onFailure(code: String?, message: String?, baseResponse: BaseResponse<ApprovalStream>?, error: Throwable?) {
                            super.onFailure(code, message, baseResponse, error)
                            (presenterView as IPageDetailPresenterView?)?.setApprovalStream(null)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress()
                        }
                    })
        }
    }

    /**
     * 查询阶段任务
     */
    fun queryStageTaskList(stageName: String?, stage: String?, businessId: String?, saleStageId: String?) {
        onShowProgress()

        getUIModel()?.also {
            iClientNetApi.queryStageTaskList(stage, businessId, saleStageId)
                    .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientStageTaskRes>>(stageName) {
                        override fun onSuccess(baseResponse: BaseResponse<ClientStageTaskRes>, targetObj: Any?) {
                            super.onSuccess(baseResponse, targetObj)
                            (presenterView as IPageDetailPresenterView?)?.setStageTaskInfo(baseResponse?.data, targetObj as String?)
                        }

                        override fun onFinish() {
                            super.onFinish()
                            onHideProgress()
                        }
                    })
        }
    }

}
