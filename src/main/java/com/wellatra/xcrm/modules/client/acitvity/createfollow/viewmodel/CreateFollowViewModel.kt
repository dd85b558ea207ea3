/*
 * Submits a new follow-up record and, on success, tells other screens to refresh before closing.
 * onCommit shows progress, then sends the content held in the UI model along with the caller's
 * attachments, location and call details to one of two client APIs, chosen by stage. A successful
 * reply shows the server's toast, posts a detail refresh and a list refresh on RxBus, then
 * finishes. The progress is hidden in onFinish.
 */
package com.wellatra.xcrm.modules.client.acitvity.createfollow.viewmodel

import android.app.Application

import com.wellatra.library.groups.common.rxbus.RxBus
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse
import com.wellatra.library.groups.spring.adapter.NetRepositoryAdapter
import com.wellatra.library.groups.uis.toast.ToastUtil
import com.wellatra.xcrm.common.client.acitvity.createfollow.viewmodel.BaseCreateFollowViewModel
import com.wellatra.xcrm.common.event.RefreshClientListEvent
import com.wellatra.xcrm.common.event.RefreshPageDetailEvent
import com.wellatra.xcrm.model.FollowAudio
import com.wellatra.xcrm.modules.client.acitvity.createfollow.uimodel.CreateFollowUIModel
import com.wellatra.xcrm.request.modules.client.ClientOrderNetApi
import com.wellatra.xcrm.request.modules.client.ClientTradeNetApi
import com.wellatra.xcrm.request.modules.client.IClientNetApi
import com.wellatra.xcrm.request.subscriber.NetworkResponseSubscriber

import io.reactivex.Flowable

/**
 * Function: 新增跟进
 */
class CreateFollowViewModel(application: Application) : BaseCreateFollowViewModel<CreateFollowUIModel>(application) {

    private lateinit var iClientNetApi: IClientNetApi
    private lateinit var clientOrderNetApi: ClientOrderNetApi
    private lateinit var clientTradeNetApi: ClientTradeNetApi

    /**
     * The three API proxies are built once, when the view model is created, with the view model
     * passed to NetRepositoryAdapter.create, so they exist before onCommit runs.
     */
    init {
        iClientNetApi = NetRepositoryAdapter.create(IClientNetApi::class.java, this)
        clientOrderNetApi = NetRepositoryAdapter.create(ClientOrderNetApi::class.java, this)
        clientTradeNetApi = NetRepositoryAdapter.create(ClientTradeNetApi::class.java, this)
    }

    /**
     * 点击提交按钮
     */
    fun onCommit(ids: ArrayList<String>?, stage: String?, followImgList: List<String>?, followAudioList: ArrayList<FollowAudio>?,
                 followAddress: String?, lat: String?, lon: String?, phoneNumber: String?, contactId: String?, callId: String?) {
        onShowProgress()
        var flowable: Flowable<BaseResponse<Any>>
        // Only the stage "o_order" goes to the trade API; any other value, null included, uses the
        // general client API with the same arguments.
        if (stage == "o_order") {
            flowable = clientTradeNetApi.addfollow(ids, stage, uiModel.content, followImgList, followAudioList, followAddress, lat, lon,
                    phoneNumber, contactId, callId)
        } else {
            flowable = iClientNetApi.addfollow(ids, stage, uiModel.content, followImgList, followAudioList, followAddress, lat, lon,
                    phoneNumber, contactId, callId)
        }
        flowable.subscribe(object : NetworkResponseSubscriber<BaseResponse<Any>>() {
            override fun onSuccess(response: BaseResponse<Any>) {
                super.onSuccess(response)
                // After the toast, the detail refresh is keyed by the first id: ["a","b"] gives
                // "a", an empty list gives "", and a null list gives null.
                ToastUtil.showCenter(response.appMessage?.toast)
                // 跟进刷新detial
                RxBus.getInstance().post(RefreshPageDetailEvent(ids?.let { if (it.size > 0) it[0] else "" }))
                // 正常为刷新index，泛用发送事件为stage
                RxBus.getInstance().post(RefreshClientListEvent(stage))
                //返回上一页面
                finish()
            }

            // Hides the progress that onCommit showed before sending the request.
            override fun onFinish() {
                super.onFinish()
                onHideProgress()
            }
        })
    }
}
