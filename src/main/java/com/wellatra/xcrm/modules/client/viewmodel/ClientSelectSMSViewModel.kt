/*
 * Backs a client selection screen with a smaller set of actions. It toggles the filter tab and
 * title on its UI model and loads business object info and filter data. Results go to a presenter
 * view cast to BaseClientV2ListPresenterView, even though this class does not extend the shared
 * list view model. Each request shows a progress indicator first and hides it in onFinish.
 */
package com.wellatra.xcrm.modules.client.viewmodel

import android.app.Application

import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.xcrm.model.ClientBusinessObjInfo
import com.wellatra.xcrm.model.ClientFilterRes
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.presenter.BaseClientV2ListPresenterView
import com.wellatra.xcrm.modules.client.uimodel.ClientSelectSMSUIModel
import com.wellatra.xcrm.request.modules.client.ClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class ClientSelectSMSViewModel(application: Application) : BaseViewModel<ClientSelectSMSUIModel>(application) {
    /** 客户Api */
    private val clientNetApi: ClientNetApi = NetRepositoryAdapter.create(ClientNetApi::class.java,this)

    fun switchFilterTabStatus(isFilterStatusSelected: Boolean) {
        val uiModel = uiModel
        uiModel.isFilterStatusSelected = isFilterStatusSelected
        uiModel.notifyChange()
    }

    fun changeTitle(titleTxt: String?) {
        val uiModel = uiModel
        uiModel.titleTxt = titleTxt
        uiModel.notifyChange()
    }

    /**
     * Narrows the business object request by passing a fixed list of three keys along with the
     * type.
     */
    fun requestBusinessObjInfo(type: Int) {
        onShowProgress()
        clientNetApi.getBusinessObjInfo(type,listOf("o_contacts","o_order","o_ret_money"))
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientBusinessObjInfo?>>() {
                    override fun onSuccess(clientBusinessObjInfoBaseResponse: BaseResponse<ClientBusinessObjInfo?>) {
                        super.onSuccess(clientBusinessObjInfoBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setOrderListAndTabLayout(clientBusinessObjInfoBaseResponse.data)
                    }

                    // Hides the indicator raised by onShowProgress before the request. With no
                    // onFailure override, a failed request sends nothing to
                    // setOrderListAndTabLayout.
                    override fun onFinish() {
                        onHideProgress()
                        super.onFinish()
                    }
                })
    }


    /**
     * Passes null for publicSeaId and leaves out searchMemory. A failure still calls
     * setFilterInfo(null), so the presenter hears about both outcomes.
     */
    fun requestFilterData(stage: String?, type: Int, routeSource: Int?) {
        onShowProgress()
        clientNetApi.getScreenList(stage, type, routeSource, null)
                .subscribe(object : NetworkResponseSubscriber<BaseResponse<ClientFilterRes?>>() {
                    override fun onSuccess(clientFilterBaseResponse: BaseResponse<ClientFilterRes?>) {
                        super.onSuccess(clientFilterBaseResponse)
                        (presenterView as BaseClientV2ListPresenterView).setFilterInfo(clientFilterBaseResponse.data)
                    }

                    override fun onFailure(code: String?, message: String?, t: BaseResponse<ClientFilterRes?>?, throwable: Throwable?) {
                        super.onFailure(code, message, t, throwable)
                        (presenterView as BaseClientV2ListPresenterView).setFilterInfo(null)
                    }

                    // Progress is hidden before super.onFinish runs, pairing with the
                    // onShowProgress call at the start of the method.
                    override fun onFinish() {
                        onHideProgress()
                        super.onFinish()
                    }
                })
    }

}
