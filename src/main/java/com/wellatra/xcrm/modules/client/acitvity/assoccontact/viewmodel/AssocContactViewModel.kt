/*
 * Drives the screen that links contacts to a record. onCreate stores the id and stage, then
 * fetches page details and hands them to AssocContactPresenter. initView sets the title and a save
 * label on the UI model. saveDate posts the form parameters, broadcasts a refresh event carrying
 * the stored id, shows the server's toast and closes the screen. Both requests show a progress
 * indicator first and hide it on failure, and loading also hides it on success.
 */
package com.wellatra.xcrm.modules.client.acitvity.assoccontact.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.client.PageDetailInfo
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.presenter.AssocContactPresenter
import com.wellatra.xcrm.modules.client.acitvity.assoccontact.uimodel.AssocContactUIModel
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

class AssocContactViewModel(application: Application) : BaseViewModel<AssocContactUIModel>(application) {
    /**
     * Kept so that saveDate's success can tell the detail page which record to refresh; it is null
     * if onCreate has not run.
     */
    private var mId: String? = null
    private var mStage: String? = null
    private var iClientNetApi: IClientNetApi =
        NetRepositoryAdapter.create(IClientNetApi::class.java, this)

    /**
     * 创建页面相关
     */
    fun onCreate(id: String?, stage: String?) {
        this.mId = id
        this.mStage = stage
        requestCreatePageInfo(id, stage)
    }

    /**
     * 请求页面基础信息
     */
    private fun requestCreatePageInfo(id: String?, stage: String?) {
        onShowProgress()
        iClientNetApi.relationcontactspage(id, stage)
            .subscribe(object :
                NetworkResponseSubscriber<BaseResponse<PageDetailInfo>>() {
                override fun onSuccess(t: BaseResponse<PageDetailInfo>) {
                    super.onSuccess(t)
                    // A success with no data skips the presenter but still hides progress on the
                    // next line.
                    t.data?.let {
                        (presenterView as AssocContactPresenter?)?.setPageInfo(it)
                    }
                    onHideProgress()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<PageDetailInfo>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    onHideProgress()
                }
            })
    }

    fun initView(title: String?) {
        // Nothing happens if the UI model is not yet attached, so neither the title nor the save
        // label is applied.
        uiModel?.let {
            it.pageTitle = title
            uiModel.setRightTxt("保存")
            it.notifyChange()
        }
    }

    /**
     * 保存联系人
     */
    fun saveDate(params: WJSONObject) {
        onShowProgress()
        iClientNetApi.relationcontacts(params)
            .subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
                override fun onSuccess(t: BaseResponse<Any>) {
                    super.onSuccess(t)
                    //通知详情页刷新
                    RxBus.getInstance().post(RefreshPageDetailEvent(mId))

                    // The toast text comes from the response's appMessage, and the refresh event
                    // above is posted before finish closes the screen.
                    ToastUtil.showCenter(t.appMessage?.toast)
                    finish()
                }

                override fun onFailure(
                    code: String?,
                    message: String?,
                    t: BaseResponse<Any>?,
                    throwable: Throwable?
                ) {
                    super.onFailure(code, message, t, throwable)
                    onHideProgress()
                }
            })
    }
}
