/*
 * Drives the client list screens. Setter methods flip a flag or text on the shared UI model and
 * call notifyChange so bound views redraw. Request methods call the client and activity network
 * APIs and hand each result to the presenter view. Every response callback casts presenterView to
 * BaseClientV2ListPresenterView, so a screen using this view model must supply a presenter view of
 * that type. Failed scope, sort and filter requests pass null to the same presenter setter that
 * success uses, so the view is told about both outcomes.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.model.ClientResourceInfo
import com.wellatra.xcrm.model.ClientV2Sort
import com.wellatra.xcrm.model.IActivityInfo
import com.wellatra.xcrm.model.LoginInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenterView
import com.wellatra.xcrm.modules.client.uimodel.BaseClientV2ListUIModel
import com.wellatra.xcrm.request.modules.activity.ActivityNetApi
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

/**
 * Open and generic over the UI model type. T must extend BaseClientV2ListUIModel so the switch
 * methods can set its shared fields, and subclasses inherit every request unchanged.
 */
open class BaseClientV2ListViewModel<T : BaseClientV2ListUIModel> constructor(application: Application) : BaseViewModel<T>(application) {
    /** 客户Api */
    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java, this)

    /** 登录信息 */
    private val iLoginInfo: ILoginInfo = DubboAdapter.get(ILoginInfo::class.java)

    /** 活动Api */
    private val activityNetApi: ActivityNetApi = NetRepositoryAdapter.create(ActivityNetApi::class.java, this)

    /**
     * Each switch and change method follows one pattern: assign one field on the UI model, then
     * call notifyChange, which redraws every binding of that model rather than a single property.
     */
    fun switchMultiStatus(isMulti: Boolean) {
        val uiModel = uiModel
        uiModel.isMulti = isMulti
        uiModel.notifyChange()
    }

    fun switchSortTabStatus(isSortStatusDefault: Boolean) {
        val uiModel = uiModel
        uiModel.isSortStatusDefault = isSortStatusDefault
        uiModel.notifyChange()
    }

    fun switchFilterTabStatus(isFilterStatusSelected: Boolean) {
        val uiModel = uiModel
        uiModel.isFilterStatusSelected = isFilterStatusSelected
        uiModel.notifyChange()
    }

    fun switchShowAddIconStatus(show: Boolean) {
        val uiModel = uiModel
        uiModel.isShowAddIcon = show
        uiModel.notifyChange()
    }

    /**
     * Sets canMulti, a separate field from the isMulti flag that switchMultiStatus changes.
     */
    fun switchShowMutil(show: Boolean) {
        val uiModel = uiModel
        uiModel.canMulti = show
        uiModel.notifyChange()
    }

    fun changeStageTitle(titleTxt: String?) {
        val uiModel = uiModel
        uiModel.stageName = titleTxt
        uiModel.notifyChange()
    }

    fun changeTitle(titleTxt: String?) {
        val uiModel = uiModel
        uiModel.titleTxt = titleTxt
        uiModel.notifyChange()
    }

    /**
     * Only turns the empty view on; no method in this class sets pageEmptyShow back to false.
     */
    fun showPageEmptyView(titleTxt: String?) {
        val uiModel = uiModel
        uiModel.pageEmptyShow = true
        uiModel.pageEmptyTitleTxt = titleTxt
        uiModel.notifyChange()
    }

    fun changeTitleArrowShowState(showTitleDownArrowIcon: Boolean) {
        val uiModel = uiModel
        uiModel.isShowTitleDownArrowIcon = showTitleDownArrowIcon
        uiModel.notifyChange()
    }

    /**
     * Loads the business object info for the given type and passes it, possibly null, to
     * setOrderListAndTabLayout. This method adds no onFailure override, so on error it sends the
     * presenter nothing.
     */
    fun requestBusinessObjInfo(type: Int) {
        clientNetApi.getBusinessObjInfo(type)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientBusinessObjInfo?>>() {
                    override fun onSuccess(clientBusinessObjInfoBaseResponse: BaseResponse<ClientBusinessObjInfo?>) {
                        super.onSuccess(clientBusinessObjInfoBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setOrderListAndTabLayout(clientBusinessObjInfoBaseResponse.data)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /**
     * Fetches the sort options for a stage and type. A failure calls setSortList(null), so the
     * presenter's setSortList runs on both success and failure.
     */
    fun requestOrderType(stage: String?, type: Int, routeSource: Int?) {
        clientNetApi.orderType(stage, type, routeSource)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientV2Sort>?>>() {
                    override fun onFailure(code: String?, message: String?, t: BaseResponse<List<ClientV2Sort>?>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        (presenterView as BaseClientV2ListPresenterView).setSortList(null)
                    }

                    override fun onSuccess(clientBusinessObjInfoBaseResponse: BaseResponse<List<ClientV2Sort>?>) {
                        super.onSuccess(clientBusinessObjInfoBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setSortList(clientBusinessObjInfoBaseResponse.data)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /**
     * requestScopeV2 takes the same stage, type and routeSource arguments. It delivers a list of
     * ClientResourceInfo to setResourceScopeV2 instead of a single ClientFilterInfo to
     * setResourceScope.
     */
    @Deprecated("请使用requestScopeV2()")
    fun requestScope(stage: String?, type: Int, routeSource: Int?) {
        clientNetApi.scope(stage, type, routeSource)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientFilterInfo?>>() {
                    override fun onSuccess(clientBusinessObjInfoBaseResponse: BaseResponse<ClientFilterInfo?>) {
                        super.onSuccess(clientBusinessObjInfoBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setResourceScope(clientBusinessObjInfoBaseResponse.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<ClientFilterInfo?>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        (presenterView as BaseClientV2ListPresenterView).setResourceScope(null)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /**
     * A failure passes null to setResourceScopeV2, the same setter used on success.
     */
    fun requestScopeV2(stage: String?, type: Int, routeSource: Int?) {
        clientNetApi.scopeV2(stage, type, routeSource)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<List<ClientResourceInfo>?>>() {
                    override fun onSuccess(clientResourceInfoBaseResponse: BaseResponse<List<ClientResourceInfo>?>) {
                        super.onSuccess(clientResourceInfoBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setResourceScopeV2(clientResourceInfoBaseResponse.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<List<ClientResourceInfo>?>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        (presenterView as BaseClientV2ListPresenterView).setResourceScopeV2(null)
                    }
                })
    }

    /**
     * searchMemory is nullable with a default of false. It is forwarded unchanged to getScreenList
     * together with publicSeaId, and the filter data, or null on failure, goes to setFilterInfo.
     */
    fun requestFilterData(stage: String?, type: Int, routeSource: Int?, publicSeaId: String?,searchMemory:Boolean ?= false) {
        clientNetApi.getScreenList(stage, type, routeSource, publicSeaId,searchMemory)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientFilterRes?>>() {
                    override fun onSuccess(clientFilterBaseResponse: BaseResponse<ClientFilterRes?>) {
                        super.onSuccess(clientFilterBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setFilterInfo(clientFilterBaseResponse.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<ClientFilterRes?>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        (presenterView as BaseClientV2ListPresenterView).setFilterInfo(null)
                    }

                    override fun onFinish() {
                        super.onFinish()
                    }
                })
    }

    /**
     * Sends 11L as the first argument along with pid and userWid from the current login info, both
     * null when no login info exists. The presenter is cast nullably here, so a missing presenter
     * view or null response data skips showActivityEntry.
     */
    fun requestActivityInfo() {
        val loginInfo: LoginInfo? = iLoginInfo.loginInfo
        activityNetApi.getMgmActivityInfo(11L, loginInfo?.pid, loginInfo?.userWid
                ?: null)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<IActivityInfo?>>() {
                    override fun onSuccess(t: BaseResponse<IActivityInfo?>) {
                        t.data?.let {
                            (presenterView as BaseClientV2ListPresenterView?)?.showActivityEntry(it)
                        }
                    }
                })
    }

    /**
     * Asks the server to close the activity entry for businessType. It sends pid, accountId and
     * userWid from the current login info, each null when no login info exists.
     */
    fun requestCloseActivityEntry(businessType: String?) {
        val loginInfo: LoginInfo? = iLoginInfo.loginInfo
        activityNetApi.closeMgmActivityEntry(businessType, loginInfo?.pid
                , loginInfo?.accountId, loginInfo?.userWid
                ?: null).subscribe(object : NetworkResponseSubscriber<BaseResponse<Boolean?>>() {
            override fun onSuccess(t: BaseResponse<Boolean?>) {
                // Only an explicit true result refreshes the entry; false or null data leaves the
                // view unchanged. The refresh passes a newly built IActivityInfo(0, null, 0) to
                // showActivityEntry.
                if (t.data == true) {
                    (presenterView as BaseClientV2ListPresenterView?)?.showActivityEntry(IActivityInfo(0, null, 0))
                }
            }
        })
    }
}
