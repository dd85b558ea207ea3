/*
 * Loads and saves a record's sales stage over the network and reports the results back to the
 * screen. requestData fetches stage data for an id and stage, then passes the ProgressInfo to the
 * presenter. saveData posts the edited fields, using the order API only when the stage is
 * "o_order". Both calls show the progress indicator first and hide it on failure. A successful
 * save does not hide it: instead it broadcasts refresh events and finishes the screen.
 */
package com.wellatra.xcrm.modules.client.acitvity.changesalesstage.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.client.MultiplexfieldInfo
import com.wellatra.xcrm.model.client.ProgressInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.presenter.ChangeSalesStagePersenter
import com.wellatra.xcrm.modules.client.acitvity.changesalesstage.uimodel.ChangeSalesStageUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

class ChangeSalesStageViewModel(application: Application) : BaseViewModel<ChangeSalesStageUIModel>(application){
    /**
     * Two API instances: the client API serves every read and most saves, and the order API serves
     * only saves for the "o_order" stage.
     */
    private val iClientNetApi  = NetRepositoryAdapter.create(IClientNetApi::class.java,this)
    private val clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java,this)
    /**
     * Calls notifyChange after assigning, so observers of uiModel pick up the new title.
     */
    fun setPageTitle(pageTitle:String){
        uiModel.titleText = pageTitle
        uiModel.notifyChange()
    }

    fun saveData(id:String?,stage:String?,dataList:ArrayList<MultiplexfieldInfo>?){
        onShowProgress()
        // Routing example: stage "o_order" goes to detailsEditSave on the order API, while any
        // other value, including null, goes to detailseditsave on the client API.
        val flowable:Flowable<BaseResponse<Any>> = if(stage == "o_order"){
            clientOrderNetApi.detailsEditSave(id,stage,dataList)
        }else{
            iClientNetApi.detailseditsave(id,stage,dataList)
        }
        flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>(){
            override fun onSuccess(t: BaseResponse<Any>) {
                super.onSuccess(t)
                val appMessage = t.appMessage
                ToastUtil.showCenter(appMessage?.toast)
                // The detail page is keyed by id and the client list by stage, so other screens
                // can refresh before this one closes.
                RxBus.getInstance().post(RefreshPageDetailEvent(id))
                RxBus.getInstance().post(RefreshClientListEvent(stage))
                // Progress is left showing on success because finish() ends the screen.
                finish()
            }

            override fun onFailure(
                code: String?,
                message: String?,
                t: BaseResponse<Any>?,
                throwable: Throwable?
            ) {
                super.onFailure(code, message, t, throwable)
                // On failure only the indicator is hidden, so the screen stays open with the
                // user's edits.
                onHideProgress()
            }
        })
    }

    fun requestData(id:String?,stage:String?){
        onShowProgress()
        iClientNetApi.appgetstagelist(id,stage)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<ProgressInfo>>(){
                override fun onSuccess(t: BaseResponse<ProgressInfo>) {
                    super.onSuccess(t)
                    onHideProgress()
                    // The cast goes to the concrete presenter type. A null presenterView skips the
                    // callback, but the line that follows requires t.data to be non-null.
                    val persenter = presenterView as ChangeSalesStagePersenter?
                    persenter?.setChangeSaleStageInfo(t.data!!)
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<ProgressInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    onHideProgress()
                }
            })
    }
}
